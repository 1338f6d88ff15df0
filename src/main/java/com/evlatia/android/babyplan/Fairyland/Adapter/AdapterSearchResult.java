/*
 * Lists search results with a cover, the resource name and the album name, and reports the tapped
 * ResourcesBean to one listener. When the cover value is missing, a bundled default drawable is
 * loaded instead. The list is held by reference and read by position, so the caller updates it and
 * notifies the adapter.
 */
package com.evlatia.android.babyplan.Fairyland.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlatia.android.babyplan.Common.MinoNixBean.SearchBean;
import com.evlatia.android.babyplan.Common.Utils.GlideUtils;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.R;

import java.util.List;

/**
 * 搜索结果：每行显示封面、资源名和所属专辑名。没有封面时显示默认图。点击回调该条 ResourcesBean。
 */
public class AdapterSearchResult extends RecyclerView.Adapter {

    private Context mContext;
    private List<SearchBean.ResourcesBean> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public AdapterSearchResult(Context context, List<SearchBean.ResourcesBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_search_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Captured by the click listener, so each row reports the entry it was last bound with.
        final SearchBean.ResourcesBean bean = mList.get(position);
        viewHolder.mTvName.setText(bean.getName());
        // The name of the album the resource belongs to, as returned by getCname.
        viewHolder.mTvCname.setText(bean.getCname());
        // TextUtils.isEmpty treats both null and "" as no cover, so either case loads
        // ic_img_default instead of a remote image.
        if (TextUtils.isEmpty(bean.getPic())) {
            // Here GlideUtils is called with a drawable resource id; the branch below passes the
            // cover string.
            GlideUtils.load(mContext, R.drawable.ic_img_default, viewHolder.mImgPic);
        } else {
            GlideUtils.load(mContext, bean.getPic(), viewHolder.mImgPic);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time; with no listener set the tap does nothing.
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
        @BindView(R.id.img_pic)
        ImageView mImgPic;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_cname)
        TextView mTvCname;

        ViewHolder(View view) {
            super(view);
            // item_search_result must contain img_pic, tv_name and tv_cname.
            ButterKnife.bind(this, view);
        }
    }
}
