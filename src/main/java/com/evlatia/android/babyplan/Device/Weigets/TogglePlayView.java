/*
 * Shows either a play icon or a stop icon in the same spot and reports taps to one listener.
 * setupView stacks both image children at the origin with play visible first. Measuring and layout
 * give the view its parent's offered size and pin the children to the top-left. Each icon reports
 * its own type when tapped, and only setModel changes which one shows.
 */
package com.evlatia.android.babyplan.Device.Weigets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evlatia.android.babyplan.R;

public class TogglePlayView extends ViewGroup {

    private ImageView mImgPlay;
    private ImageView mImgStop;

    /**
     * Stays null until setOnClickListener; while null, taps on either icon do nothing.
     */
    private onClickListener mListener;

    public TogglePlayView(Context context) {
        super(context);
        setupView();
    }

    public TogglePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView(){
        // Shared MATCH_PARENT params make each icon fill the full size measured for this view.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mImgPlay = new ImageView(getContext());
        mImgPlay.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_click));
        mImgPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null)
                    mListener.onSwitch(ClickType.PLAY);
            }
        });
        mImgPlay.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_device_play));

        mImgStop = new ImageView(getContext());
        mImgStop.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_click));
        mImgStop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null)
                    mListener.onSwitch(ClickType.STOP);
            }
        });
        mImgStop.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_device_stop));


        // Play is child 0 and stop child 1; stop is hidden right after adding, so the view starts
        // showing play.
        addView(mImgPlay,params);
        addView(mImgStop,params);
        mImgStop.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // GONE children are skipped by measureChildren, so the hidden icon keeps its last measured
        // size.
        setMeasuredDimension(sizeWidth, sizeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cCount = getChildCount();
        int cWidth = 0;
        int cHeight = 0;
        View childView;
        for (int i = 0; i < cCount; i++) {
            childView = getChildAt(i);
            cWidth = childView.getMeasuredWidth();
            cHeight = childView.getMeasuredHeight();

            // Both children sit at (0,0) on top of each other; the GONE one still gets laid out
            // but is not drawn.
            childView.layout(0, 0, cWidth, cHeight);
        }
    }

    public void setOnClickListener(onClickListener listener){
        mListener = listener;
    }

    /**
     * Clears both icons and then shows the one matching the type, so at most one is visible; null
     * throws at the switch with both already hidden.
     */
    public void setModel(ClickType type){
        mImgPlay.setVisibility(View.GONE);
        mImgStop.setVisibility(View.GONE);
        switch (type){
            case STOP:
                mImgStop.setVisibility(View.VISIBLE);
                break;
            case PLAY:
                mImgPlay.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface onClickListener{
        /**
         * Called with the type of the icon that was tapped: PLAY from the play icon, STOP from the
         * stop icon.
         */
        void onSwitch(ClickType type);
    }

    public enum ClickType{
        PLAY, STOP
    }
}
