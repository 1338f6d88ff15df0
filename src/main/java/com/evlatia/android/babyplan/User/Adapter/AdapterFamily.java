/*
 * Shows family members as tiles with a head image, name and manager badge, plus an invite tile for
 * any entry whose userid is empty. mModel decides what taps do. In Normal and NotManager, a tap on
 * the name goes to the change-name listener and a tap elsewhere goes to the item listener. In Del
 * and Change, the whole tile toggles a single selection kept in each entity's checked flag, which
 * getChecked later reads back by scanning the list. setModel only stores the mode, so the rows
 * change on their next bind. The constructor reads the logged-in user's third_userid from the
 * local database.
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

import com.evlatia.android.babyplan.Common.MinoNixBean.UsersBeanEntity;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.GlideUtils;
import com.evlatia.android.babyplan.R;
import com.evlatia.android.babyplan.User.Orm.UserInfoEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 家庭成员宫格。userid 为 "" 的条目是“邀请家人”格子。
 * Normal / NotManager：点昵称改备注；Del / Change：单选一个成员（getChecked 取其 userid）。
 */
public class AdapterFamily extends RecyclerView.Adapter {

    public enum Model {
        Normal, Del, Change, NotManager
    }

    public interface OnClickInviteListener {
        void onClick();
    }

    /**
     * Has no parameter, so a handler cannot tell which member tile was tapped.
     */
    public interface OnItemClickListener {
        void onClick();
    }

    public interface OnItemClickChangeNameListener {
        void onChangeName(UsersBeanEntity entity);
    }

    /**
     * Kept by reference; the tap handler writes checked flags straight into these entities.
     */
    private List<UsersBeanEntity> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private Model mModel = Model.Normal;
    //当前登录用户在设备平台的 id（third_userid）
    private String mUserId = "";

    private OnClickInviteListener mInviteListener;
    private OnItemClickListener mItemClickListener;
    private OnItemClickChangeNameListener mChangeNameListener;

    public AdapterFamily(Context context, List<UsersBeanEntity> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
        // greenDAO's unique() returns the only row, or null when there is none, and throws when
        // more than one row matches, so the user table must hold at most one row here.
        UserInfoEntity user = AppGlobal.daoSession.getUserInfoEntityDao().queryBuilder().unique();
        if (user != null) {
            mUserId = user.getThird_userid();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_family, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final UsersBeanEntity entity = mList.get(position);
        viewHolder.mTvName.setText(entity.getName());

        //邀请格子
        if ("".equals(entity.getUserid())) {
            viewHolder.mImgHead.setImageResource(R.mipmap.ic_family_invite);
            viewHolder.mTvManager.setVisibility(View.GONE);
            viewHolder.mImgCheck.setVisibility(View.GONE);
            // Holders are recycled between tile types, so the invite branch clears any name
            // listener and check mark left by a member tile; the early return skips the member
            // setup below.
            viewHolder.mTvName.setOnClickListener(null);
            viewHolder.mTvName.setClickable(false);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mInviteListener != null) {
                        mInviteListener.onClick();
                    }
                }
            });
            return;
        }

        // A null or empty headimg shows the bundled default image instead of calling GlideUtils.
        if (entity.getHeadimg() == null || "".equals(entity.getHeadimg())) {
            viewHolder.mImgHead.setImageResource(R.mipmap.ic_default_user);
        } else {
            GlideUtils.load(mContext, entity.getHeadimg(), viewHolder.mImgHead);
        }
        // Set both ways because a recycled holder may still show a previous member's badge.
        viewHolder.mTvManager.setVisibility(entity.getManager() ? View.VISIBLE : View.GONE);

        if (mModel == Model.Del || mModel == Model.Change) {
            viewHolder.mImgCheck.setVisibility(View.VISIBLE);
            viewHolder.mImgCheck.setSelected(entity.getChecked());
            // Name taps are turned off in the selection modes so the whole tile is one target for
            // toggling.
            viewHolder.mTvName.setOnClickListener(null);
            viewHolder.mTvName.setClickable(false);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is computed before every flag is reset. Tapping the checked
                    // tile unchecks it, and tapping another tile moves the check: with B checked,
                    // tapping A leaves only A checked, while tapping B leaves none checked.
                    boolean checked = !entity.getChecked();
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setChecked(false);
                    }
                    entity.setChecked(checked);
                    notifyDataSetChanged();
                }
            });
        } else {
            // Only the mark is hidden here; checked flags set in Del or Change stay on the
            // entities.
            viewHolder.mImgCheck.setVisibility(View.GONE);
            viewHolder.mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mChangeNameListener != null) {
                        mChangeNameListener.onChangeName(entity);
                    }
                }
            });
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnInviteListener(OnClickInviteListener listener) {
        this.mInviteListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemClickChangeNameListener(OnItemClickChangeNameListener listener) {
        this.mChangeNameListener = listener;
    }

    public Model getModel() {
        return mModel;
    }

    public void setModel(Model model) {
        this.mModel = model;
    }

    /**
     * 当前登录用户在设备平台的 id
     */
    public String getUserId() {
        return mUserId;
    }

    /**
     * Counts every entry, including the invite tile when the list has one.
     */
    public int getSize() {
        return mList.size();
    }

    /**
     * 选中成员的 userid；没有选中时为 ""
     */
    public String getChecked() {
        // Scans in list order and returns the first entry whose checked flag is set; the tap
        // handler leaves at most one flag set.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getChecked()) {
                return mList.get(i).getUserid();
            }
        }
        return "";
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_head)
        CircleImageView mImgHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_manager)
        TextView mTvManager;
        @BindView(R.id.img_check)
        ImageView mImgCheck;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
