/*
 * Shows episode range labels in a row, one of them highlighted, and reports each tap as the label
 * plus its position through its own two-argument callback. The highlight lives in mSelected and
 * changes only through setSelected. A tap alone does not move it, so the receiver calls
 * setSelected to update it.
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

import com.evlatia.android.babyplan.R;

import java.util.List;

/**
 * 播放页的分集标签（如"1-10集"），横向一行。选中的标签高亮，点击回调标签文字和位置。
 */
public class AdapterPlayEpisode extends RecyclerView.Adapter {

    private List<String> mList;
    private LayoutInflater mInflater;
    private onItemClickListener mListener;
    /**
     * Index of the highlighted label; it starts at 0, so the first label is highlighted before any
     * call to setSelected. An index outside the list highlights nothing.
     */
    private int mSelected = 0;

    public AdapterPlayEpisode(Context context, List<String> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_play_episode, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final String label = mList.get(position);
        viewHolder.mTvEpisode.setText(label);
        // The selected state is set on every bind, so rebinding clears the highlight from the
        // label chosen before.
        viewHolder.mTvEpisode.setSelected(position == mSelected);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getAdapterPosition gives the holder's position at tap time rather than the
                    // one captured at bind; it is RecyclerView.NO_POSITION (-1) while the holder
                    // has no valid position.
                    mListener.onItemClick(label, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setSelected(int position) {
        mSelected = position;
        // Rebinds every row so that both the old and the new label update.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_episode)
        TextView mTvEpisode;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Its own interface rather than the shared OnItemClickListener, because it carries the
     * position as well.
     */
    public interface onItemClickListener {
        void onItemClick(Object obj, int position);
    }
}
