/*
 * Lays out the seats of an activity. Each list row is an FPSeat whose label names the row and
 * whose column list holds its seats, which are drawn two per horizontal line as radio buttons. A
 * single FPSeatSelectObject is shared by every seat button in all rows, so checking one seat
 * unchecks the previously checked one anywhere in the list; getCurrentSelectSeat reads the
 * selection from it. Seats marked as checked in the data are disabled and shown in grey.
 */
package com.selvibex.fp.dispose.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.models.activities.FPSeat;
import com.selvibex.fp.ui.FPUIUitl;

import java.util.List;

public class FPActivitySeatAdapter extends BGAAdapterViewAdapter<FPSeat> {


    /**
     * Shared by every listener this adapter creates; it remembers the one seat button that is
     * currently checked.
     */
    private FPSeatSelectObject seatSelectObject;


    public FPActivitySeatAdapter(Context context) {
        this(context, R.layout.fp_activity_seat_item);

        this.seatSelectObject = new FPSeatSelectObject();
    }

    public FPActivitySeatAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);

    }

    @Override
    protected void fillData(BGAViewHolderHelper vhh, int position, FPSeat fpSeat) {

        vhh.setText(R.id.activity_seat_row_text, fpSeat.getLabel());


        //设置行座位


        RadioGroup seatContentLayout = vhh.getView(R.id.fp_activity_seat_content_layout);

        //开始设置每列的座位信息
        makeSeats(seatContentLayout, fpSeat.getColums());
    }


    /**
     * 创建每列中的座位信息
     */
    private void makeSeats(RadioGroup seatContentLayout, List<FPSeat> seats) {


        // Row views are reused, so the old seat buttons are removed before the row is rebuilt; an
        // empty column list leaves the row blank.
        seatContentLayout.removeAllViews();


        if (FPUtil.isEmpty(seats)) {
            return;
        }

        Context context = seatContentLayout.getContext();

        LinearLayout seatRowLayout = null;

        int padding = (int) context.getResources().getDimension(R.dimen.fp_margin_12);

        int len = seats.size();
        // An odd count is rounded up to even so that the last line gets a blank filler cell. For
        // example, 5 seats give loopLen 6: lines of 2 seats, 2 seats, and 1 seat plus a blank.
        int loopLen = len % 2 == 0 ? len : len + 1;

        for (int i = 0; i < loopLen; i++) {

            // Zero width with weight 1 makes the two cells of a line share its width equally, a
            // filler included.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

            layoutParams.setMargins(padding, 4, padding, 4);


            //补齐
            if (i >= len) {
                // Reached only when len is odd, at index len, which is odd, so the filler lands in
                // the line opened by the last seat and keeps that seat at half width.
                View view = new View(context);
                view.setLayoutParams(layoutParams);
                view.setBackgroundColor(Color.WHITE);

                if (seatRowLayout != null) {
                    seatRowLayout.addView(view);
                }

                continue;
            }


            FPSeat seat = seats.get(i);

            // Even indexes start a new line, so seats 0 and 1, 2 and 3, and so on share a line.
            if (i % 2 == 0) {

                //新一行
                seatRowLayout = new LinearLayout(context);
                seatRowLayout.setOrientation(LinearLayout.HORIZONTAL);
                seatRowLayout.setPadding(padding, padding, padding, padding);


                // The cast requires the adapter's context to be an Activity; each line is given
                // the full screen width.
                seatContentLayout.addView(seatRowLayout, new RadioGroup.LayoutParams(FPUIUitl.screenW((Activity) context), LinearLayout.LayoutParams.MATCH_PARENT));
            }


            RadioButton seatView = new RadioButton(context);


            // With the radio indicator removed, the background drawable is the only visible sign
            // of the checked state.
            seatView.setButtonDrawable(null);
            seatView.setLayoutParams(layoutParams);
            seatView.setText(seat.getLabel());


            seatView.setBackgroundResource(R.drawable.seat_view_bg);


            //如果被人预约 则不能点击
            seatView.setEnabled(!seat.isChecked());


            seatView.setGravity(Gravity.CENTER);
            seatView.setTag(seat);

            seatView.setTextColor(seat.isChecked() ? Color.GRAY : Color.BLACK);
            seatView.setTextSize(18);


            // Each button gets its own listener, but all listeners share seatSelectObject, which
            // is what makes the selection single across rows.
            seatView.setOnCheckedChangeListener(new FPActivitySeatSelectEvent(seatSelectObject));


            //如果按钮的tag和当前Object一致 这里还原之前的选择
            seatView.setChecked(seatSelectObject.button != null && seatSelectObject.button.getTag() == seat);


            if (seatRowLayout != null) {
                seatRowLayout.addView(seatView);
            }
        }

    }


    /**
     * Returns null until some seat has been checked.
     */
    public FPSeat getCurrentSelectSeat() {
        return seatSelectObject.button != null ? (FPSeat) seatSelectObject.button.getTag() : null;
    }


    public static class FPSeatSelectObject {
        public CompoundButton button;
    }

    public static class FPActivitySeatSelectEvent implements CompoundButton.OnCheckedChangeListener {


        private FPSeatSelectObject seatSelectObject;


        public FPActivitySeatSelectEvent(FPSeatSelectObject seatSelectObject) {
            this.seatSelectObject = seatSelectObject;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


            // Unchecking does nothing here. The selection moves only when another button becomes
            // checked, so the remembered button is the one checked most recently.
            if (isChecked) {

                if (seatSelectObject.button != null) {
                    seatSelectObject.button.setChecked(false);
                }

                seatSelectObject.button = buttonView;
            }
        }
    }
}
