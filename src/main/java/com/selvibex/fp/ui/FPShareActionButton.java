/*
 * Builds a share button as a FrameLayout that holds a vertical LinearLayout, with an icon above a
 * text label. Both constructors first build the child views through initWithContext. The XML
 * constructor then reads the shareLogo, shareLabel and shareTextColor attributes into those views,
 * so the views must exist before any attribute is applied. Drawing and touch handling are left to
 * FrameLayout unchanged.
 */
package com.selvibex.fp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvibex.fp.R;

/**
 *  分享按钮
 */

public class FPShareActionButton extends FrameLayout {

    private ImageView iconView;
    private TextView labelView;
    private LinearLayout buttonLayout;
    private Handler handler;

    /**
     * Without attributes, the icon and label views are built but left empty.
     */
    public FPShareActionButton(Context context) {
        super(context);
        initWithContext(context);
    }

    public FPShareActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
        // The attributes are read against the FPShareActionButton styleable, and the array is
        // recycled once the last value has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FPShareActionButton);
        Drawable drawable = null;
        // 属性下标：0 文字，1 图标，2 文字颜色
        int iconResourceId = typedArray.getResourceId(R.styleable.FPShareActionButton_shareLogo,0);
        // A resource id of 0 means the attribute is missing or is not a reference; the drawable
        // then stays null and the icon shows nothing.
        if( iconResourceId != 0 ){
            drawable = ContextCompat.getDrawable(context,iconResourceId);
        }
        iconView.setImageDrawable(drawable);
        int labelResourceId = typedArray.getResourceId(R.styleable.FPShareActionButton_shareLabel,0);
        String name = null;
        // A @string reference is resolved through the context. Otherwise the literal attribute
        // text is used, which is null when the attribute is absent.
        if( labelResourceId != 0 ){
            name = context.getString(labelResourceId);
        }else {
            name = typedArray.getString(R.styleable.FPShareActionButton_shareLabel);
        }
        labelView.setText(name);
        // With no color given, the label is opaque white.
        int color = typedArray.getColor(R.styleable.FPShareActionButton_shareTextColor,Color.WHITE);
        labelView.setTextColor(color);
        // Must come after every typedArray read, because a recycled TypedArray can no longer be
        // used.
        typedArray.recycle();
    }

    private void initWithContext(Context context){
        // Bound to the main looper, so anything posted to it runs on the UI thread whichever
        // thread builds the view.
        handler = new Handler(Looper.getMainLooper());
        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // In the vertical LinearLayout this gravity centres each child horizontally.
        layoutParams.gravity = Gravity.CENTER;
        iconView = new ImageView(context);
        buttonLayout.addView(iconView,layoutParams);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        layoutParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.fp_margin_8),0,0);
        labelView = new TextView(context);
        buttonLayout.addView(labelView,layoutParams);
        // Added without params, so FrameLayout gives buttonLayout MATCH_PARENT on both axes.
        addView(buttonLayout);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }



}
