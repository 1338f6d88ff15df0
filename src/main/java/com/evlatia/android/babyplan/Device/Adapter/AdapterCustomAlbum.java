/*
 * RecyclerView adapter that shows each CustomAlbumEntity's title in an item_custom_album cell and
 * passes the tapped entity to an OnItemClickListener. It reads the caller's list directly, so
 * changes to that list appear only after the caller notifies the adapter.
 */
package com.evlatia.android.babyplan.Device.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlatia.android.babyplan.Common.MinoNixBean.CustomAlbumEntity;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.R;

import java.util.List;

/**
 * 设备主页的自定义专辑：两列格子，每格显示专辑名，点击回调该专辑。
 */
public class AdapterCustomAlbum extends RecyclerView.Adapter {

    private List<CustomAlbumEntity> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public AdapterCustomAlbum(Context context, List<CustomAlbumEntity> list) {
        // Keeps the caller's list reference; no copy is made.
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_custom_album, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final CustomAlbumEntity entity = mList.get(position);
        viewHolder.mTvTitle.setText(entity.getTitle());
        // mListener is read at click time, so a listener set after binding still receives clicks;
        // the entity is captured when the cell is bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list from the constructor.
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
            // Binds mTvTitle once per holder; the holder is then reused for other positions.
            ButterKnife.bind(this, view);
        }
    }
}
