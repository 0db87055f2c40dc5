// Stand-in for com.bigkoo.alertview.AlertView (Bigkoo AlertView library): a dialog with title,
// message and buttons. The pressed button is reported as in the library: cancel = -1, then the
// destructive buttons followed by the other buttons, counted from 0.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    public static final int CANCELPOSITION = -1;

    private static final int HORIZONTAL_BUTTONS_MAXCOUNT = 2;
    private static final int COLOR_NORMAL = 0xFF007AFF;
    private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;

    private final Context context;
    private final Style style;
    private final OnItemClickListener onItemClickListener;
    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> destructive = new ArrayList<>();
    private final List<String> datas = new ArrayList<>();
    private boolean cancelable;
    private AlertDialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;
        if (destructive != null) {
            this.destructive.addAll(Arrays.asList(destructive));
            this.datas.addAll(this.destructive);
        }
        if (others != null) {
            this.datas.addAll(Arrays.asList(others));
        }
    }

    public AlertView setCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        if (dialog != null) {
            // Unlike the library, where cancelable only lets a tap outside the view dismiss it,
            // the dialog here also closes on the back key.
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
        }
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (dialog == null) {
            dialog = build();
        }
        dialog.show();
    }

    /**
     * Private in this stub, whereas the library's dismiss() is public and apps call it themselves,
     * for example from onKeyDown on the back key.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The library lays its own view over the activity's decor view, while this stub builds a
     * platform AlertDialog, so the dialog theme sets its look and placement.
     */
    private AlertDialog build() {
        int total = datas.size() + (cancel != null ? 1 : 0);
        boolean horizontal = style == Style.Alert && total <= HORIZONTAL_BUTTONS_MAXCOUNT;

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // 横排时取消在左边，竖排时取消在最下面
        if (horizontal && cancel != null) {
            addButton(buttons, cancel, CANCELPOSITION, horizontal);
        }
        for (int i = 0; i < datas.size(); i++) {
            addButton(buttons, datas.get(i), i, horizontal);
        }
        if (!horizontal && cancel != null) {
            addButton(buttons, cancel, CANCELPOSITION, horizontal);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        if (msg != null && msg.length() > 0) {
            builder.setMessage(msg);
        }
        builder.setView(buttons);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(cancelable);
        alertDialog.setCanceledOnTouchOutside(cancelable);
        if (style == Style.ActionSheet && alertDialog.getWindow() != null) {
            alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return alertDialog;
    }

    private void addButton(LinearLayout parent, String text, final int position, boolean horizontal) {
        TextView button = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setText(text);
        if (position == CANCELPOSITION) {
            button.setTextColor(COLOR_NORMAL);
            button.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (position < destructive.size()) {
            button.setTextColor(COLOR_DESTRUCTIVE);
        } else {
            button.setTextColor(COLOR_NORMAL);
        }
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        LinearLayout.LayoutParams params = horizontal
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parent.addView(button, params);
    }
}
