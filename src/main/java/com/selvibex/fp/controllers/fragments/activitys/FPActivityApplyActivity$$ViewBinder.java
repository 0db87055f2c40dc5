/*
 * Wires an FPActivityApplyActivity's views, click handlers and two string resources into its
 * fields, and returns an unbinder that undoes the view and listener links. bind looks up each
 * required view through the Finder, casts it into the target field, and hands the two clickable
 * views to an InnerUnbinder so their listeners can be removed later. The unbinder drops its target
 * after the first unbind, so a second call throws.
 */
package com.selvibex.fp.controllers.fragments.activitys;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

public class FPActivityApplyActivity$$ViewBinder<T extends com.selvibex.fp.controllers.fragments.activitys.FPActivityApplyActivity> implements ViewBinder<T> {
  
  
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field and method that need this view, so a missing id is reported
    // in those terms.
    view = finder.findRequiredView(source, R.id.activity_apply_next_btn, "field 'applyNextBtn' and method 'onApplyNextBtnEvent'");
    target.applyNextBtn = finder.castView(view, R.id.activity_apply_next_btn, "field 'applyNextBtn'");
    // Kept apart from the cast field so unbind can detach the listener from this same view.
    unbinder.applyNextBtnView = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap does not start
    // two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyNextBtnEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_apply_name_view, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.activity_apply_name_view, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.activity_apply_phone_view, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.activity_apply_phone_view, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.activity_apply_company_view, "field 'companyView'");
    target.companyView = finder.castView(view, R.id.activity_apply_company_view, "field 'companyView'");
    view = finder.findRequiredView(source, R.id.activity_apply_position_name, "field 'positionView'");
    target.positionView = finder.castView(view, R.id.activity_apply_position_name, "field 'positionView'");
    // The close button has a handler but no field, so only the unbinder holds on to its view.
    view = finder.findRequiredView(source, R.id.activity_apply_close_btn, "method 'onPageCloseEvent'");
    unbinder.closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPageCloseEvent();
      }
    });
    // Strings come from the source's context resources rather than from views, and unbind leaves
    // them set.
    final Resources res = finder.getContext(source).getResources();
    target.activityApplyMember = res.getString(R.string.activity_apply_member);
    target.activityApplyNotMember = res.getString(R.string.activity_apply_not_member);
    return unbinder;
  }
  
  /**
   * Protected so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.selvibex.fp.controllers.fragments.activitys.FPActivityApplyActivity> implements Unbinder {
    
    View applyNextBtnView;
    View closeBtnView;
    
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks that bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      applyNextBtnView.setOnClickListener(null);
      target.applyNextBtn = null;
      target.nameView = null;
      target.phoneView = null;
      target.companyView = null;
      target.positionView = null;
      closeBtnView.setOnClickListener(null);
    }
  }
}
