/*
 * Renders chat messages in a RecyclerView and plays voice messages through one shared MediaPlayer.
 * onBindViewHolder picks the left or right bubble for each row, fills it according to the message
 * type and wires its click handlers. A tap on a voice bubble goes through play, which records the
 * playing message id in mPlayingId and rebinds every row, so only that row shows the playing icon.
 * Completion, errors and stopPlayNotBeNull reset the player and clear mPlayingId, while stopPlay
 * releases the player so the next play builds a fresh one.
 */
package com.evlatia.android.babyplan.Chat.Adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlatia.android.babyplan.Common.MinoNixBean.ChatEntity;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.R;

import java.io.IOException;
import java.util.List;

/**
 * 聊天列表：设备发来的消息（userid 为空）在左边，家人发的在右边。
 * type 1 为文字，type 2 为语音（content 为语音文件地址），点击语音气泡播放，再点一次停止。
 */
public class AdapterChat extends RecyclerView.Adapter {

    /**
     * Only this value is treated as voice; every other type, including 1, is drawn as text from
     * getContent.
     */
    private static final int TYPE_VOICE = 2;

    /**
     * Held by reference, not copied, so edits the caller makes to this list appear once the
     * adapter is notified.
     */
    private List<ChatEntity> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Stays null until setOnItemClickListener is called; every click handler checks for null
     * first.
     */
    private OnItemClickListener mListener;
    /**
     * Created on the first voice tap and reused after that; it is null again after stopPlay.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * 正在播放的消息 id，-1 表示没有播放
     */
    private int mPlayingId = -1;

    public AdapterChat(Context context, List<ChatEntity> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_chat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final ChatEntity entity = mList.get(position);
        viewHolder.mTvTime.setText(entity.getTime());

        // A null userid and an empty one both count as device messages, so a message with userid
        // "" is drawn on the left.
        boolean fromDevice = entity.getUserid() == null || "".equals(entity.getUserid());
        LinearLayout box;
        TextView tvContent;
        ImageView imgVoice;
        if (fromDevice) {
            viewHolder.mBoxLeft.setVisibility(View.VISIBLE);
            viewHolder.mBoxRight.setVisibility(View.GONE);
            box = viewHolder.mBoxLeft;
            tvContent = viewHolder.mTvLeftContent;
            imgVoice = viewHolder.mImgLeftVoice;
        } else {
            viewHolder.mBoxLeft.setVisibility(View.GONE);
            viewHolder.mBoxRight.setVisibility(View.VISIBLE);
            box = viewHolder.mBoxRight;
            tvContent = viewHolder.mTvRightContent;
            imgVoice = viewHolder.mImgRightVoice;
        }

        if (entity.getType() == TYPE_VOICE) {
            imgVoice.setVisibility(View.VISIBLE);
            // The icon follows mPlayingId, so the rebind done by play or stopPlayNotBeNull moves
            // the playing icon to the correct row.
            imgVoice.setImageResource(entity.getId() == mPlayingId ? R.drawable.ic_chat_voice_playing : R.drawable.ic_chat_voice);
            // Shows the duration followed by two apostrophes, so a duration of 5 reads 5''.
            tvContent.setText(entity.getDuration() + "''");
            // Click listeners are set on every bind because holders are recycled; each listener
            // must capture this row's entity, not one bound earlier.
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(entity);
                    if (mListener != null) {
                        mListener.onItemClick(entity);
                    }
                }
            });
        } else {
            imgVoice.setVisibility(View.GONE);
            tvContent.setText(entity.getContent());
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(entity);
                    }
                }
            });
        }
        // A tap inside the bubble is taken by the bubble's own listener, so this listener covers
        // taps elsewhere in the row.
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
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 播放语音；点击正在播放的语音则停止
     */
    private void play(ChatEntity entity) {
        // Tapping the row that is already playing only stops it; returning here keeps it from
        // starting again.
        if (entity.getId() == mPlayingId) {
            stopPlayNotBeNull();
            return;
        }
        // Any current playback is reset first, because MediaPlayer accepts setDataSource only in
        // its idle state.
        stopPlayNotBeNull();
        // The listeners are attached once, when the player is built, and they stay attached
        // through later reset calls.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayNotBeNull();
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Tools.SystemOut.out("语音播放失败 what=" + what + " extra=" + extra);
                    stopPlayNotBeNull();
                    return true;
                }
            });
        }
        try {
            mMediaPlayer.setDataSource(entity.getContent());
            // The id is set before prepareAsync so that the rebind below already shows the playing
            // icon while the audio loads; playback starts in onPrepared.
            mPlayingId = entity.getId();
            mMediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            // Puts the player back to idle so the next tap can set a new source, and clears the id
            // so no row shows as playing.
            mMediaPlayer.reset();
            mPlayingId = -1;
            Toast.makeText(mContext, "语音播放失败", Toast.LENGTH_SHORT).show();
        }
        // Rebinds all rows, so the row that was playing before gets its normal icon back.
        notifyDataSetChanged();
    }

    /**
     * 停止播放，播放器保留以便下次使用
     */
    public void stopPlayNotBeNull() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
        // Rows are rebound only when a message was marked as playing, so calling this while idle
        // triggers no rebind.
        if (mPlayingId != -1) {
            mPlayingId = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * 停止播放并释放播放器
     */
    public void stopPlay() {
        if (mMediaPlayer != null) {
            // Releasing frees the player, and setting the field to null makes the next play build
            // a new one with its listeners. Unlike stopPlayNotBeNull, this does not rebind rows.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPlayingId = -1;
    }

    /**
     * Each row holds both bubbles; onBindViewHolder shows one and hides the other.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.box_left)
        LinearLayout mBoxLeft;
        @BindView(R.id.img_left_voice)
        ImageView mImgLeftVoice;
        @BindView(R.id.tv_left_content)
        TextView mTvLeftContent;
        @BindView(R.id.box_right)
        LinearLayout mBoxRight;
        @BindView(R.id.img_right_voice)
        ImageView mImgRightVoice;
        @BindView(R.id.tv_right_content)
        TextView mTvRightContent;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the inflated view; onBindViewHolder reads them, so
            // they must be bound first.
            ButterKnife.bind(this, view);
        }
    }
}
