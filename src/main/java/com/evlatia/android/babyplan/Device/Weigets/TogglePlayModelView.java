/*
 * Shows one of two stacked icons for a play mode, single or order, and passes taps to a single
 * listener. setupView puts both image children at the origin with only the single icon visible.
 * onMeasure takes the size the parent offers, and onLayout pins each child to the top-left corner.
 * A tap reports the other mode but changes nothing on screen, so the owner must call setModel to
 * swap the visible icon.
 */
package com.evlatia.android.babyplan.Device.Weigets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evlatia.android.babyplan.R;

public class TogglePlayModelView extends ViewGroup {

    private ImageView mImgSingle;
    private ImageView mImgOrder;

    /**
     * Null until setOnClickListener is called; taps that arrive while it is null are dropped.
     */
    private onClickListener mListener;

    public TogglePlayModelView(Context context) {
        super(context);
        setupView();
    }

    public TogglePlayModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView(){
        // Both children share these MATCH_PARENT params, so each is measured to the full size
        // handed to this view.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Each icon shows the current mode; clicking it asks to switch to the other mode
        mImgSingle = new ImageView(getContext());
        mImgSingle.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_click_cri));
        mImgSingle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null)
                    mListener.onSwitch(ClickModel.ORDER);
            }
        });
        mImgSingle.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_device_single));

        mImgOrder = new ImageView(getContext());
        mImgOrder.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_click_cri));
        mImgOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null)
                    mListener.onSwitch(ClickModel.SINGLE);
            }
        });
        mImgOrder.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_device_order));


        // The single icon is child 0 and the order icon child 1; hiding the order icon right after
        // adding them makes single the starting mode.
        addView(mImgSingle,params);
        addView(mImgOrder,params);
        mImgOrder.setVisibility(View.GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // ViewGroup.measureChildren skips GONE children, so only the visible icon gets a fresh
        // measurement.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec sizes whatever their mode: a parent offering at most 48 by 48 px gets
        // exactly 48 by 48.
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

            // Every child lands at (0,0) with its measured size, so the icons overlap and
            // visibility alone decides which one is seen.
            childView.layout(0, 0, cWidth, cHeight);
        }
    }

    /**
     * Overloads the View method with this class's own listener type; a second call replaces the
     * first, and passing null silences taps.
     */
    public void setOnClickListener(onClickListener listener){
        mListener = listener;
    }

    /**
     * Hides both icons before showing one, so exactly one stays visible; ORDER shows the order
     * icon, whose tap then asks for SINGLE. A null type throws at the switch, after both are
     * already hidden.
     */
    public void setModel(ClickModel type){
        mImgSingle.setVisibility(View.GONE);
        mImgOrder.setVisibility(View.GONE);
        switch (type){
            case ORDER:
                mImgOrder.setVisibility(View.VISIBLE);
                break;
            case SINGLE:
                mImgSingle.setVisibility(View.VISIBLE);
                break;
        }
    }

    public interface onClickListener{
        void onSwitch(ClickModel type);
    }

    public enum ClickModel{
        SINGLE, ORDER
    }
}
