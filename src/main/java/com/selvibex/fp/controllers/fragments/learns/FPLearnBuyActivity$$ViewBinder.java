/*
 * Wires the purchase screen's views to its fields and handlers once the layout exists, and returns
 * an unbinder that later undoes that wiring. bind looks up each required view by id and casts it
 * into the target's field. It also attaches listeners that forward list taps, select-all toggles
 * and buy clicks to the target's methods. The views that got listeners are kept on the unbinder,
 * so unbind can detach them and null the fields. unbind works once; a second call throws.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPLearnBuyActivity$$ViewBinder<T extends FPLearnBuyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from source, so every view bound here must
    // exist in the inflated layout; the description string only names the binding in that failure.
    view = finder.findRequiredView(source, R.id.learn_buy_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.learn_buy_title_view, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.learn_buy_catalog_list_view, "field 'catalogListView' and method 'onLearnBuyCatalogItemClick'");
    target.catalogListView = finder.castView(view, R.id.learn_buy_catalog_list_view, "field 'catalogListView'");
    // The raw view is kept on the unbinder so unbind can remove the item listener without going
    // through the target's field.
    unbinder.catalogListItemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onLearnBuyCatalogItemClick(position);
      }
    });
    view = finder.findRequiredView(source, R.id.learn_buy_sum_label_view, "field 'sumLabelView'");
    target.sumLabelView = finder.castView(view, R.id.learn_buy_sum_label_view, "field 'sumLabelView'");
    view = finder.findRequiredView(source, R.id.learn_buy_all_check, "field 'allCheck' and method 'onLearnBuyAllCheckEvent'");
    target.allCheck = finder.castView(view, R.id.learn_buy_all_check, "field 'allCheck'");
    unbinder.allCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onLearnBuyAllCheckEvent(buttonView, isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.learn_buy_btn, "method 'onLearnBuyClick'");
    unbinder.buyView = view;
    // Debounced, so a burst of quick repeat taps reaches onLearnBuyClick as one call instead of
    // several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLearnBuyClick();
      }
    });
    return unbinder;
  }

  /**
   * Hook that a subclass can override to supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends FPLearnBuyActivity> implements Unbinder {
    private T target;

    View catalogListItemView;

    View allCheckView;

    View buyView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means bindings were already released, which is how a repeat call is
      // detected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.titlebar = null;
      ((AdapterView<?>) catalogListItemView).setOnItemClickListener(null);
      target.catalogListView = null;
      target.sumLabelView = null;
      ((CompoundButton) allCheckView).setOnCheckedChangeListener(null);
      target.allCheck = null;
      buyView.setOnClickListener(null);
    }
  }
}
