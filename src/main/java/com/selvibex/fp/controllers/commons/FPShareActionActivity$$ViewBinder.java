/*
 * Connects FPShareActionActivity's four buttons (close, wechat, commnt and weibo) to its handler
 * methods. bind finds each one as a required view, stores it in the InnerUnbinder and gives it a
 * debounced listener that calls the matching method. unbind removes all four listeners and nulls
 * the target, so a second unbind throws IllegalStateException.
 */
package com.selvibex.fp.controllers.commons;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

public class FPShareActionActivity$$ViewBinder<T extends FPShareActionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.close_share_window_btn, "method 'onCloseShareWindowEvent'");
    unbinder.closeBtn = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable step posted to the view
    // has run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseShareWindowEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.share_action_wechat_btn, "method 'onWechatEvent'");
    unbinder.wechatBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWechatEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.share_action_commnt_btn, "method 'onCommntEvent'");
    unbinder.commntBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommntEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.share_action_weibo_btn, "method 'onWeiboEvent'");
    unbinder.weiboBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeiboEvent();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FPShareActionActivity> implements Unbinder {
    private T target;

    View closeBtn;
    View wechatBtn;
    View commntBtn;
    View weiboBtn;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so this guard rejects every later call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      closeBtn.setOnClickListener(null);
      wechatBtn.setOnClickListener(null);
      commntBtn.setOnClickListener(null);
      weiboBtn.setOnClickListener(null);
    }
  }
}
