/*
 * Lists the tracks of a custom album and lets the user delete, play or stop each one. Each row
 * shows the entity's name and its length, which Tools.DateUtils.generateTime turns into display
 * text. The row whose id matches AppGlobal.currentPlaySongId is drawn bold in the accent color,
 * and AppGlobal.currentPlaySongState picks between its start and stop buttons. Those globals are
 * read only when a row is bound, so a change shows up only after the rows are bound again.
 */
package com.evlatia.android.babyplan.Fairyland.Adapter;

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

import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Fairyland.Orm.ResourceEntity;
import com.evlatia.android.babyplan.R;

import java.util.List;

public class AdapterCustomAlbumInfo extends RecyclerView.Adapter {


    /**
     * Kept as the caller's list reference, so changes the caller makes to it are seen at the next
     * bind and in getItemCount.
     */
    private List<ResourceEntity> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private onPlayAndDelListener mListener;

    public AdapterCustomAlbumInfo(Context context, List<ResourceEntity> list){
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_custom_album_info,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        final ResourceEntity entity = mList.get(position);
        viewHolder.mTitle.setText(entity.getName());
        viewHolder.mLength.setText(Tools.DateUtils.generateTime(entity.getLength()));
        // Click handlers are attached only when a listener exists at bind time, so
        // setOnPlayAndDelListener must come before the rows are bound.
        if(mListener != null){
            viewHolder.mBtnDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final entity captured here is the row's item at bind time, so each
                    // button reports the track that this row showed.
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
        // Highlights only the row whose entity id equals the global current-song id; every other
        // row takes the plain branch below.
        if(entity.getId() == AppGlobal.currentPlaySongId){
            viewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.font_Accent));
            viewHolder.mTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.mLength.setTextColor(mContext.getResources().getColor(R.color.font_Accent));
            viewHolder.mLength.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // The state string must be non-null whenever a row matches, because a switch on a null
            // String throws. States "readying", "start" and "loading" show the stop button.
            // "pause", "stop" and any other value show the start button.
            switch (AppGlobal.currentPlaySongState){
                case "readying":
                    viewHolder.mBtnPlayStart.setVisibility(View.GONE);
                    viewHolder.mBtnPlayStop.setVisibility(View.VISIBLE);
                    break;
                case "start":
                    viewHolder.mBtnPlayStart.setVisibility(View.GONE);
                    viewHolder.mBtnPlayStop.setVisibility(View.VISIBLE);
                    break;
                case "loading":
                    viewHolder.mBtnPlayStart.setVisibility(View.GONE);
                    viewHolder.mBtnPlayStop.setVisibility(View.VISIBLE);
                    break;
                case "pause":
                    viewHolder.mBtnPlayStart.setVisibility(View.VISIBLE);
                    viewHolder.mBtnPlayStop.setVisibility(View.GONE);
                    break;
                case "stop":
                    viewHolder.mBtnPlayStart.setVisibility(View.VISIBLE);
                    viewHolder.mBtnPlayStop.setVisibility(View.GONE);
                    break;
                default:
                    viewHolder.mBtnPlayStart.setVisibility(View.VISIBLE);
                    viewHolder.mBtnPlayStop.setVisibility(View.GONE);
                    break;
            }
        }else{
            // Resets all four properties, both buttons and both text styles, because holders are
            // reused; without this, a recycled row would keep the highlight or stop button of the
            // row it showed before.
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

    public void setOnPlayAndDelListener(onPlayAndDelListener listener){
        mListener = listener;
    }

    /**
     * Its fields are package-private so the binding class in this package can assign and clear
     * them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.btn_play_start)
        ImageView mBtnPlayStart;
        @BindView(R.id.btn_play_stop)
        ImageView mBtnPlayStop;
        @BindView(R.id.length)
        TextView mLength;
        @BindView(R.id.btn_del)
        ImageView mBtnDel;
        @BindView(R.id.title)
        TextView mTitle;

        ViewHolder(View view){
            super(view);
            // Fills the five annotated fields from this row's view; the fields are only usable
            // after this call.
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Each method receives the entity of the row whose button was tapped; the adapter neither
     * removes rows nor changes play state itself.
     */
    public interface onPlayAndDelListener{
        void onDel(ResourceEntity entity);
        void onPlay(ResourceEntity entity);
        void onStop(ResourceEntity entity);
    }
}
