/*
 * Attaches a FPActivityRequestCodeActivity to its views. bind finds the request button, the code
 * input and the title bar by id and assigns them to the target's fields. The button gets a
 * DebouncingOnClickListener that calls the target's onRequestCodeEvent, so rapid repeated taps
 * lead to a single call. The InnerUnbinder keeps the button view so that unbind can remove that
 * listener before nulling all three fields. Its final unbind throws IllegalStateException on a
 * second call, because target is set to null after the first.
 */
package com.selvibex.fp.controllers.fragments.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPActivityRequestCodeActivity$$ViewBinder<T extends FPActivityRequestCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.activity_apply_request_code_btn, "field 'requestCodeButton' and method 'onRequestCodeEvent'");
    target.requestCodeButton = finder.castView(view, R.id.activity_apply_request_code_btn, "field 'requestCodeButton'");
    // Held so that unbind can clear the click listener on this same view after the target's field
    // is nulled.
    unbinder.requestCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRequestCodeEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_apply_request_code_input_view, "field 'requestCodeInputView'");
    target.requestCodeInputView = finder.castView(view, R.id.activity_apply_request_code_input_view, "field 'requestCodeInputView'");
    view = finder.findRequiredView(source, R.id.activity_apply_request_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.activity_apply_request_title_view, "field 'titlebar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FPActivityRequestCodeActivity> implements Unbinder {
    private T target;

    View requestCodeBtnView;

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
      requestCodeBtnView.setOnClickListener(null);
      target.requestCodeButton = null;
      target.requestCodeInputView = null;
      target.titlebar = null;
    }
  }
}
