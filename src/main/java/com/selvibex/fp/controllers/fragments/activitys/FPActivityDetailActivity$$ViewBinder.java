/*
 * Fills the fields of an FPActivityDetailActivity from its content views and wires three of those
 * views to its click methods. bind looks up each required view by id in source, casts it to the
 * field's type, assigns it to the target, and at the end loads one string resource into a field.
 * Each view that gets a click listener is also stored on the InnerUnbinder that bind returns. A
 * later unbind() on that object nulls the same fields and removes the listeners through the stored
 * views. A second unbind() throws.
 */
package com.selvibex.fp.controllers.fragments.activitys;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

/**
 * The type parameter lets the same binder fill an FPActivityDetailActivity or any subclass of it,
 * since every access goes through target.
 */
public class FPActivityDetailActivity$$ViewBinder<T extends FPActivityDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each click-bearing view can be stored on it as soon as it
    // is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from source; the quoted text names the field and
    // is used in that failure's message.
    view = finder.findRequiredView(source, R.id.news_detail_main_layout, "field 'activityDetailLayout'");
    target.activityDetailLayout = finder.castView(view, R.id.news_detail_main_layout, "field 'activityDetailLayout'");
    view = finder.findRequiredView(source, R.id.fp_activity_apply_button_layout, "field 'activityApplyView'");
    // No castView here because the field is declared as a plain View.
    target.activityApplyView = view;
    view = finder.findRequiredView(source, R.id.fp_activity_apply_info_view, "field 'activityApplyInfoView'");
    target.activityApplyInfoView = finder.castView(view, R.id.fp_activity_apply_info_view, "field 'activityApplyInfoView'");
    // The description names both the field and the method, since this one view feeds both.
    view = finder.findRequiredView(source, R.id.fp_activity_apply_btn, "field 'activityAppyBtn' and method 'onActivityApplyEvent'");
    target.activityAppyBtn = finder.castView(view, R.id.fp_activity_apply_btn, "field 'activityAppyBtn'");
    // Kept on the unbinder so its listener can still be removed after unbind has already nulled
    // target.activityAppyBtn.
    unbinder.activityApplyBtnView = view;
    // ButterKnife's DebouncingOnClickListener drops taps that arrive in quick succession, so one
    // burst of taps produces one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActivityApplyEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.news_detail_image, "field 'newDetailImageView'");
    target.newDetailImageView = finder.castView(view, R.id.news_detail_image, "field 'newDetailImageView'");
    view = finder.findRequiredView(source, R.id.news_detail_palyer, "field 'newsDetailPalyer'");
    target.newsDetailPalyer = finder.castView(view, R.id.news_detail_palyer, "field 'newsDetailPalyer'");
    view = finder.findRequiredView(source, R.id.news_detail_subscribe_icon_view, "field 'subscribeIconView'");
    target.subscribeIconView = finder.castView(view, R.id.news_detail_subscribe_icon_view, "field 'subscribeIconView'");
    view = finder.findRequiredView(source, R.id.news_detail_subscribe_label_view, "field 'subscribeLabelView'");
    target.subscribeLabelView = finder.castView(view, R.id.news_detail_subscribe_label_view, "field 'subscribeLabelView'");
    view = finder.findRequiredView(source, R.id.news_detail_title_view, "field 'newsDetailTitleView'");
    target.newsDetailTitleView = finder.castView(view, R.id.news_detail_title_view, "field 'newsDetailTitleView'");
    view = finder.findRequiredView(source, R.id.news_detail_user_icon_view, "field 'userIconView'");
    target.userIconView = finder.castView(view, R.id.news_detail_user_icon_view, "field 'userIconView'");
    view = finder.findRequiredView(source, R.id.news_detail_user_name_view, "field 'userNameView'");
    target.userNameView = finder.castView(view, R.id.news_detail_user_name_view, "field 'userNameView'");
    view = finder.findRequiredView(source, R.id.news_detail_user_send_date_view, "field 'sendDateView'");
    target.sendDateView = finder.castView(view, R.id.news_detail_user_send_date_view, "field 'sendDateView'");
    view = finder.findRequiredView(source, R.id.news_detail_main_content_web_view, "field 'newsDetailMainContentView'");
    target.newsDetailMainContentView = finder.castView(view, R.id.news_detail_main_content_web_view, "field 'newsDetailMainContentView'");
    view = finder.findRequiredView(source, R.id.news_detail_bottom_menu, "field 'bottomMenuView'");
    target.bottomMenuView = view;
    view = finder.findRequiredView(source, R.id.news_detail_subscribe_info_layout, "field 'newsDetailSubscribeInfoLayout'");
    target.newsDetailSubscribeInfoLayout = view;
    view = finder.findRequiredView(source, R.id.fp_news_subscribe_block_layout, "field 'newsSubscribeBlockLayout'");
    target.newsSubscribeBlockLayout = view;
    view = finder.findRequiredView(source, R.id.fp_news_comment_block_layout, "field 'newsCommentBlockLayout'");
    target.newsCommentBlockLayout = view;
    view = finder.findRequiredView(source, R.id.bottom_bar_comment_label_view, "field 'barCommentCountLabelView'");
    target.barCommentCountLabelView = finder.castView(view, R.id.bottom_bar_comment_label_view, "field 'barCommentCountLabelView'");
    view = finder.findRequiredView(source, R.id.bottom_bar_collect_label_view, "field 'barCollectCountLabelView'");
    target.barCollectCountLabelView = finder.castView(view, R.id.bottom_bar_collect_label_view, "field 'barCollectCountLabelView'");
    view = finder.findRequiredView(source, R.id.bottom_bar_collect_icon_view, "field 'barCollectIconView'");
    target.barCollectIconView = finder.castView(view, R.id.bottom_bar_collect_icon_view, "field 'barCollectIconView'");
    view = finder.findRequiredView(source, R.id.bottom_bar_collect_btn, "field 'barCollectBtn'");
    target.barCollectBtn = finder.castView(view, R.id.bottom_bar_collect_btn, "field 'barCollectBtn'");
    view = finder.findRequiredView(source, R.id.top_media_layout, "field 'topMediaLayout'");
    target.topMediaLayout = finder.castView(view, R.id.top_media_layout, "field 'topMediaLayout'");
    // This view backs only a click method and has no field, so the unbinder holds the only
    // reference used to detach its listener.
    view = finder.findRequiredView(source, R.id.comment_show_all_btn, "method 'onShowAllCommentEvent'");
    unbinder.commentShowAllBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowAllCommentEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_bar_back_btn, "method 'onBackEvent'");
    unbinder.backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackEvent();
      }
    });
    // The string is read from the Resources of the context that finder gets from source, which is
    // where the views are found as well.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.newsCommentTitle = res.getString(R.string.news_comment_title);
    // The caller keeps this unbinder and calls unbind() on it to release the target.
    return unbinder;
  }

  /**
   * A protected hook, so a subclass binder can return its own InnerUnbinder subclass with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the three views with listeners; a null target marks the bindings as
   * already cleared.
   */
  protected static class InnerUnbinder<T extends FPActivityDetailActivity> implements Unbinder {
    private T target;

    View activityApplyBtnView;

    View commentShowAllBtnView;

    View backBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind is rejected, because the views and target have already been released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The target is passed in before the field is cleared, so an overriding unbind(T) still
      // receives it.
      unbind(target);
      target = null;
    }

    /**
     * Subclasses override this to clear more state. Listeners are removed through the views stored
     * on the unbinder, not through target fields that this method nulls.
     */
    protected void unbind(T target) {
      target.activityDetailLayout = null;
      target.activityApplyView = null;
      target.activityApplyInfoView = null;
      activityApplyBtnView.setOnClickListener(null);
      target.activityAppyBtn = null;
      target.newDetailImageView = null;
      target.newsDetailPalyer = null;
      target.subscribeIconView = null;
      target.subscribeLabelView = null;
      target.newsDetailTitleView = null;
      target.userIconView = null;
      target.userNameView = null;
      target.sendDateView = null;
      target.newsDetailMainContentView = null;
      target.bottomMenuView = null;
      target.newsDetailSubscribeInfoLayout = null;
      target.newsSubscribeBlockLayout = null;
      target.newsCommentBlockLayout = null;
      target.barCommentCountLabelView = null;
      target.barCollectCountLabelView = null;
      target.barCollectIconView = null;
      target.barCollectBtn = null;
      target.topMediaLayout = null;
      commentShowAllBtnView.setOnClickListener(null);
      backBtnView.setOnClickListener(null);
    }
  }
}
