/*
 * Binds the collect-list screen's three required views by id into the activity's fields. It also
 * gives the list an item-click listener that passes the tapped position to onCollectItemClick. The
 * returned InnerUnbinder keeps the list view so unbind can remove that listener before nulling the
 * fields, and it throws if unbind is called a second time.
 */
package com.selvibex.fp.controllers.fragments.user;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPUserCenterMyCollectListActivity$$ViewBinder<T extends FPUserCenterMyCollectListActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);

        View view;
        view = finder.findRequiredView(source, R.id.user_center_my_collect_list_view, "field 'collectListView' and method 'onCollectItemClick'");
        target.collectListView = finder.castView(view, R.id.user_center_my_collect_list_view, "field 'collectListView'");
        // The list view is stored here because unbind clears the activity's field but still needs
        // the view to detach the listener.
        unbinder.listView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position is forwarded. The adapter view, row view and id are dropped,
                // so the activity looks the item up from its own adapter.
                target.onCollectItemClick(position);
            }
        });
        view = finder.findRequiredView(source, R.id.user_center_collect_refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.user_center_collect_refresh_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.user_center_collect_title_view, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.user_center_collect_title_view, "field 'titlebar'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends FPUserCenterMyCollectListActivity> implements Unbinder {
        private T target;

        View listView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, which is what makes a repeat call throw
            // here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            ((AdapterView<?>) listView).setOnItemClickListener(null);

            target.collectListView = null;
            target.refreshLayout = null;
            target.titlebar = null;
        }
    }
}
