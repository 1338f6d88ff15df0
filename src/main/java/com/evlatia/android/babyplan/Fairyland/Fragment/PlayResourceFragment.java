/*
 * Shows one page of resources for an item and lets the user play, stop or add each entry to an
 * album, keeping the playing row's look in step with global playback. onCreate reads the id, page
 * and name from the arguments and creates the presenter. onCreateView sets up the album dialog and
 * list adapter, registers with EventBus and requests the page; the result refills mList in
 * onGetResourceSuccess. Row actions go to the presenter or the dialog, and EventRefreshDeviceInfo
 * events redraw the rows for the previous and current song ids.
 */
package com.evlatia.android.babyplan.Fairyland.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evlatia.android.babyplan.Common.MinoNixBean.CustomAlbumEntity;
import com.evlatia.android.babyplan.Common.MinoNixBean.ResourceBean;
import com.evlatia.android.babyplan.Common.Utils.AppGlobal;
import com.evlatia.android.babyplan.Common.Utils.BaseFragment;
import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.Common.weigets.DialogChooseAlbum;
import com.evlatia.android.babyplan.Device.Event.EventRefreshDeviceInfo;
import com.evlatia.android.babyplan.Fairyland.Adapter.AdapterPlayResourceList;
import com.evlatia.android.babyplan.Fairyland.Bean.EpisodeInfoBean;
import com.evlatia.android.babyplan.Fairyland.Fragment.Interface.IPlayResourceView;
import com.evlatia.android.babyplan.Fairyland.Orm.ResourceEntity;
import com.evlatia.android.babyplan.Fairyland.Presenter.PlayResourcePresenter;
import com.evlatia.android.babyplan.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link PlayResourceFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link PlayResourceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PlayResourceFragment extends BaseFragment implements IPlayResourceView {
    /**
     * Argument keys for the item id, page and name, read back in onCreate.
     */
    private static final String ID = "param1";
    private static final String PAGE = "param2";
    private static final String NAME = "param3";

    private int mID;
    private int mPage;
    private String mName;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Entries of the current page. The list is refilled in place and read by getIds and
     * resolvePosition.
     */
    private List<ResourceEntity> mList = new ArrayList<>();
    private AdapterPlayResourceList mAdapter;
    private PlayResourcePresenter mPresenter;
    private DialogChooseAlbum mDialogChooseAlbum;
    /**
     * Song id this fragment last drew as playing. It is taken from AppGlobal when the fragment is
     * built and updated by refresh events.
     */
    private int mCurrentSongId = AppGlobal.currentPlaySongId;


    private OnFragmentInteractionListener mListener;
    @BindView(R.id.rv)
    RecyclerView mRv;
    Unbinder unbinder;

    public PlayResourceFragment() {
        // Required empty public constructor
    }

    /**
     *
     * @param id id
     * @param page page
     * @return A new instance of fragment PlayResourceFragment.
     */
    public static PlayResourceFragment newInstance(int id, int page, String name) {
        PlayResourceFragment fragment = new PlayResourceFragment();
        Bundle args = new Bundle();
        args.putInt(ID, id);
        args.putInt(PAGE, page);
        args.putString(NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mID = getArguments().getInt(ID);
            mPage = getArguments().getInt(PAGE);
            mName = getArguments().getString(NAME);
        }
        mPresenter = new PlayResourcePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_play_resource, container, false);
        unbinder = ButterKnife.bind(this, view);

        setupDialog();
        setupAdapter();
        // Registration happens once per view and is undone in onDestroyView. EventBus rejects a
        // second register of the same subscriber, so the two calls must stay paired.
        EventBus.getDefault().register(this);

        // Requested only after the adapter exists, since the success callback notifies it.
        mPresenter.getResource(mID,mPage);
        return view;
    }

    private void setupDialog() {
        mDialogChooseAlbum = new DialogChooseAlbum(getActivity());
        mDialogChooseAlbum.setOnAddToAlbumListener(new DialogChooseAlbum.onAddToAlbumListener() {
            @Override
            public void onAdd(CustomAlbumEntity album, ResourceEntity resourceEntity) {
                // An album id of -1 stands for the favorites entry and goes to addCollect. Any
                // other id adds the resource to that custom album.
                if (album.getId() == -1){
                    //添加到我的收藏
                    mPresenter.addCollect(resourceEntity);
                }else {
                    Tools.SystemOut.out(" 选择添加到自定义专辑的参数："+album.getTitle() +"    "+ resourceEntity.getName());
                    mPresenter.addCustomResource(album.getId(), resourceEntity.getId());
                }
            }
        });
    }

    private void setupAdapter() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        // The adapter receives the page number minus one; for example, page 1 is passed as 0.
        mAdapter = new AdapterPlayResourceList(getActivity().getApplicationContext(), mList, mPage-1);
        mAdapter.setOnEventListener(new AdapterPlayResourceList.OnEventListener() {
            @Override
            public void onAdd(ResourceEntity resourceEntity) {
                // Add opens the album chooser with this row attached. The choice comes back
                // through the listener set in setupDialog.
                mDialogChooseAlbum.setResource(resourceEntity);
                mDialogChooseAlbum.show();
            }

            @Override
            public void onPlay(ResourceEntity resourceEntity) {
                // Play hands the row together with this fragment's id and name to the presenter.
                mPresenter.play(resourceEntity,mID,mName);
            }

            @Override
            public void onStop(ResourceEntity resourceEntity) {
                mPresenter.stop(resourceEntity);
            }
        });
        ((SimpleItemAnimator)mRv.getItemAnimator()).setSupportsChangeAnimations(false);

        // Change animations were turned off just above, so the notifyItemChanged calls from
        // refresh events rebind rows without a cross-fade.
        mRv.setLayoutManager(mLinearLayoutManager);
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(EpisodeInfoBean.DataBean bean);
    }

    @Override
    public void onGetResourceSuccess(ResourceBean data) {
        // Refills the same list object handed to the adapter instead of assigning a new one, then
        // asks for a full redraw.
        mList.clear();
        mList.addAll(data.getList());

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the ids of the current rows in list order. The result is empty before the first
     * load.
     */
    public List<Integer> getIds(){
        List<Integer> temp = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            temp.add(mList.get(i).getId());
        }
        return temp;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventRefreshDeviceInfo event) {
        //当mCurrentSongId与全局id不相同的时候，刷新相应位置，并更新mCurrentsongId
        //每次都刷新当前位置

        if (mCurrentSongId != AppGlobal.currentPlaySongId){
            // When playback has moved to another song, the old id's row is redrawn first to clear
            // its playing look, and then the tracked id is updated.
            mAdapter.notifyItemChanged(resolvePosition(mCurrentSongId));
            mCurrentSongId = AppGlobal.currentPlaySongId;
        }
        // The current song's row is redrawn on every event, even when the id has not changed.
        mAdapter.notifyItemChanged(resolvePosition(AppGlobal.currentPlaySongId));
    }


    /**
     * 返回id在列表中的位置
     * @param resourceEntityId
     * @return
     */
    private int resolvePosition(int resourceEntityId){
        // Returns the first index whose id matches. An id that isn't in the list, or an empty
        // list, yields 0, so row 0 is the one notified. For example, with ids [7, 9, 12], 9 gives
        // 1 and 5 gives 0.
        int position = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == resourceEntityId){
                position = i;
                return position;
            }
        }
        return position;
    }
}
