/*
 * Connects FPIntroduceActivity to its layout. bind looks up the banner and the start button in the
 * source and fills the banner field. It gives the button a debounced listener that calls
 * onStartAppEvent. The returned InnerUnbinder keeps the button and the target. unbind clears the
 * banner field and removes the listener, then nulls the target, so a second unbind throws
 * IllegalStateException.
 */
package com.selvibex.fp.controllers.commons;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.selvibex.fp.R;

public class FPIntroduceActivity$$ViewBinder<T extends FPIntroduceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.start_app_banner_layout, "field 'banner'");
    target.banner = finder.castView(view, R.id.start_app_banner_layout, "field 'banner'");
    view = finder.findRequiredView(source, R.id.start_app_btn, "method 'onStartAppEvent'");
    // The button is kept here so that unbind can later remove the listener set on the next line.
    unbinder.startAppBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartAppEvent();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FPIntroduceActivity> implements Unbinder {
    private T target;

    View startAppBtn;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.banner = null;

      startAppBtn.setOnClickListener(null);
    }
  }
}
