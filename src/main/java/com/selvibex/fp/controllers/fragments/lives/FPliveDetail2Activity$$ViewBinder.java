/*
 * Wires the views of FPliveDetail2Activity's layout into its fields, attaches click handlers and
 * reads one dimension, then returns an unbinder that undoes the wiring. bind looks up each id in
 * the source. Optional lookups may leave a field null, while required lookups fail when the id is
 * absent. Each button that gets a listener is also recorded on the InnerUnbinder, so unbind can
 * detach the listeners as well as clear the target's fields. A binding can be undone once; a
 * second unbind call throws.
 */
package com.selvibex.fp.controllers.fragments.lives;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.astuetz.PagerSlidingTabStrip;
import com.selvibex.fp.R;

public class FPliveDetail2Activity$$ViewBinder<T extends FPliveDetail2Activity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findOptionalView with a null description returns null when the id is not in the layout, so
    // these fields may stay null and the activity has to check them before use.
    view = finder.findOptionalView(source, R.id.live_detail_tabs, null);
    target.tabStrip = finder.castView(view, R.id.live_detail_tabs, "field 'tabStrip'");
    view = finder.findOptionalView(source, R.id.live_detail_tab_content, null);
    target.liveDetailTabContent = finder.castView(view, R.id.live_detail_tab_content, "field 'liveDetailTabContent'");
    view = finder.findOptionalView(source, R.id.live_detail_bottom_bar_view, null);
    target.liveDetailBottomBarView = view;
    view = finder.findOptionalView(source, R.id.live_detail_chat_bottom_bar_view, null);
    target.liveDetailChatBottomBarView = view;
    view = finder.findOptionalView(source, R.id.live_chat_input_view, null);
    target.chatInputBox = finder.castView(view, R.id.live_chat_input_view, "field 'chatInputBox'");
    view = finder.findOptionalView(source, R.id.bottom_bar_collect_btn, null);
    target.bottomBarCollectBtn = view;
    // Required lookups carry a description for the failure message, so a layout lacking any of
    // these four ids stops the binding here.
    view = finder.findRequiredView(source, R.id.fp_live_player_bottom, "field 'fpLivePlayerBottom'");
    target.fpLivePlayerBottom = view;
    view = finder.findRequiredView(source, R.id.fp_live_player_info_layout, "field 'fpLivePlayerInfoLayout'");
    target.fpLivePlayerInfoLayout = view;
    view = finder.findRequiredView(source, R.id.fp_live_playler_content_layout, "field 'fpLivePlayerContentLayout'");
    target.fpLivePlayerContentLayout = view;
    view = finder.findRequiredView(source, R.id.bottom_bar_comment_btn, "field 'bottomBarCommentBtn'");
    target.bottomBarCommentBtn = view;
    // Stored so InnerUnbinder.unbind can clear the listener; because this button is required,
    // unbind clears it without a null check.
    unbinder.commentBtn = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself,
    // so a quick double tap reaches onEnterCommentEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onEnterCommentEvent();
      }
    });
    view = finder.findOptionalView(source, R.id.bottom_bar_back_btn, null);
    // Optional buttons get a listener and are recorded only when present; both back buttons route
    // to the same onBackEvent.
    if (view != null) {
      unbinder.bottomBackBtn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onBackEvent();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.live_chat_back_btn, null);
    if (view != null) {
      unbinder.chatBackBtn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onBackEvent();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.live_chat_send_btn, null);
    if (view != null) {
      unbinder.chatSendBtn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onSendChatMessageClick();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.live_chat_acknowledge_btn, null);
    if (view != null) {
      unbinder.chatAcknowledgeBtn = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onSendGiftClick();
        }
      });
    }
    // The pixel size is resolved through the source's context, so it matches the current screen
    // density; the activity uses it as bottom padding in portrait.
    Context context = finder.getContext(source);
    target.paddingValue = context.getResources().getDimensionPixelSize(
      R.dimen.title_height);
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply its own InnerUnbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus each view that received a listener; the fields are package-visible so
   * bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends FPliveDetail2Activity> implements Unbinder {
    private T target;

    View commentBtn;
    View bottomBackBtn;
    View chatBackBtn;
    View chatSendBtn;
    View chatAcknowledgeBtn;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a binding that was already undone, so repeating unbind throws instead
      // of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and removes each recorded listener; the four optional buttons are
     * null-checked because bind stores them only when they existed.
     */
    protected void unbind(T target) {
      target.tabStrip = null;
      target.liveDetailTabContent = null;
      target.liveDetailBottomBarView = null;
      target.liveDetailChatBottomBarView = null;
      target.chatInputBox = null;
      target.bottomBarCollectBtn = null;
      target.fpLivePlayerBottom = null;
      target.fpLivePlayerInfoLayout = null;
      target.fpLivePlayerContentLayout = null;
      commentBtn.setOnClickListener(null);
      target.bottomBarCommentBtn = null;
      if (bottomBackBtn != null) {
        bottomBackBtn.setOnClickListener(null);
      }
      if (chatBackBtn != null) {
        chatBackBtn.setOnClickListener(null);
      }
      if (chatSendBtn != null) {
        chatSendBtn.setOnClickListener(null);
      }
      if (chatAcknowledgeBtn != null) {
        chatAcknowledgeBtn.setOnClickListener(null);
      }
    }
  }
}
