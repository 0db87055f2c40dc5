/*
 * Connects the learning-progress layout to its activity. bind finds seven required views by id,
 * casts each into a field of the target, and gives the keep-playing button a debounced click
 * handler that calls onKeepPlayEvent. It returns an InnerUnbinder that holds the target and the
 * button. Calling unbind on it nulls those seven fields and removes the click listener, and a
 * second call throws.
 */
package com.selvibex.fp.controllers.fragments.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.github.mikephil.charting.charts.RadarChart;
import com.selvibex.fp.R;

public class FPUserCenterLearnProcessActivity$$ViewBinder<T extends FPUserCenterLearnProcessActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);

        View view;
        // findRequiredView fails with the quoted description when the id is absent, and castView
        // fails the same way when the view is not of the field's type, so a layout change shows up
        // at bind time rather than as a null field later.
        view = finder.findRequiredView(source, R.id.learn_por_position_view, "field 'learnProPositionView'");
        target.learnProPositionView = finder.castView(view, R.id.learn_por_position_view, "field 'learnProPositionView'");
        view = finder.findRequiredView(source, R.id.learn_pro_current_credit_view, "field 'currentCreditView'");
        target.currentCreditView = finder.castView(view, R.id.learn_pro_current_credit_view, "field 'currentCreditView'");
        view = finder.findRequiredView(source, R.id.learn_pro_sum_credit_view, "field 'sumCreditView'");
        target.sumCreditView = finder.castView(view, R.id.learn_pro_sum_credit_view, "field 'sumCreditView'");
        view = finder.findRequiredView(source, R.id.learn_pro_radar_view, "field 'radarChart'");
        target.radarChart = finder.castView(view, R.id.learn_pro_radar_view, "field 'radarChart'");
        view = finder.findRequiredView(source, R.id.learn_pro_level_layout, "field 'levelLayout'");
        target.levelLayout = finder.castView(view, R.id.learn_pro_level_layout, "field 'levelLayout'");
        view = finder.findRequiredView(source, R.id.learn_pro_content_view, "field 'contentView'");
        target.contentView = finder.castView(view, R.id.learn_pro_content_view, "field 'contentView'");
        view = finder.findRequiredView(source, R.id.user_center_learn_pro_title_view, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.user_center_learn_pro_title_view, "field 'titlebar'");
        view = finder.findRequiredView(source, R.id.learn_pro_keep_play_btn, "method 'onKeepPlayEvent'");
        // The button is kept on the unbinder because the activity has no field for it, and unbind
        // still needs it to detach the listener.
        unbinder.keepPlayView = view;
        // The debouncing listener ignores taps that come too close together, so rapid repeat taps
        // do not each call onKeepPlayEvent.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onKeepPlayEvent();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends FPUserCenterLearnProcessActivity> implements Unbinder {
        private T target;

        View keepPlayView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Nulling target after the first unbind is what makes this guard work: a second call
            // finds it null and throws instead of touching the activity again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.learnProPositionView = null;
            target.currentCreditView = null;
            target.sumCreditView = null;
            target.radarChart = null;
            target.levelLayout = null;
            target.contentView = null;
            target.titlebar = null;

            keepPlayView.setOnClickListener(null);
        }
    }
}
