/*
 * Shows one page of a resource's episodes, each with add, play and stop buttons wired to one
 * listener. Rows are numbered across pages from a page offset, so numbers continue from page to
 * page. The row matching AppGlobal.currentPlaySongId is drawn bold in the accent color.
 * AppGlobal.currentPlaySongState decides whether that row shows play or stop. These globals are
 * read at bind time only.
 */
package com.evlatia.android.babyplan.Fairyland.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Fairyland.Orm.ResourceEntity;
import com.evlatia.android.babyplan.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterPlayResourceList extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<ResourceEntity> mList = new ArrayList<>();
    private OnEventListener mListener;
    /**
     * Number of episodes before this page; added to each position to build a running episode
     * number.
     */
    private int mIndex;

    public AdapterPlayResourceList(Context context, List<ResourceEntity> list, int page){
        mContext = context;
        mList = list;
        // Assumes ten items per page: page 0 starts at 0 and page 2 at 20.
        mIndex = 10 * page;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_play_resource_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        final ResourceEntity entity = mList.get(position);
        // Numbers are 1-based and include the page offset: on page 2, position 3 gives 20 + 3 + 1
        // = 24, followed by the entity's name.
        viewHolder.mTvEpisode.setText("第" + (mIndex + position + 1) + "集 " + entity.getName());
        // Listeners are attached only when one was set before binding; rows bound earlier get no
        // handlers from this call.
        if(mListener != null){
            viewHolder.mBtnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onAdd(entity);
                }
            });
            viewHolder.mBtnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onPlay(entity);
                }
            });
            viewHolder.mBtnStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onStop(entity);
                }
            });
        }

        // Only the row whose id equals the global current-song id is highlighted and may show the
        // stop button.
        if(entity.getId() == AppGlobal.currentPlaySongId){
            viewHolder.mTvEpisode.setTextColor(mContext.getResources().getColor(R.color.font_Accent));
            viewHolder.mTvEpisode.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // Needs a non-null state once a row matches, as a null String switch throws.
            // "readying", "start" and "loading" show stop. "pause", "stop" and unknown states show
            // play.
            switch (AppGlobal.currentPlaySongState){
                case "readying":
                    viewHolder.mBtnPlay.setVisibility(View.GONE);
                    viewHolder.mBtnStop.setVisibility(View.VISIBLE);
                    break;
                case "start":
                    viewHolder.mBtnPlay.setVisibility(View.GONE);
                    viewHolder.mBtnStop.setVisibility(View.VISIBLE);
                    break;
                case "loading":
                    viewHolder.mBtnPlay.setVisibility(View.GONE);
                    viewHolder.mBtnStop.setVisibility(View.VISIBLE);
                    break;
                case "pause":
                    viewHolder.mBtnPlay.setVisibility(View.VISIBLE);
                    viewHolder.mBtnStop.setVisibility(View.GONE);
                    break;
                case "stop":
                    viewHolder.mBtnPlay.setVisibility(View.VISIBLE);
                    viewHolder.mBtnStop.setVisibility(View.GONE);
                    break;
                    default:
                        viewHolder.mBtnPlay.setVisibility(View.VISIBLE);
                        viewHolder.mBtnStop.setVisibility(View.GONE);
                        break;
            }
        }else{
            // Restores play, hides stop and resets the label style, since a reused holder may
            // still carry the highlight from an earlier row.
            viewHolder.mBtnPlay.setVisibility(View.VISIBLE);
            viewHolder.mBtnStop.setVisibility(View.GONE);
            viewHolder.mTvEpisode.setTextColor(mContext.getResources().getColor(R.color.font_333));
            viewHolder.mTvEpisode.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnEventListener(OnEventListener listener){
        mListener = listener;
    }


    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.layout)
        LinearLayout mLayout;
        @BindView(R.id.btn_add)
        ImageView mBtnAdd;
        @BindView(R.id.btn_play)
        ImageView mBtnPlay;
        @BindView(R.id.btn_stop)
        ImageView mBtnStop;
        @BindView(R.id.tv_episode)
        TextView mTvEpisode;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Callbacks get the tapped row's entity; the adapter leaves adding, playing and stopping to
     * the listener.
     */
    public interface OnEventListener{
        void onAdd(ResourceEntity entity);
        void onPlay(ResourceEntity entity);
        void onStop(ResourceEntity entity);
    }
}
