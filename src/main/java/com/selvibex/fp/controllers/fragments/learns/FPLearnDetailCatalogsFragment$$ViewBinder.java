/*
 * Wires the catalog list of the course detail screen. bind finds the required list view, stores it
 * in the fragment's field and forwards each item tap as onCatalogListItemClick(position). The
 * unbinder keeps the list view so unbind can remove the item listener and clear the field.
 * Unbinding may happen once; a second call throws.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

public class FPLearnDetailCatalogsFragment$$ViewBinder<T extends FPLearnDetailCatalogsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fp_learn_detail_catalog_list_view, "field 'catalogListView' and method 'onCatalogListItemClick'");
    target.catalogListView = finder.castView(view, R.id.fp_learn_detail_catalog_list_view, "field 'catalogListView'");
    // Kept on the unbinder so unbind can reach the view without reading the fragment's field.
    unbinder.catalogListItemView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onCatalogListItemClick(position);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends FPLearnDetailCatalogsFragment> implements Unbinder {
    private T target;

    View catalogListItemView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a null here means a repeat call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      ((AdapterView<?>) catalogListItemView).setOnItemClickListener(null);
      target.catalogListView = null;
    }
  }
}
