/*
 * Lays out one day's alarms as cells showing a name, a start time, the repeat days and an on/off
 * state, and forwards taps on real alarms to a listener. Entries whose alarmId is null are filler:
 * their content box is hidden while the cell keeps its space, and they cannot be clicked.
 * repeatName turns the repeat field into day labels. The list is kept by reference and read by
 * position on each bind.
 */
package com.evlatia.android.babyplan.Device.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlatia.android.babyplan.Common.MinoNixBean.AlarmEntity;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.R;

import java.util.List;

/**
 * 某一天的计划：两列格子，每格显示计划名、开始时间、重复天和开关状态。
 * PlanInfoFragment 在列表末尾补了四个空的 AlarmEntity（没有 alarmId），这些格子留空且不可点击。
 */
public class AdapterPlanInfo extends RecyclerView.Adapter {

    /**
     * Index i holds the label for day number i + 1, so index 0 pairs with "1" and index 6 with
     * "7".
     */
    private static final String[] DAY_NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    private List<AlarmEntity> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public AdapterPlanInfo(Context context, List<AlarmEntity> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_plan_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final AlarmEntity entity = mList.get(position);
        if (entity.getAlarmId() == null) {
            //填充用的空格子
            viewHolder.mBoxContent.setVisibility(View.INVISIBLE);
            // The listener and clickability are cleared because this holder may have shown a real
            // alarm before and still carry that alarm's listener.
            viewHolder.itemView.setOnClickListener(null);
            viewHolder.itemView.setClickable(false);
            return;
        }
        // Restored for the case where this holder was last used for a filler cell and left
        // invisible.
        viewHolder.mBoxContent.setVisibility(View.VISIBLE);
        viewHolder.mTvName.setText(entity.getName());
        // The timer value is formatted for display by Tools.DateUtils.generateDayTime.
        viewHolder.mTvTime.setText(Tools.DateUtils.generateDayTime(entity.getTimer()));
        viewHolder.mTvRepeat.setText(repeatName(entity.getRepeat()));
        // Only status 1 counts as on; any other value shows 已关闭. setSelected switches the view's
        // selected state, so a state-based background or text colour in the layout follows it.
        if (entity.getStatus() == 1) {
            viewHolder.mTvStatus.setText("已开启");
            viewHolder.mTvStatus.setSelected(true);
        } else {
            viewHolder.mTvStatus.setText("已关闭");
            viewHolder.mTvStatus.setSelected(false);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(entity);
                }
            }
        });
    }

    /**
     * "-1" 为只响一次，其他为 1-7 的数字串（1 为周一）
     */
    private String repeatName(String repeat) {
        // A null repeat is treated like "-1" and shown as a one-time alarm.
        if (repeat == null || "-1".equals(repeat)) {
            return "仅一次";
        }
        StringBuilder names = new StringBuilder();
        int count = 0;
        for (int i = 0; i < DAY_NAMES.length; i++) {
            // indexOf is used, so digit order, separators and repeats don't matter: "135" and
            // "531" both give "周一 周三 周五". Characters other than 1 to 7 are ignored.
            if (repeat.indexOf(String.valueOf(i + 1)) != -1) {
                if (count > 0) {
                    names.append(" ");
                }
                names.append("周").append(DAY_NAMES[i]);
                count++;
            }
        }
        // A match on all seven days, as with "1234567", collapses to 每天 instead of listing seven
        // names. A string with no digit from 1 to 7 yields empty text.
        if (count == DAY_NAMES.length) {
            return "每天";
        }
        return names.toString();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.box_content)
        LinearLayout mBoxContent;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_repeat)
        TextView mTvRepeat;
        @BindView(R.id.tv_status)
        TextView mTvStatus;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
