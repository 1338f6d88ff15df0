/*
 * Shows a grid of episode numbers. Each cell displays one Integer from the list as text and passes
 * that same Integer to the listener when tapped. The list is kept by reference and read by
 * position, so the caller changes it and notifies the adapter to show a different range.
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

import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.R;

import java.util.List;

/**
 * 选集面板：每格一个集数。点击回调该集数（Integer）。
 */
public class AdapterPlayChoice extends RecyclerView.Adapter {

    private List<Integer> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public AdapterPlayChoice(Context context, List<Integer> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_play_choice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The boxed value is captured for the click; String.valueOf prints "null" for a null entry
        // instead of throwing.
        final Integer bean = mList.get(position);
        viewHolder.mTvNum.setText(String.valueOf(bean));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at tap time; with no listener the tap does nothing.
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
        @BindView(R.id.tv_num)
        TextView mTvNum;

        ViewHolder(View view) {
            super(view);
            // item_play_choice must contain tv_num for this bind to succeed.
            ButterKnife.bind(this, view);
        }
    }
}
