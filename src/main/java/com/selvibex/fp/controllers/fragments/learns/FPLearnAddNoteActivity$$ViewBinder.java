/*
 * Binds the note screen's title bar and text field to their layout views, and clears them again
 * later. bind looks up each required view by id in source, casts it to the field's type and
 * assigns it on target. It returns an unbinder that holds the target. That unbinder nulls both
 * fields, and a second unbind throws IllegalStateException.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;

public class FPLearnAddNoteActivity$$ViewBinder<T extends com.selvibex.fp.controllers.fragments.learns.FPLearnAddNoteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.learn_note_title_view, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.learn_note_title_view, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.learn_note_add_content_view, "field 'noteAddContentView'");
    target.noteAddContentView = finder.castView(view, R.id.learn_note_add_content_view, "field 'noteAddContentView'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an InnerUnbinder subclass whose unbind(T) clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.selvibex.fp.controllers.fragments.learns.FPLearnAddNoteActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null target is what marks the bindings as already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks the bindings cleared and stops the unbinder from keeping the
      // activity alive.
      target = null;
    }

    protected void unbind(T target) {
      target.titlebar = null;
      target.noteAddContentView = null;
    }
  }
}
