/*
 * Shows each device type from a server list as a row with an icon and a name, and hands the tapped
 * type back to one listener. The list is kept by reference. onBindViewHolder reads it by position
 * and getItemCount reports its size, so the caller changes the list and notifies the adapter to
 * refresh. The listener is looked up only when a row is tapped, so it may be set before or after
 * rows are bound.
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

import com.evlatia.android.babyplan.Common.Utils.GlideUtils;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Device.Bean.DeviceTypeBean;
import com.evlatia.android.babyplan.R;

import java.util.List;

/**
 * 设备类型列表：每行一个设备类型（图标 + 名称），点击整行回调该类型。
 */
public class AdapterDeviceClassify extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied; it must not be null, because getItemCount calls size() on it.
     */
    private List<DeviceTypeBean.DataBean> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public AdapterDeviceClassify(Context context, List<DeviceTypeBean.DataBean> list) {
        mContext = context;
        mList = list;
        // Built once from the context and reused for every row this adapter inflates.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_device_classify, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // bean is captured by the click listener below, so each row reports the entry it was last
        // bound with; rebinding a recycled row replaces the listener.
        final DeviceTypeBean.DataBean bean = mList.get(position);
        viewHolder.mTvName.setText(bean.getName());
        // The icon value from the entry is passed to GlideUtils together with the context kept in
        // mContext.
        GlideUtils.load(mContext, bean.getIcon(), viewHolder.mImgIcon);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set after binding still receives clicks; with
                // none set, taps are ignored.
                if (mListener != null) {
                    mListener.onItemClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        ImageView mImgIcon;
        @BindView(R.id.tv_name)
        TextView mTvName;

        ViewHolder(View view) {
            super(view);
            // ButterKnife fills the @BindView fields by id from this row view, so
            // item_device_classify must contain img_icon and tv_name.
            ButterKnife.bind(this, view);
        }
    }
}
