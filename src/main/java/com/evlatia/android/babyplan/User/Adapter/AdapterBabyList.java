/*
 * Binds each BabyInfoEntity to a row. Nickname and birthday are copied in as text, sex picks both
 * the icon and the fallback avatar, and a non-empty img URL is loaded through GlideUtils instead
 * of that fallback. A tap passes the row's entity to the listener, if one is set at that moment.
 */
package com.evlatia.android.babyplan.User.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlatia.android.babyplan.Common.MinoNixBean.BabyInfoEntity;
import com.evlatia.android.babyplan.Common.Utils.GlideUtils;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 宝贝列表：头像（没有头像时按性别显示默认头像）、昵称、生日、性别。点击条目把 BabyInfoEntity 交给监听。
 */
public class AdapterBabyList extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; the caller changes it and then notifies the adapter.
     */
    private List<BabyInfoEntity> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public AdapterBabyList(Context context, List<BabyInfoEntity> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_baby_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Captured at bind time, so a tap hands over this object rather than looking one up by the
        // current position.
        final BabyInfoEntity entity = mList.get(position);
        viewHolder.mTvName.setText(entity.getNickname());
        viewHolder.mTvBirthday.setText(entity.getBirthday());
        // Only the exact string "boy" counts as a boy; any other value, null included, gets the
        // girl icon and the girl default avatar.
        boolean boy = "boy".equals(entity.getSex());
        viewHolder.mImgSex.setImageResource(boy ? R.mipmap.ic_baby_info_boy : R.mipmap.ic_baby_info_girl);
        // Null and "" both fall back to the bundled default avatar for the sex chosen above.
        if (entity.getImg() == null || "".equals(entity.getImg())) {
            viewHolder.mImgHead.setImageResource(boy ? R.mipmap.ic_default_boy : R.mipmap.ic_default_girl);
        } else {
            GlideUtils.load(mContext, entity.getImg(), viewHolder.mImgHead);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so it can be set after rows are
                // bound; without one, taps do nothing.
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
        this.mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        CircleImageView mImgHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_birthday)
        TextView mTvBirthday;
        @BindView(R.id.img_sex)
        ImageView mImgSex;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
