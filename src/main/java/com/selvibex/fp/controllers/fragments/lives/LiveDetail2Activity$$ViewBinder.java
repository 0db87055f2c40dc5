/*
 * Binds LiveDetail2Activity's single player view and returns an unbinder that clears it. The
 * player id is required, so binding fails if the layout lacks it.
 */
package com.selvibex.fp.controllers.fragments.lives;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class LiveDetail2Activity$$ViewBinder<T extends LiveDetail2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.live_player, "field 'playerStandard'");
    target.playerStandard = finder.castView(view, R.id.live_player, "field 'playerStandard'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveDetail2Activity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.playerStandard = null;
    }
  }
}
