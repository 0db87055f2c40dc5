package com.selvibex.fp.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager whose height wraps the content of its current page, so it can sit inside a scrolling
 * layout. The page lying at the current scroll position is taken as the current one; before the
 * first layout every page lies there, and the tallest wins.
 */
public class FPWrapContentHeightViewPager extends ViewPager {

    public FPWrapContentHeightViewPager(Context context) {
        super(context);
        init();
    }

    public FPWrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 页面切换完成后按新的当前页重新计算高度
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) {
                    requestLayout();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先由ViewPager生成并测量页面
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int height = 0;
            int nearest = Integer.MAX_VALUE;
            int pageLeft = getScrollX() + getPaddingLeft();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int distance = Math.abs(child.getLeft() - pageLeft);
                if (distance < nearest || (distance == nearest && child.getMeasuredHeight() > height)) {
                    nearest = distance;
                    height = child.getMeasuredHeight();
                }
            }
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }
}
