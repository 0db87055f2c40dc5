/*
 * Connects FPNewsDetailActivity's fields and click handlers to the views of its layout. bind finds
 * each required view by id in the source and casts it to the field's type before storing it on the
 * target. It gives the clickable views debouncing listeners that call the activity's handler
 * methods, then reads three strings from resources. The returned InnerUnbinder holds the five
 * clickable views, so one later unbind call can remove their listeners and null every view field
 * that bind set.
 */
package com.selvibex.fp.controllers.fragments.news;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selvibex.fp.R;

public class FPNewsDetailActivity$$ViewBinder<T extends FPNewsDetailActivity> implements ViewBinder<T> {
  /**
   * Works through the views in a fixed order, with the strings last, so a missing id stops binding
   * at that view. The third argument of each lookup is only the text used in the error.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, and castView throws when the view is not of
    // the field's type, so the layout must contain every id below.
    view = finder.findRequiredView(source, R.id.news_detail_main_layout, "field 'newsDetailContentView'");
    target.newsDetailContentView = finder.castView(view, R.id.news_detail_main_layout, "field 'newsDetailContentView'");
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
    // No cast is needed here because the field is declared as a plain View.
    target.bottomMenuView = view;
    view = finder.findRequiredView(source, R.id.subscribe_block_bg_image_view, "field 'subcribeImageView'");
    target.subcribeImageView = finder.castView(view, R.id.subscribe_block_bg_image_view, "field 'subcribeImageView'");
    view = finder.findRequiredView(source, R.id.subscribe_block_title_view, "field 'subcribeTitleView'");
    target.subcribeTitleView = finder.castView(view, R.id.subscribe_block_title_view, "field 'subcribeTitleView'");
    view = finder.findRequiredView(source, R.id.subscribe_block_people_count_view, "field 'subscribePeopleCountView'");
    target.subscribePeopleCountView = finder.castView(view, R.id.subscribe_block_people_count_view, "field 'subscribePeopleCountView'");
    view = finder.findRequiredView(source, R.id.subscribe_block_news_count_view, "field 'subscribeNewsCountView'");
    target.subscribeNewsCountView = finder.castView(view, R.id.subscribe_block_news_count_view, "field 'subscribeNewsCountView'");
    // This view both fills a field and receives a click handler, so the error text names both.
    view = finder.findRequiredView(source, R.id.subscribe_block_read_btn, "field 'subscribeReadButton' and method 'onSubscribeReadEvent'");
    target.subscribeReadButton = finder.castView(view, R.id.subscribe_block_read_btn, "field 'subscribeReadButton'");
    // The unbinder keeps its own reference so unbind can clear the listener even after the target
    // field is nulled.
    unbinder.subscribeReadButtonView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive before the first one has
    // been handled. It then calls doClick, which forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onSubscribeReadEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_bar_comment_label_view, "field 'barCommentCountLabelView'");
    target.barCommentCountLabelView = finder.castView(view, R.id.bottom_bar_comment_label_view, "field 'barCommentCountLabelView'");
    view = finder.findRequiredView(source, R.id.bottom_bar_collect_label_view, "field 'barCollectCountLabelView'");
    target.barCollectCountLabelView = finder.castView(view, R.id.bottom_bar_collect_label_view, "field 'barCollectCountLabelView'");
    view = finder.findRequiredView(source, R.id.bottom_bar_collect_icon_view, "field 'barCollectIconView'");
    target.barCollectIconView = finder.castView(view, R.id.bottom_bar_collect_icon_view, "field 'barCollectIconView'");
    view = finder.findRequiredView(source, R.id.bottom_bar_collect_btn, "field 'barCollectBtn'");
    target.barCollectBtn = finder.castView(view, R.id.bottom_bar_collect_btn, "field 'barCollectBtn'");
    view = finder.findRequiredView(source, R.id.comment_list_title_view, "field 'commentTitleView'");
    target.commentTitleView = finder.castView(view, R.id.comment_list_title_view, "field 'commentTitleView'");
    view = finder.findRequiredView(source, R.id.comment_show_list_view, "field 'commentListView'");
    target.commentListView = finder.castView(view, R.id.comment_show_list_view, "field 'commentListView'");
    view = finder.findRequiredView(source, R.id.comment_show_all_btn, "field 'commentShowAllBtn' and method 'onShowAllCommentEvent'");
    target.commentShowAllBtn = finder.castView(view, R.id.comment_show_all_btn, "field 'commentShowAllBtn'");
    unbinder.commentShowAllBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onShowAllCommentEvent();
      }
    });
    // This layout has no field on the activity and only a click method, so the unbinder field is
    // its only reference.
    view = finder.findRequiredView(source, R.id.news_detail_subscribe_info_layout, "method 'onNewsDetailSubscribeInfoEvent'");
    unbinder.subscribeInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNewsDetailSubscribeInfoEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_bar_share_btn, "method 'onShareActionEvent'");
    unbinder.shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onShareActionEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_bar_back_btn, "method 'onBackEvent'");
    unbinder.backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackEvent();
      }
    });
    // The strings are read through the source's context, so a source that yields no context fails
    // here after all views are bound.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.peopleCount = res.getString(R.string.news_subscribe_block_people);
    target.newsCount = res.getString(R.string.news_subscribe_block_count);
    target.newsCommentTitle = res.getString(R.string.news_comment_title);
    // The caller must keep this object, because it is the only way to remove the listeners and
    // clear the fields later.
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass of the binder can return its own InnerUnbinder
   * subclass while bind still fills the fields it relies on.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until the first unbind and keeps the five views that have click listeners.
   */
  protected static class InnerUnbinder<T extends FPNewsDetailActivity> implements Unbinder {
    private T target;

    /**
     * These five views are set only by bind, and each must be non-null when unbind(T) runs.
     */
    View subscribeInfoLayoutView;

    View backBtnView;

    View shareBtnView;

    View commentShowAllBtnView;

    View subscribeReadButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is nulled after the first call, which makes a second call detectable.
     */
    @Override
    public final void unbind() {
      // A second call throws instead of running the clearing code again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each view field on the target that bind set and detaches the click listeners. The
     * three strings are left in place. Subclasses that override this should call super so every
     * field is still cleared.
     */
    protected void unbind(T target) {
      target.newsDetailContentView = null;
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
      target.subcribeImageView = null;
      target.subcribeTitleView = null;
      target.subscribePeopleCountView = null;
      target.subscribeNewsCountView = null;
      // The listener is removed before the field is cleared. Because this uses the unbinder's own
      // reference, the order within the method does not matter for the listeners.
      subscribeReadButtonView.setOnClickListener(null);
      target.subscribeReadButton = null;
      target.barCommentCountLabelView = null;
      target.barCollectCountLabelView = null;
      target.barCollectIconView = null;
      target.barCollectBtn = null;
      target.commentTitleView = null;
      target.commentListView = null;
      commentShowAllBtnView.setOnClickListener(null);
      target.commentShowAllBtn = null;
      subscribeInfoLayoutView.setOnClickListener(null);
      shareBtnView.setOnClickListener(null);
      backBtnView.setOnClickListener(null);
    }
  }
}
