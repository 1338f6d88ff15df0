/*
 * Shows CollectEntity items in a RecyclerView, one item_custom_album_info row each, with the
 * title, the formatted length and play, stop and delete buttons. onBindViewHolder forwards button
 * clicks to the listener set through setOnPlayAndDelListener. It highlights the row whose rid
 * matches AppGlobal.currentPlaySongId, and it picks whether to show the play or the stop button
 * from AppGlobal.currentPlaySongState. The list is held by reference, so RecyclerView only shows
 * changes to it after the rows are rebound.
 */
package com.evlatia.android.babyplan.User.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlatia.android.babyplan.Common.MinoNixBean.CollectEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.R;

import java.util.List;

public class AdapterCollectResource extends RecyclerView.Adapter {

    /**
     * This is the same list object the caller passed in; getItemCount and onBindViewHolder read it
     * directly.
     */
    private List<CollectEntity> mList;
    private Context mContext;
    private LayoutInflater mInflater;

    public AdapterCollectResource(Context context, List<CollectEntity> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_custom_album_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // RecyclerView supplies a position below getItemCount, which is mList.size().
        final CollectEntity entity = mList.get(position);
        viewHolder.mTitle.setText(entity.getTitle());
        // The entity's length is passed unchanged to Tools.DateUtils.generateTime for display.
        viewHolder.mLength.setText(Tools.DateUtils.generateTime(entity.getLength()));
        // Click handlers are attached only if a listener is already set. Each handler reads
        // mListener at click time and passes along the entity captured for this position.
        if (mListener != null) {
            viewHolder.mBtnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onDel(entity);
                }
            });
            viewHolder.mBtnPlayStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onPlay(entity);
                }
            });
            viewHolder.mBtnPlayStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onStop(entity);
                }
            });
        }
        // Highlighting is decided on every bind, so a row changes only when it is rebound after
        // the global play id or state changes.
        if (entity.getRid() == AppGlobal.currentPlaySongId) {
            viewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.font_Accent));
            viewHolder.mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.mLength.setTextColor(mContext.getResources().getColor(R.color.font_Accent));
            viewHolder.mLength.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // 根据当前播放状态，设置当前模块的样式
            switch (AppGlobal.currentPlaySongState) {
                case "start":
                    viewHolder.mBtnPlayStart.setVisibility(View.GONE);
                    viewHolder.mBtnPlayStop.setVisibility(View.VISIBLE);
                    break;
                case "stop":
                    viewHolder.mBtnPlayStart.setVisibility(View.VISIBLE);
                    viewHolder.mBtnPlayStop.setVisibility(View.GONE);
                    break;
                case "pause":
                    viewHolder.mBtnPlayStart.setVisibility(View.VISIBLE);
                    viewHolder.mBtnPlayStop.setVisibility(View.GONE);
                    break;
                case "loading":
                    viewHolder.mBtnPlayStart.setVisibility(View.GONE);
                    viewHolder.mBtnPlayStop.setVisibility(View.VISIBLE);
                    break;
                case "readying":
                    viewHolder.mBtnPlayStart.setVisibility(View.GONE);
                    viewHolder.mBtnPlayStop.setVisibility(View.VISIBLE);
                    break;
                default:
                    viewHolder.mBtnPlayStart.setVisibility(View.VISIBLE);
                    viewHolder.mBtnPlayStop.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Holders are recycled, so this branch has to reset visibility, colors and typeface.
            // Without it, a row reused from the playing item would keep the bold accent style and
            // the stop button.
            viewHolder.mBtnPlayStart.setVisibility(View.VISIBLE);
            viewHolder.mBtnPlayStop.setVisibility(View.GONE);
            viewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.font_333));
            viewHolder.mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHolder.mLength.setTextColor(mContext.getResources().getColor(R.color.font_999));
            viewHolder.mLength.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_play_start)
        ImageView mBtnPlayStart;
        @BindView(R.id.btn_play_stop)
        ImageView mBtnPlayStop;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.length)
        TextView mLength;
        @BindView(R.id.btn_del)
        ImageView mBtnDel;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    /**
     * Reports a row's play, stop or delete button press to the owner, passing that row's entity.
     */
    public interface onPlayAndDelListener {
        void onPlay(CollectEntity entity);

        void onStop(CollectEntity entity);

        void onDel(CollectEntity entity);
    }

    private onPlayAndDelListener mListener;

    /**
     * Set this before rows are bound. Rows bound while no listener was set get click handlers only
     * when they are rebound.
     */
    public void setOnPlayAndDelListener(onPlayAndDelListener listener) {
        this.mListener = listener;
    }

}
