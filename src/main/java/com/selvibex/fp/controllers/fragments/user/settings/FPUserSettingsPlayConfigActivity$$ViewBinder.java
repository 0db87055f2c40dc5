/*
 * Binds the two views of the play-settings activity and later releases them. bind looks up each
 * required view by its resource id in the source, casts it, and assigns it to the matching field
 * on the target. It returns an unbinder that holds the target. unbind sets both fields back to
 * null and can run only once per bind.
 */
package com.selvibex.fp.controllers.fragments.user.settings;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPUserSettingsPlayConfigActivity$$ViewBinder<T extends FPUserSettingsPlayConfigActivity>
        implements ViewBinder<T>
{

    @Override
    public Unbinder bind(Finder finder, final T target, Object source)
    {
        // The unbinder is created before any lookup, but it is only returned if both required
        // views are found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails, citing the quoted field description, if the layout has no view
        // with this id.
        view = finder.findRequiredView(source, R.id.settings_play_title_view, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.settings_play_title_view, "field 'titlebar'");
        view = finder.findRequiredView(source, R.id.settings_play_list_view, "field 'playListView'");
        target.playListView = finder.castView(view, R.id.settings_play_list_view, "field 'playListView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends FPUserSettingsPlayConfigActivity> implements Unbinder
    {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind()
        {
            // The target is set to null after the first unbind, so a second call lands here
            // instead of clearing the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * This is an overridable hook, so a subclass of the binder can clear extra fields and
         * still reuse the once-only guard above.
         */
        protected void unbind(T target) {
            target.titlebar = null;

            target.playListView = null;
        }
    }
}
