/*
 * Shows each TagEntity of a caller-owned list as one item with its title and reports taps to an
 * optional listener. The list is held by reference, so the caller changes it and then notifies
 * this adapter; getItemCount reads its current size each time.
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

import com.evlatia.android.babyplan.Fairyland.Orm.TagEntity;
import com.evlatia.android.babyplan.R;

import java.util.List;

/**
 * 全部分类：每个分类一个格子，显示分类名。点击回调该分类和它在列表中的位置。
 */
public class AdapterTabClassify extends RecyclerView.Adapter {

    /**
     * Held as given, not copied; it must not be null, since binding and getItemCount read it
     * directly.
     */
    private List<TagEntity> mList;
    private LayoutInflater mInflater;
    private onItemClickListener mListener;

    public AdapterTabClassify(Context context, List<TagEntity> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_tab_classify, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The entity is captured at bind time, but the position is read on click:
        // getAdapterPosition gives the holder's current place, which is -1
        // (RecyclerView.NO_POSITION) if the item was removed and layout has not run yet.
        final TagEntity entity = mList.get(position);
        viewHolder.mTvTitle.setText(entity.getTitle());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so it can be set or replaced after
                // items are bound; without one, taps do nothing.
                if (mListener != null) {
                    mListener.onItemClick(entity, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface onItemClickListener {
        void onItemClick(TagEntity bean, int position);
    }
}
