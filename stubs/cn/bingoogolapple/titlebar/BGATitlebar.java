// Stand-in for cn.bingoogolapple.titlebar.BGATitlebar (BGATitlebar library): a title bar with
// left, title and right CheckedTextViews, and a delegate told about left/right clicks.
package cn.bingoogolapple.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

public class BGATitlebar extends RelativeLayout implements View.OnClickListener {

    private CheckedTextView mLeftCtv;
    private CheckedTextView mTitleCtv;
    private CheckedTextView mRightCtv;
    private BGATitlebarDelegate mDelegate;

    public BGATitlebar(Context context) {
        this(context, null);
    }

    public BGATitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp2px(10);
        setMinimumHeight(dp2px(48));

        mLeftCtv = makeCtv(context, 15, padding);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftCtv, leftParams);

        mRightCtv = makeCtv(context, 15, padding);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightCtv, rightParams);

        mTitleCtv = makeCtv(context, 17, padding);
        mTitleCtv.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleCtv, titleParams);

        // 布局里给出的右侧文字 (app:bgatitlebar_rightText)
        int rightTextAttr = getResources().getIdentifier("bgatitlebar_rightText", "attr", context.getPackageName());
        if (attrs != null && rightTextAttr != 0) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{rightTextAttr});
            if (typedArray.hasValue(0)) {
                setRightText(typedArray.getString(0));
            }
            typedArray.recycle();
        }
    }

    private CheckedTextView makeCtv(Context context, int textSizeSp, int padding) {
        CheckedTextView ctv = new CheckedTextView(context);
        ctv.setGravity(Gravity.CENTER);
        ctv.setTextColor(Color.WHITE);
        ctv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        ctv.setPadding(padding, 0, padding, 0);
        ctv.setCompoundDrawablePadding(padding / 2);
        ctv.setOnClickListener(this);
        ctv.setVisibility(GONE);
        // 加入视图的 RIGHT_OF/LEFT_OF 规则需要 id
        ctv.setId(generateViewId());
        return ctv;
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 额外加入的视图放在左右按钮之间
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != mLeftCtv && child != mTitleCtv && child != mRightCtv) {
            LayoutParams middleParams = new LayoutParams(params.width, params.height);
            middleParams.addRule(RIGHT_OF, mLeftCtv.getId());
            middleParams.addRule(LEFT_OF, mRightCtv.getId());
            middleParams.addRule(CENTER_VERTICAL);
            middleParams.alignWithParent = true;
            params = middleParams;
        }
        super.addView(child, index, params);
    }

    public void setLeftText(String text) {
        mLeftCtv.setText(text);
        mLeftCtv.setVisibility(VISIBLE);
    }

    public void setLeftDrawable(Drawable drawable) {
        mLeftCtv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mLeftCtv.setVisibility(VISIBLE);
    }

    public void setLeftCtvChecked(boolean checked) {
        mLeftCtv.setChecked(checked);
    }

    public void setTitleText(String text) {
        mTitleCtv.setText(text);
        mTitleCtv.setVisibility(VISIBLE);
    }

    public void setTitleDrawable(Drawable drawable) {
        mTitleCtv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mTitleCtv.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        mRightCtv.setText(text);
        mRightCtv.setVisibility(VISIBLE);
    }

    public void setRightDrawable(Drawable drawable) {
        mRightCtv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mRightCtv.setVisibility(VISIBLE);
    }

    public CheckedTextView getLeftCtv() {
        return mLeftCtv;
    }

    public CheckedTextView getTitleCtv() {
        return mTitleCtv;
    }

    public CheckedTextView getRightCtv() {
        return mRightCtv;
    }

    public void setDelegate(BGATitlebarDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (mDelegate == null) {
            return;
        }
        // A tap on the title reaches no delegate here, while the library's delegate also has
        // onClickTitleCtv.
        if (v == mLeftCtv) {
            mDelegate.onClickLeftCtv();
        } else if (v == mRightCtv) {
            mDelegate.onClickRightCtv();
        }
    }

    /**
     * 标题栏点击事件代理，按需重写
     */
    public static class BGATitlebarDelegate {

        public void onClickLeftCtv() {
        }

        public void onClickRightCtv() {
        }
    }
}
