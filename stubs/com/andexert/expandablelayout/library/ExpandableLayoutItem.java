// Stand-in for com.andexert.expandablelayout.library.ExpandableLayoutItem (AndroidExpandableLayout
// library): a row made of a header and a content view; the content is collapsed until show().
// Header and content come from the el_headerLayout / el_contentLayout attributes, or else are the
// first two children written inside it in the layout.
package com.andexert.expandablelayout.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLayoutItem extends LinearLayout {

    private View headerLayout;
    private View contentLayout;
    private boolean isOpened = false;

    public ExpandableLayoutItem(Context context) {
        this(context, null);
    }

    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // ExpandableLayoutListView 通过这个 tag 找到每行的 item
        setTag(ExpandableLayoutItem.class.getName());
        if (attrs != null) {
            int headerId = 0;
            int contentId = 0;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("el_headerLayout".equals(attrs.getAttributeName(i))) {
                    headerId = attrs.getAttributeResourceValue(i, 0);
                } else if ("el_contentLayout".equals(attrs.getAttributeName(i))) {
                    contentId = attrs.getAttributeResourceValue(i, 0);
                }
            }
            LayoutInflater inflater = LayoutInflater.from(context);
            if (headerId != 0 && contentId != 0) {
                setViews(inflater.inflate(headerId, this, false), inflater.inflate(contentId, this, false));
                addView(headerLayout);
                addView(contentLayout);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (headerLayout == null && getChildCount() >= 2) {
            setViews(getChildAt(0), getChildAt(1));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setViews(View header, View content) {
        headerLayout = header;
        contentLayout = content;
        contentLayout.setVisibility(GONE);
        // 展开后点头部收起（展开时内容里的可点击控件会挡住列表的 item 点击）
        headerLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isOpened() && event.getAction() == MotionEvent.ACTION_UP) {
                    hide();
                    return true;
                }
                return isOpened() && event.getAction() == MotionEvent.ACTION_DOWN;
            }
        });
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void show() {
        // The content appears at once in this stub; the library's item opens and closes it with an
        // animation lasting its el_duration.
        if (contentLayout != null) {
            contentLayout.setVisibility(VISIBLE);
            isOpened = true;
        }
    }

    public void hide() {
        if (contentLayout != null) {
            contentLayout.setVisibility(GONE);
        }
        isOpened = false;
    }
}
