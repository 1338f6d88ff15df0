/*
 * Renders stored device entities as rows with a name, an online icon and label, and a battery
 * line, and sends two kinds of tap to separately set listeners. A row tap passes the bound
 * DeviceEntity to OnItemClickListener. The configure-network button calls onOpenConfig with no
 * arguments, so the receiver cannot tell which row it came from. The list is kept by reference,
 * and every text and icon is rewritten on each bind because RecyclerView reuses row views.
 */
package com.evlatia.android.babyplan.Device.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Device.Orm.DeviceEntity;
import com.evlatia.android.babyplan.R;

import java.util.List;

/**
 * 设备列表：每行显示设备名称、在线状态和电量。点击整行打开设备，点击"配置网络"进入配网流程。
 */
public class AdapterListDevice extends RecyclerView.Adapter {

    private List<DeviceEntity> mList;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    /**
     * Optional; while null, taps on a row's configure button do nothing.
     */
    private onClickConfigNetworkListener mConfigNetworkListener;

    public AdapterListDevice(Context context, List<DeviceEntity> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_list_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final DeviceEntity entity = mList.get(position);
        viewHolder.mTvName.setText(entity.getName());
        // Each branch sets both the icon and the label, so a recycled row never keeps the other
        // state's icon.
        if (entity.getOnline()) {
            viewHolder.mImgState.setImageResource(R.mipmap.ic_my_device_enable);
            viewHolder.mTvState.setText("在线");
        } else {
            viewHolder.mImgState.setImageResource(R.mipmap.ic_my_device_off);
            viewHolder.mTvState.setText("离线");
        }
        // Charging takes priority: a charging device shows 充电中 even when a battery value is
        // present.
        if (entity.getPower()) {
            viewHolder.mTvBattery.setText("充电中");
        } else if (entity.getBattery() != null && !"".equals(entity.getBattery())) {
            viewHolder.mTvBattery.setText("电量 " + entity.getBattery() + "%");
        } else {
            // Cleared explicitly so a recycled row does not keep the previous device's battery
            // text.
            viewHolder.mTvBattery.setText("");
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(entity);
                }
            }
        });
        // The button gets its own listener, separate from the row's, and the callback carries no
        // entity.
        viewHolder.mBtnConfigNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfigNetworkListener != null) {
                    mConfigNetworkListener.onOpenConfig();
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

    public void setOnClickConfigNetworkListener(onClickConfigNetworkListener listener) {
        mConfigNetworkListener = listener;
    }

    /**
     * Callback for the per-row configure button; implementers get no device or position.
     */
    public interface onClickConfigNetworkListener {
        void onOpenConfig();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.img_state)
        ImageView mImgState;
        @BindView(R.id.tv_state)
        TextView mTvState;
        @BindView(R.id.tv_battery)
        TextView mTvBattery;
        /**
         * Typed as a TextView; whatever view has id btn_config_network in the layout acts as the
         * button.
         */
        @BindView(R.id.btn_config_network)
        TextView mBtnConfigNetwork;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
