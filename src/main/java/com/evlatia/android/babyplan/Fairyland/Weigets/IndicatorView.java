/*
 * Draws a centred row of rounded dots for a pager, the selected one wider than the rest. init sets
 * every size once from dp constants. setColorNormal and setColorSelected create the two paints,
 * and setCount and setSelected store a value and redraw. Measuring takes the parent's width as
 * given and picks the height from the spec, with 8dp as the default.
 */
package com.evlatia.android.babyplan.Fairyland.Weigets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evlatia.android.babyplan.Common.Utils.Tools;

public class IndicatorView extends View {
    /**
     * Sizes in dp: selected dot 16 wide, normal dot 8, gap 10, default height 8; init passes each
     * through dp2px to get the sizes used in drawing.
     */
    private static final int INDICATOR_SELECTED_WIDTH = 16;
    private static final float DEFAULT_HEIGHT = 8;
    int mInterval;
    int mIndicatorWidth;
    int mDefaultHeight;
    private static final int INDICATOR_WIDTH = 8;
    private static final int INTERVAL = 10;
    private int mIndicatorSelectedWidth;
    private Paint mPaintNormal;
    private Paint mPaintSelected;
    private int count = 0;
    private int mColorNormal = 0;
    private int mColorSelected = 0;
    /**
     * Index of the wide dot, 0..count-1; any other value draws every dot as a normal one.
     */
    private int mSelected;

    public IndicatorView(Context context) {
        super(context);
        init();
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //初始化宽度等信息
        mInterval = Tools.DensityUtils.dp2px(getContext(), INTERVAL);
        mIndicatorWidth = Tools.DensityUtils.dp2px(getContext(), INDICATOR_WIDTH);
        mDefaultHeight = Tools.DensityUtils.dp2px(getContext(),DEFAULT_HEIGHT);
        mIndicatorSelectedWidth = Tools.DensityUtils.dp2px(getContext(), INDICATOR_SELECTED_WIDTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //宽度取父布局给定的大小，高度单独测量
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width ignores the spec mode and takes its size, so the view spans whatever the
        // parent offers.
        setMeasuredDimension(width, measureHeight(heightMeasureSpec));
    }

    private int measureHeight(int measureSpec) {
        int specModle = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result;
        // EXACTLY uses the given size, AT_MOST the smaller of 8dp and the limit, and UNSPECIFIED
        // plain 8dp.
        if (specModle == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = mDefaultHeight;
            if (specModle == MeasureSpec.AT_MOST) {//wrap_content的情况，取默认高度与父控件给定大小的最小值
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureWidth(int widthMeasureSpec) {
        int specModle = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int result;
        if (specModle == MeasureSpec.EXACTLY) {
            result = specSize;
            Tools.SystemOut.out(" EXACTLY result = " + result);
        } else {
            //根据点的个数来确定宽度
            result = 0;
            // Example with count 3, dot width w and gap g: start at w, add g + w twice, then w for
            // the last dot, giving 4w + 2g; count 0 gives w.
            result += mIndicatorWidth;
            for (int i = 0; i < count; i++) {
                if (i == count - 1) {//最后一个点不需要加间隔
                    result += mIndicatorWidth;
                    break;
                }
                result += mInterval + mIndicatorWidth;
            }
            if (specModle == MeasureSpec.AT_MOST) {//wrap_content
                result = Math.min(result, specSize);
                Tools.SystemOut.out(" else AT_MOST = " + result);
            }
        }
        return result;
    }

    public void setColorNormal(int colorNormal) {
        // Must run before the first draw, since onDraw paints normal dots with mPaintNormal and it
        // is created only here; each call builds a new Paint.
        mColorNormal = colorNormal;
        mPaintNormal = new Paint();
        mPaintNormal.setAntiAlias(true);
        mPaintNormal.setColor(mColorNormal);
        mPaintNormal.setStyle(Paint.Style.FILL);
    }

    /**
     * Same rule for mPaintSelected, which paints only the dot at mSelected.
     */
    public void setColorSelected(int colorSelected) {
        mColorSelected = colorSelected;
        mPaintSelected = new Paint();
        mPaintSelected.setAntiAlias(true);
        mPaintSelected.setColor(mColorSelected);
        mPaintSelected.setStyle(Paint.Style.FILL);
    }

    public void setCount(int count) {
        this.count = count;
        // invalidate only schedules a redraw; the measured size does not depend on count.
        invalidate();
    }

    public void setSelected(int selected) {
        mSelected = selected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //1.确定起始坐标的X位置
        int contentWidth = (count - 1) * (mIndicatorWidth + mInterval) + mIndicatorSelectedWidth;
        int startX = getWidth() / 2 - contentWidth / 2;
        //2.指示点的属性配置
        float cy = (float) (mDefaultHeight * 0.5);
        float px = (float) (mIndicatorWidth * 0.5);
        float py = (float) (mIndicatorWidth * 0.5);
        for (int i = 0; i < count; i++) {
            if (i == mSelected) {
                //选中的指示点画成较宽的圆角矩形
                RectF rect = new RectF(startX, 0, startX + mIndicatorSelectedWidth, mIndicatorWidth);
                //将这个矩形绘制成圆角
                canvas.drawRoundRect(rect, cy, cy, mPaintSelected);
                // The wide dot moves on by its own width plus the gap, so the dots after it still
                // end within the row width computed above.
                startX += mIndicatorSelectedWidth  + mInterval;
            } else {
                //普通指示点的圆角矩形
                RectF rect = new RectF(startX, 0, startX + mIndicatorWidth, mIndicatorWidth);
                //将这个矩形绘制成圆角
                canvas.drawRoundRect(rect, cy, cy, mPaintNormal);
                startX += mIndicatorWidth + mInterval;
            }
        }
    }
}
