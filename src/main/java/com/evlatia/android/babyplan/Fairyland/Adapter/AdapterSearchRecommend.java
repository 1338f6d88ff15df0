/*
 * Lists recommended search titles, one per row, and reports the tapped DataBean so the receiver
 * has the whole entry rather than only the title text. The list is kept by reference and read by
 * position, so the caller fills or replaces its contents and notifies the adapter.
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

import com.evlatia.android.babyplan.Fairyland.Bean.AnimationRecommendBean;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.R;

import java.util.List;

/**
 * 热门搜索推荐：每行一个标题。点击回调该条 DataBean。
 */
public class AdapterSearchRecommend extends RecyclerView.Adapter {

    private List<AnimationRecommendBean.DataBean> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public AdapterSearchRecommend(Context context, List<AnimationRecommendBean.DataBean> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_search_recommend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Captured for the click, so each row reports the entry it was last bound with.
        final AnimationRecommendBean.DataBean bean = mList.get(position);
        // Only the title is displayed; the rest of the entry reaches the listener on click.
        viewHolder.mTvTitle.setText(bean.getTitle());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Looked up at tap time; with no listener set the tap is ignored.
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
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        ViewHolder(View view) {
            super(view);
            // item_search_recommend must contain tv_title.
            ButterKnife.bind(this, view);
        }
    }
}
