package com.evlatia.android.babyplan.Fairyland.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evlatia.android.babyplan.Common.Utils.Interface.OnItemClickListener;
import com.evlatia.android.babyplan.Fairyland.Adapter.AdapterPlayChoice;
import com.evlatia.android.babyplan.Fairyland.Tools.CustomGridItemDecoration;
import com.evlatia.android.babyplan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link PlayEpisodeChoiceFragment.OnFragmentInteractionChoiceListener} interface
 * to handle interaction events.
 * Use the {@link PlayEpisodeChoiceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PlayEpisodeChoiceFragment extends Fragment {
    private static final String PAGE = "param1";
    private static final String TOTAL = "param2";

    private String mPage;
    private int mTotal;
    private AdapterPlayChoice mAdapterPlayChoice;
    private OnFragmentInteractionChoiceListener mListener;
    private List<Integer> mList = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView mRv;
    Unbinder unbinder;
    private GridLayoutManager mGridLayoutManager;

    public PlayEpisodeChoiceFragment() {
        // Required empty public constructor
    }

    /**
     *
     * @param page page
     * @param total total
     * @return A new instance of fragment PlayEpisodeChoiceFragment.
     */
    public static PlayEpisodeChoiceFragment newInstance(String page, String total) {
        PlayEpisodeChoiceFragment fragment = new PlayEpisodeChoiceFragment();
        Bundle args = new Bundle();
        args.putString(PAGE, page);
        args.putString(TOTAL, total);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPage = getArguments().getString(PAGE);
            // TOTAL arrives as a String. A non-numeric value throws NumberFormatException here,
            // and PAGE is parsed the same way in onCreateView.
            mTotal = Integer.parseInt(getArguments().getString(TOTAL));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_play_episode_choice, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Pages are zero-based. Page p lists episodes p*40+1 to p*40+40, capped at mTotal. With
        // page 2 and total 95, that is 81 to 95, 15 items.
        int from = Integer.parseInt(mPage) * 40;
        // Emptied first: the view can be created again for this same instance, which keeps mList.
        mList.clear();
        for (int i = 1; i <= 40; i++) {
            if (from+i<=mTotal){
                mList.add(from+i);
            }
        }

        // Eight columns, so a full page of 40 fills five rows.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 8);
        mAdapterPlayChoice = new AdapterPlayChoice(getActivity().getApplicationContext(),mList);
        mAdapterPlayChoice.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                // Items are the Integer episode numbers from mList.
                int num = (Integer) obj;
                mListener.onFragmentInteractionChoice(num);
            }
        });
        mRv.setLayoutManager(mGridLayoutManager);
        mRv.addItemDecoration(new CustomGridItemDecoration(getActivity()));
        mRv.setAdapter(mAdapterPlayChoice);



        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time, so mListener is set whenever the fragment is attached.
        if (context instanceof OnFragmentInteractionChoiceListener) {
            mListener = (OnFragmentInteractionChoiceListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach. A click after this point has no listener to call.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionChoiceListener {
        void onFragmentInteractionChoice(Integer episode);
    }
}
