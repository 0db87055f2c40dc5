/*
 * Fills the three annotated view fields of an FPPushWebView by resource id and returns an unbinder
 * that sets them back to null. bind must run after the activity has set its content view, or the
 * lookups fail. The unbinder works only once: it drops its target after clearing the fields.
 */
package com.selvibex.fp.app.push;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.selvibex.fp.R;

public class FPPushWebView$$ViewBinder<T extends FPPushWebView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field if the id is not in the layout;
    // castView does the same if the view is of the wrong type.
    view = finder.findRequiredView(source, R.id.push_webview_titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.push_webview_titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.push_load_processbar, "field 'loadBar'");
    target.loadBar = finder.castView(view, R.id.push_load_processbar, "field 'loadBar'");
    view = finder.findRequiredView(source, R.id.push_web_view, "field 'pushWebView'");
    target.pushWebView = finder.castView(view, R.id.push_web_view, "field 'pushWebView'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FPPushWebView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder clears the bindings
      // at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target lets the activity be collected even if the unbinder is still
      // referenced.
      target = null;
    }

    protected void unbind(T target) {
      target.titlebar = null;
      target.loadBar = null;
      target.pushWebView = null;
    }
  }
}
