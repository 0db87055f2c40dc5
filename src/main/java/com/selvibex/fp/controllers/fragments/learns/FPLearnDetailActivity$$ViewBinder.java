/*
 * Wires the activity's layout views into its fields, attaches click handlers that forward to its
 * handler methods, and returns an unbinder that reverses all of it. bind looks up each id in
 * source through the Finder and casts the view wherever the field is narrower than View. It
 * records the four clickable views on the InnerUnbinder so their listeners can be cleared later.
 * unbind may run only once: it nulls the target's view fields and removes the listeners, and a
 * second call throws.
 */
package com.selvibex.fp.controllers.fragments.learns;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.astuetz.PagerSlidingTabStrip;
import com.selvibex.fp.R;
import com.selvibex.fp.ui.FPWrapContentHeightViewPager;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class FPLearnDetailActivity$$ViewBinder<T extends FPLearnDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as its
    // listener is set. createUnbinder is the hook a subclass can override to supply its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted
    // description names the field or method in that failure. Fields typed as plain View take the
    // found view directly; typed fields go through castView.
    view = finder.findRequiredView(source, R.id.fp_learn_title_view, "field 'learnTitleView'");
    target.learnTitleView = view;
    view = finder.findRequiredView(source, R.id.fp_learn_title_label_view, "field 'learnTitleLabelView'");
    target.learnTitleLabelView = finder.castView(view, R.id.fp_learn_title_label_view, "field 'learnTitleLabelView'");
    // The buy button both fills a field and gets a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.fp_learn_title_buy_btn, "field 'buyButton' and method 'onBuyButtonEvent'");
    target.buyButton = finder.castView(view, R.id.fp_learn_title_buy_btn, "field 'buyButton'");
    unbinder.buyButtonView = view;
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession, so a
    // double tap forwards only one call to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyButtonEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.fp_learn_video_player, "field 'videoPlayerStandard'");
    target.videoPlayerStandard = finder.castView(view, R.id.fp_learn_video_player, "field 'videoPlayerStandard'");
    view = finder.findRequiredView(source, R.id.fp_learn_detail_list_view, "field 'learnDetailListView'");
    target.learnDetailListView = finder.castView(view, R.id.fp_learn_detail_list_view, "field 'learnDetailListView'");
    view = finder.findRequiredView(source, R.id.fp_learn_detail_top_view, "field 'tabStrip'");
    target.tabStrip = finder.castView(view, R.id.fp_learn_detail_top_view, "field 'tabStrip'");
    view = finder.findRequiredView(source, R.id.fp_learn_detail_bottom_bar, "field 'learnDetailBottomBar'");
    target.learnDetailBottomBar = view;
    view = finder.findRequiredView(source, R.id.bottom_bar_collect_btn, "field 'collectButton'");
    target.collectButton = view;
    view = finder.findRequiredView(source, R.id.bottom_bar_collect_label_view, "field 'collectLabelView'");
    target.collectLabelView = finder.castView(view, R.id.bottom_bar_collect_label_view, "field 'collectLabelView'");
    view = finder.findRequiredView(source, R.id.bottom_bar_collect_icon_view, "field 'collectIconView'");
    target.collectIconView = finder.castView(view, R.id.bottom_bar_collect_icon_view, "field 'collectIconView'");
    view = finder.findRequiredView(source, R.id.bottom_bar_comment_label_view, "field 'commentLabelView'");
    target.commentLabelView = finder.castView(view, R.id.bottom_bar_comment_label_view, "field 'commentLabelView'");
    view = finder.findRequiredView(source, R.id.video_pre_layout, "field 'videoPreLayout'");
    target.videoPreLayout = view;
    view = finder.findRequiredView(source, R.id.video_pre_toast_label_view, "field 'videoPreToastLabelView'");
    target.videoPreToastLabelView = finder.castView(view, R.id.video_pre_toast_label_view, "field 'videoPreToastLabelView'");
    view = finder.findRequiredView(source, R.id.learn_add_note_btn, "field 'addNoteBtn' and method 'onAddNoteEvent'");
    target.addNoteBtn = finder.castView(view, R.id.learn_add_note_btn, "field 'addNoteBtn'");
    unbinder.addNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddNoteEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.learn_detail_content, "field 'learnDetailContent'");
    target.learnDetailContent = finder.castView(view, R.id.learn_detail_content, "field 'learnDetailContent'");
    // The back and close-toast buttons bind only a method, so no field is set. The view is kept on
    // the unbinder solely so its listener can be removed on unbind.
    view = finder.findRequiredView(source, R.id.bottom_bar_back_btn, "method 'onBackEvent'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.video_pre_toast_close_btn, "method 'onClosePreVideoEvent'");
    unbinder.closePreVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClosePreVideoEvent();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FPLearnDetailActivity> implements Unbinder {
    private T target;

    /**
     * The views whose click listeners must be detached on unbind.
     */
    View buyButtonView;

    View backView;

    View closePreVideoView;

    View addNoteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each field in the order bind set it and detaches the four listeners, so the views
     * stop holding the activity through the anonymous handlers.
     */
    protected void unbind(T target) {
      target.learnTitleView = null;
      target.learnTitleLabelView = null;
      buyButtonView.setOnClickListener(null);
      target.buyButton = null;
      target.videoPlayerStandard = null;
      target.learnDetailListView = null;
      target.tabStrip = null;
      target.learnDetailBottomBar = null;
      target.collectButton = null;
      target.collectLabelView = null;
      target.collectIconView = null;
      target.commentLabelView = null;
      target.videoPreLayout = null;
      target.videoPreToastLabelView = null;
      addNoteView.setOnClickListener(null);
      target.addNoteBtn = null;
      target.learnDetailContent = null;
      backView.setOnClickListener(null);
      closePreVideoView.setOnClickListener(null);
    }
  }
}
