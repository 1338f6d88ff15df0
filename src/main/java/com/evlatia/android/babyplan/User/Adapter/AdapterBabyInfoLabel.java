/*
 * Keeps the selection as a list of label names, separate from the data list. Taps toggle a name in
 * it, getLabels joins the selected names in data-list order, and setLabels loads a saved string. A
 * name that is not in the data list can sit in the selection but is never shown or returned.
 */
package com.evlatia.android.babyplan.User.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Bean.BabyLabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝贝标签，可多选。选中的标签名以 "/" 连接，例如 "活泼/爱唱歌"。
 */
public class AdapterBabyInfoLabel extends RecyclerView.Adapter {

    private List<BabyLabelBean.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    //选中的标签名
    private List<String> mSelected = new ArrayList<>();

    public AdapterBabyInfoLabel(Context context, List<BabyLabelBean.DataBean> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_baby_info_label, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final String name = mList.get(position).getName();
        viewHolder.mTvLabel.setText(name);
        boolean checked = mSelected.contains(name);
        // State and colour are set on every bind, since a recycled holder would otherwise keep the
        // previous label's look.
        viewHolder.mTvLabel.setSelected(checked);
        viewHolder.mTvLabel.setTextColor(mContext.getResources().getColor(checked ? R.color.white : R.color.font_333));
        viewHolder.mTvLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelected.contains(name)) {
                    mSelected.remove(name);
                } else {
                    mSelected.add(name);
                }
                // Rebinds all rows so that the tapped label's state and colour are read again from
                // mSelected.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 选中的标签（按列表顺序）以 "/" 连接；没有选中时为 ""
     */
    public String getLabels() {
        StringBuilder sb = new StringBuilder();
        // Walks the data list rather than mSelected, so the result keeps display order. For
        // example, selecting 爱唱歌 and then 活泼, with 活泼 listed first, gives "活泼/爱唱歌".
        for (int i = 0; i < mList.size(); i++) {
            String name = mList.get(i).getName();
            if (mSelected.contains(name)) {
                if (sb.length() > 0) {
                    sb.append("/");
                }
                sb.append(name);
            }
        }
        return sb.toString();
    }

    /**
     * 按 "/" 分隔的标签名设置选中项
     */
    public void setLabels(String labels) {
        // Does not refresh the rows; call notifyDataSetChanged afterwards if the list is already
        // shown. Null and "" both leave nothing selected.
        mSelected.clear();
        if (labels == null) {
            return;
        }
        String[] names = labels.split("/");
        for (int i = 0; i < names.length; i++) {
            // Empty pieces are skipped, so "a//b" or "/a/b" selects only a and b.
            if (!"".equals(names[i])) {
                mSelected.add(names[i]);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_label)
        TextView mTvLabel;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
