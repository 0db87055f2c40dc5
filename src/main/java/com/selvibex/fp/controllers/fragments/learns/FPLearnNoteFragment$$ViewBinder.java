/*
 * Connects FPLearnNoteFragment's noteListView field to the learn_note_list_view view found inside
 * a given source, and returns an unbinder that later clears that field. bind fills the field, and
 * the unbinder's unbind may run only once, since a second call throws.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

public class FPLearnNoteFragment$$ViewBinder<T extends FPLearnNoteFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup: Butter Knife reports a missing view as an error naming this field instead
    // of leaving the field null.
    view = finder.findRequiredView(source, R.id.learn_note_list_view, "field 'noteListView'");
    target.noteListView = finder.castView(view, R.id.learn_note_list_view, "field 'noteListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FPLearnNoteFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference makes any later unbind() fail the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.noteListView = null;
    }
  }
}
