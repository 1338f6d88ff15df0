/*
 * Lists search suggestions as one name per row and reports the tapped ResourcesBean itself, not
 * just its name, so the receiver has the whole entry. The list is kept by reference, so the caller
 * updates it and notifies the adapter to refresh.
 */
package com.evlatia.android.babyplan.Fairyland.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlatia.android.babyplan.Common.MinoNixBean.SearchBean;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.R;

import java.util.List;

/**
 * 输入时的联想列表：每行一个资源名。点击回调该条 ResourcesBean。
 */
public class AdapterSearchFuzzy extends RecyclerView.Adapter {

    private List<SearchBean.ResourcesBean> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public AdapterSearchFuzzy(Context context, List<SearchBean.ResourcesBean> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_search_fuzzy, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Captured by the click listener, so each row reports the entry it was last bound with.
        final SearchBean.ResourcesBean bean = mList.get(position);
        // Only the name is shown; the other fields of the entry are still delivered on click.
        viewHolder.mTvName.setText(bean.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked when tapped, so setting the listener later still works; without one,
                // taps are ignored.
                if (mListener != null) {
                    mListener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;

        ViewHolder(View view) {
            super(view);
            // item_search_fuzzy must contain tv_name.
            ButterKnife.bind(this, view);
        }
    }
}
