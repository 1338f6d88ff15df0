/*
 * Lets the user pick a target album for one resource or for a list of resource ids. Each show()
 * resets the rows to a local "我的收藏" entry with id -1, shows the dialog at once, then asks
 * MinonixUtil for the device's custom albums and appends them when they arrive. A tap closes the
 * dialog and reports the chosen album to each listener whose data is set: the single listener
 * needs setResource, the batch listener needs setIds, and both fire if both are set.
 */
package com.evlatia.android.babyplan.Common.weigets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evlatia.android.babyplan.Common.MinoNixBean.CustomAlbumBean;
import com.evlatia.android.babyplan.Common.MinoNixBean.CustomAlbumEntity;
import com.evlatia.android.babyplan.Common.Utils.Interface.OnCallBackListener;
import com.evlatia.android.babyplan.Common.Utils.MinonixUtil;
import com.evlatia.android.babyplan.Fairyland.Orm.ResourceEntity;
import com.evlatia.android.babyplan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择添加到的专辑：第一项“我的收藏”(id = -1)，其后为设备的自定义专辑（每次打开时从设备拉取）
 * 选中后关闭，单个资源回调 onAddToAlbumListener，多个资源回调 onAddToAlbumAllListener
 */
public class DialogChooseAlbum extends BaseDialog {
    /**
     * Albums in display order; setAlbums keeps this parallel with the adapter's titles, so a
     * tapped position indexes here.
     */
    private final List<CustomAlbumEntity> mList = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ResourceEntity mResource;
    private List<Integer> mIds;
    private onAddToAlbumListener mListener;
    private onAddToAlbumAllListener mAllListener;

    public DialogChooseAlbum(@NonNull Context context) {
        super(context, R.layout.dialog_choose_album, false);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Dismisses first, then reports the choice.
                dismiss();
                CustomAlbumEntity album = mList.get(position);
                if (mListener != null && mResource != null) {
                    mListener.onAdd(album, mResource);
                }
                if (mAllListener != null && mIds != null) {
                    mAllListener.onAdd(album, mIds);
                }
            }
        });
    }

    @Override
    public void show() {
        // Built locally and placed first, so the favorites row exists even if the fetch fails.
        CustomAlbumEntity collect = new CustomAlbumEntity();
        collect.setId(-1);
        collect.setTitle("我的收藏");
        List<CustomAlbumEntity> list = new ArrayList<>();
        list.add(collect);
        setAlbums(list);
        // Shown before the fetch returns, so favorites can be tapped right away.
        super.show();
        MinonixUtil.getInstance().getCustomAlbumList(new OnCallBackListener<CustomAlbumBean>() {
            @Override
            public void onSuccess(CustomAlbumBean bean) {
                List<CustomAlbumEntity> categories = bean.getCategories();
                // A null category list leaves only the favorites row.
                if (categories != null) {
                    // Copies the current rows before setAlbums clears mList; for example,
                    // favorites plus 3 device albums gives 4 rows with favorites at position 0.
                    List<CustomAlbumEntity> all = new ArrayList<>(mList);
                    all.addAll(categories);
                    setAlbums(all);
                }
            }

            @Override
            public void onFailed(Object object) {
                // On failure, the reason object's string form is shown as a toast and the dialog
                // stays open with favorites only.
                Toast.makeText(getContext(), String.valueOf(object), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBeOffline() {
                // A lapsed login closes the dialog.
                dismiss();
            }
        });
    }

    /**
     * Refills both lists together so positions stay aligned.
     */
    private void setAlbums(List<CustomAlbumEntity> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.clear();
        for (CustomAlbumEntity entity : list) {
            mAdapter.add(entity.getTitle());
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setResource(ResourceEntity resource) {
        this.mResource = resource;
    }

    public void setIds(List<Integer> ids) {
        this.mIds = ids;
    }

    public void setOnAddToAlbumListener(onAddToAlbumListener listener) {
        this.mListener = listener;
    }

    public void setOnAddToAlbumAllListener(onAddToAlbumAllListener listener) {
        this.mAllListener = listener;
    }

    public interface onAddToAlbumListener {
        void onAdd(CustomAlbumEntity album, ResourceEntity resource);
    }

    public interface onAddToAlbumAllListener {
        void onAdd(CustomAlbumEntity album, List<Integer> ids);
    }
}
