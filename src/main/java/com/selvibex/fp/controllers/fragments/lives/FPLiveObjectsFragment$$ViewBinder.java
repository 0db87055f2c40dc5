/*
 * Connects FPLiveObjectsFragment's views and click handlers to an inflated layout, and returns an
 * unbinder that undoes that work. bind looks up the required grid and container, which fails if
 * either id is missing. It looks up the close button only optionally. The grid and the close
 * button are stored in InnerUnbinder so unbind can detach their listeners and null the fragment's
 * fields, after which further unbind calls throw.
 */
package com.selvibex.fp.controllers.fragments.lives;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

public class FPLiveObjectsFragment$$ViewBinder<T extends FPLiveObjectsFragment> implements ViewBinder<T> {


    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Protected so a subclass can supply its own InnerUnbinder subclass.
        FPLiveObjectsFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // The description string only feeds the error message raised when the id is absent from
        // source.
        view = finder.findRequiredView(source, R.id.live_detail_object_list_view, "field 'objectsListView' and method 'onLiveObjectItemClick'");
        target.objectsListView = finder.castView(view, R.id.live_detail_object_list_view, "field 'objectsListView'");
        // Kept because unbind must clear the item listener, and the fragment field is nulled
        // there.
        unbinder.listView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Only the position is forwarded; the fragment resolves the item through its
                // adapter.
                target.onLiveObjectItemClick(position);
            }
        });

        view = finder.findRequiredView(source, R.id.live_object_layout, "field 'liveObjectLayout'");
        target.liveObjectLayout = finder.castView(view, R.id.live_object_layout, "field 'liveObjectLayout'");


        // When the layout has no close button, view is null, no listener is attached and closeView
        // stays null.
        view = finder.findOptionalView(source, R.id.live_detail_object_close_btn, null);
        if (view != null) {
            unbinder.closeView = view;
            // The debouncing listener ignores repeated clicks delivered in quick succession.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onLiveCloseBtnClick();
                }
            });
        }
        return unbinder;

    }


    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends FPLiveObjectsFragment> implements Unbinder {


        private T target;
        View listView;
        View closeView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }


        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a second call lands here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            ((AdapterView<?>) listView).setOnItemClickListener(null);
            target.objectsListView =null;

            target.liveObjectLayout = null;

            // Mirrors the optional lookup in bind, where closeView may never have been set.
            if (closeView != null)
                closeView.setOnClickListener(null);
        }
    }
}
