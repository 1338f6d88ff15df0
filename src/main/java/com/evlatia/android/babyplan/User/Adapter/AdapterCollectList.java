/*
 * Binds CollectEntity items into rows that show a title, description, episode count and picture,
 * plus a check mark per row in EDIT mode. The adapter keeps a reference to the list passed to its
 * constructor rather than a copy, so a caller that changes that list must then notify the adapter.
 * Selection is stored in mSelected as a list of entity ids with no duplicates, so it does not
 * depend on row positions. Row clicks toggle entries in it, setModel empties it, checkedAll fills
 * it, and getSelected returns a copy. Each selection or mode change redraws every row.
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

import com.evlatia.android.babyplan.Common.MinoNixBean.CollectEntity;
import com.evlatia.android.babyplan.Common.Utils.GlideUtils;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的专辑。TEXT 模式点击条目交给监听（打开专辑）；EDIT 模式点击条目切换选中，选中的是收藏 id。
 */
public class AdapterCollectList extends RecyclerView.Adapter {

    public enum Model {
        TEXT, EDIT
    }

    private List<CollectEntity> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    /**
     * Starts in TEXT, so rows hide the check mark and clicks go to mListener until setModel
     * switches to EDIT.
     */
    private Model mModel = Model.TEXT;
    //选中的收藏 id
    private ArrayList<Integer> mSelected = new ArrayList<>();

    public AdapterCollectList(Context context, List<CollectEntity> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_collect_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Final so the click listener below captures this row's entity; a recycled holder gets a
        // new listener on its next bind, so the entity it captures matches the row it shows.
        final CollectEntity entity = mList.get(position);
        viewHolder.mTvTitle.setText(entity.getTitle());
        viewHolder.mTvDescription.setText(entity.getDescription());
        viewHolder.mTvTotal.setText("共" + entity.getTotal() + "集");
        GlideUtils.load(mContext, entity.getPic(), viewHolder.mImgPic);
        if (mModel == Model.EDIT) {
            viewHolder.mImgCheck.setVisibility(View.VISIBLE);
            // The checked state comes from whether this entity's id is in mSelected, not from the
            // holder, so a recycled view cannot keep a previous row's check.
            viewHolder.mImgCheck.setSelected(mSelected.contains(entity.getId()));
        } else {
            viewHolder.mImgCheck.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel == Model.EDIT) {
                    Integer id = entity.getId();
                    // id is a boxed Integer, so remove resolves to remove(Object) and deletes that
                    // value; with a plain int it would resolve to remove(int) and delete by index
                    // instead.
                    if (mSelected.contains(id)) {
                        mSelected.remove(id);
                    } else {
                        mSelected.add(id);
                    }
                    // Rebinds every visible row so each check mark is read again from mSelected.
                    notifyDataSetChanged();
                } else if (mListener != null) {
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

    public Model getModel() {
        return mModel;
    }

    /**
     * 切换模式时清空选中
     */
    public void setModel(Model model) {
        this.mModel = model;
        mSelected.clear();
        notifyDataSetChanged();
    }

    /**
     * 选中的收藏 id（ArrayList 副本）
     */
    public List<Integer> getSelected() {
        return new ArrayList<>(mSelected);
    }

    //全选
    public void checkedAll() {
        // Clearing first keeps the ids unique. After the loop mSelected holds each item's id in
        // list order; for example, items with ids 7, 9 and 4 give [7, 9, 4].
        mSelected.clear();
        for (int i = 0; i < mList.size(); i++) {
            mSelected.add(mList.get(i).getId());
        }
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_pic)
        ImageView mImgPic;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_description)
        TextView mTvDescription;
        @BindView(R.id.tv_total)
        TextView mTvTotal;
        @BindView(R.id.img_check)
        ImageView mImgCheck;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
