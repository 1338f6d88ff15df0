/*
 * Only this constructor is defined, so the view can only be made with an AttributeSet, as during
 * inflation; mutate runs once, right after the background is set from the attributes.
 */
package com.evlatia.android.babyplan.Fairyland.Weigets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 分类标签的文字（tab_item 的 tab_tv）。FairylandFragment 给每个标签的背景 shape 单独改颜色，
 * 而同一个资源加载出的 shape 默认共用一份状态，所以这里让背景拥有自己的一份（mutate）。
 */
public class TabTextView extends AppCompatTextView {

    public TabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() != null) {
            getBackground().mutate();
        }
    }
}
