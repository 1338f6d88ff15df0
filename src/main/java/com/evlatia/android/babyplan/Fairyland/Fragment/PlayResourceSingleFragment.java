/*
 * Shows one playable resource in a one-row list and hands its add, play and stop actions to a
 * presenter. newInstance packs an id, a title and a name into the arguments. onCreate reads them
 * back and builds the presenter. onCreateView binds the views, then builds the list and the
 * album-choice dialog. The one row is a ResourceEntity made from the id and the title. Adding
 * opens the dialog, and the dialog's choice goes to the presenter as either a collect or an
 * addition to a custom album.
 */
package com.evlatia.android.babyplan.Fairyland.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evlatia.android.babyplan.Common.MinoNixBean.CustomAlbumEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.ResourceBean;
import com.evlatia.android.babyplan.Common.Utils.BaseFragment;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.weigets.DialogChooseAlbum;
import com.evlatia.android.babyplan.Fairyland.Adapter.AdapterPlayResourceList;
import com.evlatia.android.babyplan.Fairyland.Fragment.Interface.IPlayResourceView;
import com.evlatia.android.babyplan.Fairyland.Orm.ResourceEntity;
import com.evlatia.android.babyplan.Fairyland.Presenter.PlayResourcePresenter;
import com.evlatia.android.babyplan.R;

import java.util.ArrayList;
import java.util.List;

public class PlayResourceSingleFragment extends BaseFragment implements IPlayResourceView {

    /**
     * These argument keys are shared by newInstance and onCreate, so renaming one without the
     * other leaves the matching field null.
     */
    private static final String ID = "param1";
    private static final String TITLE = "param2";
    private static final String NAME = "param3";
    private String mID;
    private String mTitle;
    private String mName;
    private LinearLayoutManager mLinearLayoutManager;
    private AdapterPlayResourceList mAdapter;
    @BindView(R.id.rv)
    RecyclerView mRv;
    Unbinder unbinder;
    private PlayResourcePresenter mPresenter;
    private DialogChooseAlbum mDialogChooseAlbum;
    private List<ResourceEntity> mList = new ArrayList<>();
    Handler mHandler = new Handler();

    public PlayResourceSingleFragment() {
        // Required empty public constructor
    }

    /**
     * The id must be a decimal integer string, because setupAdapter parses it when the view is
     * built; for example "42" becomes row id 42.
     */
    public static PlayResourceSingleFragment newInstance(String id, String title, String name) {
        PlayResourceSingleFragment fragment = new PlayResourceSingleFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        args.putString(TITLE, title);
        args.putString(NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the ids of mList in list order. After the view is built this is one id, the parsed
     * argument; before that it is an empty list.
     */
    public List<Integer> getIds() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            list.add(mList.get(i).getId());
        }
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null, and setupAdapter's parseInt of the null id
        // then throws NumberFormatException.
        if (getArguments() != null) {
            mID = getArguments().getString(ID);
            mTitle = getArguments().getString(TITLE);
            mName = getArguments().getString(NAME);
        }
        // The presenter is created here, before onCreateView runs, so the dialog and adapter
        // listeners set up there have a presenter to call.
        mPresenter = new PlayResourcePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_play_resource, container, false);
        // Binding has to come before setupAdapter, which uses mRv; the returned unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        setupAdapter();
        setupDialog();

        return view;
    }

    private void setupDialog() {
        mDialogChooseAlbum = new DialogChooseAlbum(getActivity());
        mDialogChooseAlbum.setOnAddToAlbumListener(new DialogChooseAlbum.onAddToAlbumListener() {
            @Override
            public void onAdd(CustomAlbumEntity albumEntity, ResourceEntity resourceEntity) {
                // An album id of -1 sends the resource to addCollect rather than to a custom
                // album. Any other id adds the resource to that album, passing the album id and
                // the resource id.
                if (albumEntity.getId() == -1) {
                    mPresenter.addCollect(resourceEntity);
                } else {
                    Tools.SystemOut.out(" 选择添加到自定义专辑的参数："+albumEntity.getTitle()+"    "+resourceEntity.getName());
                    mPresenter.addCustomResource(albumEntity.getId(), resourceEntity.getId());
                }

            }
        });
    }

    private void setupAdapter() {

        // autoId is left null and only the name and the id are set, so the row carries the title
        // as its name and the parsed argument as its id.
        ResourceEntity entity = new ResourceEntity();
        entity.setAutoId(null);
        entity.setName(mTitle);
        entity.setId(Integer.parseInt(mID));
        // The view can be created again for this same instance, which keeps mList.
        mList.clear();
        mList.add(entity);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // The adapter receives mList and a 0 flag. The callbacks below route add to the dialog,
        // and play and stop to the presenter.
        mAdapter = new AdapterPlayResourceList(getActivity(), mList, 0);
        mAdapter.setOnEventListener(new AdapterPlayResourceList.OnEventListener() {
            @Override
            public void onAdd(ResourceEntity entity) {
                mDialogChooseAlbum.setResource(entity);
                mDialogChooseAlbum.show();
            }

            @Override
            public void onPlay(ResourceEntity entity) {
                // Passes 0 and the name argument along with the row's entity.
                mPresenter.play(entity, 0, mName);
            }

            @Override
            public void onStop(ResourceEntity entity) {
                mPresenter.stop(entity);
            }
        });

        mRv.setLayoutManager(mLinearLayoutManager);
        mRv.setAdapter(mAdapter);
        // Posts one refresh of the whole list 300 ms later on the handler's looper, which belongs
        // to the thread that constructed the fragment.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        }, 300l);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, mRv is no longer bound until a later onCreateView binds it again.
        unbinder.unbind();
    }

    @Override
    public void onGetResourceSuccess(ResourceBean bean) {

    }
}
