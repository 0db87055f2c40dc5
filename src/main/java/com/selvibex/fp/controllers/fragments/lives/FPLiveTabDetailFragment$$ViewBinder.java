/*
 * Connects FPLiveTabDetailFragment's six detail views and its start button to the inflated layout,
 * and hooks the button's clicks to onEnterLiveEvent. Every lookup is required, so a missing id
 * fails the bind. The unbinder keeps the button view so unbinding can detach its listener before
 * nulling the fragment's fields, and a second unbind throws.
 */
package com.selvibex.fp.controllers.fragments.lives;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

public class FPLiveTabDetailFragment$$ViewBinder<T extends FPLiveTabDetailFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Protected factory, so a subclass can return its own InnerUnbinder.
        FPLiveTabDetailFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // Each description string appears only in the error raised when that id is missing.
        view = finder.findRequiredView(source, R.id.live_detail_title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.live_detail_title_view, "field 'titleView'");


        view = finder.findRequiredView(source, R.id.live_detail_send_time_view, "field 'sendTimeView'");
        target.sendTimeView = finder.castView(view, R.id.live_detail_send_time_view, "field 'sendTimeView'");

        view = finder.findRequiredView(source, R.id.live_detail_use_time_view, "field 'useTimeView'");
        target.useTimeView = finder.castView(view, R.id.live_detail_use_time_view, "field 'useTimeView'");

        view = finder.findRequiredView(source, R.id.live_detail_lecture_view, "field 'lectureView'");
        target.lectureView = finder.castView(view, R.id.live_detail_lecture_view, "field 'lectureView'");

        view = finder.findRequiredView(source, R.id.live_detail_price_view, "field 'priceView'");
        target.priceView = finder.castView(view, R.id.live_detail_price_view, "field 'priceView'");

        view = finder.findRequiredView(source, R.id.live_detail_summary_view, "field 'summaryView'");
        target.summaryView = finder.castView(view, R.id.live_detail_summary_view, "field 'summaryView'");

        // The button serves both as a field and as the click source, hence the combined
        // description.
        view = finder.findRequiredView(source, R.id.live_detail_start_btn, "field 'buyButton' and method 'onEnterLiveEvent'");
        target.buyButton = finder.castView(view, R.id.live_detail_start_btn, "field 'buyButton'");
        // Stored so unbind can clear the listener after the fragment's buyButton field is nulled.
        unbinder.buyButtonView = view;
        // Debouncing drops repeated clicks delivered in quick succession, so one tap triggers
        // onEnterLiveEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEnterLiveEvent();
            }
        });
        return  unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends FPLiveTabDetailFragment> implements Unbinder {
        private T target;
        View buyButtonView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so calling unbind again fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Protected so subclasses can clear extra bindings; it assumes bind completed, since
         * buyButtonView is set there unconditionally.
         */
        protected void unbind(T target) {
            target.titleView = null;
            target.sendTimeView = null;
            target.useTimeView = null;
            target.lectureView = null;
            target.priceView = null;
            target.summaryView = null;

            // Removing the listener stops later clicks from reaching a fragment whose views are
            // gone.
            buyButtonView.setOnClickListener(null);
            target.buyButton = null;

        }
    }
}
