/*
 * Builds a footer tab button as a LinearLayout that holds an icon ImageView followed by a TextView
 * label, and switches it between a normal look and a selected look. init reads the styled
 * attributes into fields, creates and adds both child views, and then applies the starting state
 * through setSelect. setSelect is the only method that pushes the background, text color and icon
 * onto the views, so it relies on init having created the children first. isSelect reports the
 * last state that was set.
 */
package com.evlatia.android.babyplan.Index.Weigets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlatia.android.babyplan.Common.Utils.Tools;
import com.evlatia.android.babyplan.R;

public class FooterButtonView extends LinearLayout {
    /**
     * Fallback color handed to getColor when reading the normal and selected text colors.
     */
    private static final int DEFAULT_COLOR = 0xffCCCCCC;
    private Drawable mDrawableBackgroundNormal;
    private Drawable mDrawableBackgroundSelected;
    private Drawable mDrawableImageNormal;
    private Drawable mDrawableImageSelected;
    private int mColorNormal;
    private int mColorSelected;
    private int mFontSize;
    private String mTextContent;
    /**
     * Current selection state. It starts false, and the footerSelected attribute can override it
     * before init's final call to setSelect.
     */
    private boolean mBooleanSelected = false;
    private ImageView mImageView;
    private TextView mTextView;

    private FooterButtonView(Context context) {
        super(context);
        init(null);
    }

    public FooterButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FooterButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    /**
     * 加载属性资源
     */
    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FooterButtonView);
        final int N = typedArray.getIndexCount();//获取到所有属性的数量
        // Only attributes that resolved to a value are visited. Fields for any other attribute
        // keep their Java defaults: null drawables, colors of 0, a font size of 0 and false.
        for (int i = 0; i < N; i++) {
            int attr = typedArray.getIndex(i);
            // attribute indices within R.styleable.FooterButtonView
            switch (attr) {
                case R.styleable.FooterButtonView_footerBgNormal:
                    mDrawableBackgroundNormal = typedArray.getDrawable(attr);
                    break;

                case R.styleable.FooterButtonView_footerBgSelected:
                    mDrawableBackgroundSelected = typedArray.getDrawable(attr);
                    break;
                case R.styleable.FooterButtonView_footerColorNormal:
                    mColorNormal = typedArray.getColor(attr, DEFAULT_COLOR);
                    break;
                case R.styleable.FooterButtonView_footerColorSelected:
                    mColorSelected = typedArray.getColor(attr, DEFAULT_COLOR);
                    break;

                case R.styleable.FooterButtonView_footerFontSize:
                    mFontSize = typedArray.getInteger(attr, 12);
                    break;
                case R.styleable.FooterButtonView_footerLabel:
                    mTextContent = typedArray.getString(attr);
                    break;
                case R.styleable.FooterButtonView_footerSelected:
                    mBooleanSelected = typedArray.getBoolean(attr, false);
                    break;
                case R.styleable.FooterButtonView_footerSrcNormal:
                    mDrawableImageNormal = typedArray.getDrawable(attr);
                    break;
                case R.styleable.FooterButtonView_footerSrcSelected:
                    mDrawableImageSelected = typedArray.getDrawable(attr);
                    break;
            }
        }
        // Recycling has to come after the last read from typedArray, because the array must not be
        // used once it is recycled.
        typedArray.recycle();//回收，方便其他组件调用

        mImageView = new ImageView(getContext());
        // The icon gets a fixed square box of 23 by 23, converted through dp2px. It is added
        // first, so it comes before the label in this layout's orientation.
        LayoutParams paramsImageView = new LayoutParams(Tools.DensityUtils.dp2px(getContext(), 23f), Tools.DensityUtils.dp2px(getContext(), 23f));
        addView(mImageView, paramsImageView);

        mTextView = new TextView(getContext());
        mTextView.setText(mTextContent);
        // setTextSize reads the value as sp, so a footerFontSize of 12 gives 12sp text.
        mTextView.setTextSize(mFontSize);
        LayoutParams paramsTextView = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(mTextView, paramsTextView);

        // This call must run after both children exist, because setSelect writes into mTextView
        // and mImageView.
        setSelect(mBooleanSelected);
    }

    /**
     * Stores the state and applies the matching background, text color and icon. A drawable that
     * was never given is applied as null, which clears that background or icon.
     */
    public void setSelect(boolean select) {
        mBooleanSelected = select;
        if (select) {
            setBackground(mDrawableBackgroundSelected);
            mTextView.setTextColor(mColorSelected);
            mImageView.setImageDrawable(mDrawableImageSelected);
        } else {
            setBackground(mDrawableBackgroundNormal);
            mTextView.setTextColor(mColorNormal);
            mImageView.setImageDrawable(mDrawableImageNormal);
        }
    }

    public boolean isSelect() {
        return mBooleanSelected;
    }
}
