/*
 * Shows a live room's chat: it logs into the Tencent IM service when its view is built, joins the
 * room given at creation, and turns incoming text, connection events, local sends and gifts into
 * rows of a list. Every row goes through the default EventBus: pushSystemMessage, pushTextMessage
 * and pushIMMessages post FPOnPushMessageEvent or FPOnPushListMessageEvent, and this fragment's
 * own MAIN-thread subscribers append them to the adapter, whatever thread posted them. Other
 * screens send chat text by posting FPOnPushMessageToIMEvent. Bus registration spans onCreate to
 * onDestroy, while the IM listener and login span onCreateView to onDestroyView. A single tap on
 * the list posts FPOnChatHideInputBoardEvent and hides the keyboard.
 */
package com.selvibex.fp.controllers.fragments.lives;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.events.news.FPIMUtil;
import com.selvibex.fp.dispose.events.FPOnChatHideInputBoardEvent;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.player.FPLiveGiftFragment;
import com.selvibex.fp.ui.StringUtils;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPLiveChatFragment extends Fragment
    implements View.OnTouchListener, GestureDetector.OnGestureListener, TIMMessageListener, TIMConnListener, TIMCallBack {

  /**
   * Assigned by ButterKnife.bind in onCreateView; package-private so the binder can set and clear
   * it directly.
   */
  @BindView(R.id.live_chat_list_view)
  ListView chatListView;

  /**
   * Created in onCreateView; the push subscribers append rows to it.
   */
  private FPLiveChatListAdapter listAdapter;

  /**
   * Receives every touch on the list; only onSingleTapUp acts on what it detects.
   */
  private GestureDetector gd;

  private InputMethodManager im;

  /**
   * Read from FPSession in onCreateView; its identifier, password and sig drive the login, and its
   * toString names the sender in echoed chat and gift rows.
   */
  private FPUser user;

  /**
   * Used for both joinRoom and sendMessage, so it must be set before login succeeds or a message
   * is sent.
   */
  private String roomId;

  private static final String ROOM_ID = "ROOM_ID";

  /**
   * Called for each outgoing message; a failure adds a system row with the code and description,
   * while success adds nothing because the text was already echoed when sent.
   */
  private TIMValueCallBack<TIMMessage> valueCallBack = new TIMValueCallBack<TIMMessage>() {
    @Override public void onError(int code, String desc) {
      pushSystemMessage("发送消息失败，错误" + code + "，消息:" + desc);
    }

    @Override public void onSuccess(TIMMessage timMessage) {

    }
  };

  public static FPLiveChatFragment newLiveChatInstance(String roomId) {
    FPLiveChatFragment chatFragment = new FPLiveChatFragment();
    chatFragment.setRoomId(roomId);
    // Kept in the arguments as well, so a fragment the system rebuilds still knows its room.
    Bundle args = new Bundle();
    args.putString(ROOM_ID, roomId);
    chatFragment.setArguments(args);
    return chatFragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When built through newLiveChatInstance this sets the same id again; after the system
    // rebuilds the fragment it is the only source of roomId.
    if (getArguments() != null) {
      setRoomId(getArguments().getString(ROOM_ID));
    }
    // Kept for onSingleTapUp, which hides the keyboard.
    im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Registered here and unregistered in onDestroy, so events posted between those calls reach
    // the subscribers below.
    EventBus.getDefault().register(this);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View contentView = inflater.inflate(R.layout.fragment_fplive_chat, container, false);
    // Must run before chatListView is used on the next lines, since it is what assigns that field.
    ButterKnife.bind(this, contentView);

    // Fetched before the login call because loginWithSig reads its credentials.
    user = FPSession.shareInstance().fetchUser();
    listAdapter = new FPLiveChatListAdapter(getContext());
    chatListView.setAdapter(listAdapter);

    chatListView.setOnTouchListener(this);
    gd = new GestureDetector(getContext(), this);

    // The message listener and login start each time a view is built; onDestroyView removes the
    // listener and logs out, keeping them paired per view. This fragment is the login callback,
    // answered by onSuccess or onError.
    TIMManager.getInstance().addMessageListener(this);
    FPIMUtil.loginWithSig(user.getUserIdentifier(), user.getUserPassword(), user.getUserSig(), this);

    return contentView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    TIMManager.getInstance().removeMessageListener(this);
    FPIMUtil.logout(this);
    chatListView.setOnTouchListener(null);
  }

  @Override public boolean onTouch(View view, MotionEvent motionEvent) {
    // Returning false afterwards leaves the touch unconsumed, so the list still scrolls and
    // handles it itself.
    gd.onTouchEvent(motionEvent);
    return false;
  }

  @Override public boolean onDown(MotionEvent motionEvent) {
    return false;
  }

  @Override public void onShowPress(MotionEvent motionEvent) {

  }

  /**
   * The input view is looked up in the activity, not in this fragment's layout, to get the window
   * token for hiding the keyboard.
   */
  @Override public boolean onSingleTapUp(MotionEvent motionEvent) {
    EventBus.getDefault().post(new FPOnChatHideInputBoardEvent());
    im.hideSoftInputFromWindow(getActivity().findViewById(R.id.live_chat_input_view).getWindowToken(), 0);
    return false;
  }

  @Override public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
    return false;
  }

  @Override public void onLongPress(MotionEvent motionEvent) {

  }

  @Override
  public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
    return false;
  }

  /**
   * Each batch from IM becomes one list event; see createIMMessageToLocalMessages.
   */
  @Override public boolean onNewMessages(List<TIMMessage> list) {
    pushIMMessages(list);
    return true;
  }

  @Override public void onConnected() {
    pushSystemMessage("与IM服务器连接成功");
  }

  @Override public void onDisconnected(int code, String desc) {
    pushSystemMessage("与IM服务器连接失败，错误：" + code + "，消息：" + desc);
  }

  @Override public void onWifiNeedAuth(String name) {

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPushMessageShowEvent(FPOnPushMessageEvent event) {
    // Single rows with a null message are dropped.
    if (event.getMsg() != null) {
      listAdapter.addLastItem(event.getMsg());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPushListMessageShowEvent(FPOnPushListMessageEvent event) {
    // The list is null when pushIMMessages got a null batch, so that case adds nothing.
    if (event.getMsgList() != null) {
      listAdapter.addMoreDatas(event.getMsgList());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPushMessageToIMEvent(FPOnPushMessageToIMEvent event) {
    // The text is sent to the room and echoed locally as a text row at once, before the send
    // result is known; a later failure adds a separate system row through valueCallBack.
    if (!StringUtils.isEmpty(event.getTextMessage())) {
      FPIMUtil.sendMessage(event.getTextMessage(), roomId, valueCallBack);
      pushTextMessage(user.toString() + "说:" + event.getTextMessage());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGiveGiftSuccessEvent(FPLiveGiftFragment.FPOnGiveGiftSucessEvent event) {
    pushSystemMessage(user.toString() + "向老师送出礼物" + event.getLiveObject().getItemName());
  }

  /**
   * Rows are posted to the bus rather than added to the adapter directly, so the MAIN-thread
   * subscriber does the list update; null messages are not posted.
   */
  protected void pushShowMessage(FPLiveChatMessage message) {
    if (message != null) {
      EventBus.getDefault().post(new FPOnPushMessageEvent(message));
    }
  }

  protected void pushSystemMessage(String systemTextMessage) {
    FPLiveChatMessage chatMessage = new FPLiveChatMessage(ChatMessageType.SYSTEM, systemTextMessage);
    pushShowMessage(chatMessage);
  }

  protected void pushTextMessage(String textMessage) {
    // Typed IMAGE_AND_TEXT so the adapter renders the text as HTML.
    FPLiveChatMessage chatMessage = new FPLiveChatMessage(ChatMessageType.IMAGE_AND_TEXT, textMessage);
    pushShowMessage(chatMessage);
  }

  /**
   * Builds one row per Text element, each as "sender:text", and skips other element types. A null
   * message gives null; a message without text elements gives an empty list. Example: sender "u1"
   * with elements Text "hi", an image, Text "ok" yields rows "u1:hi" and "u1:ok".
   */
  protected List<FPLiveChatMessage> createIMMessageToLocalMessage(TIMMessage timMessage) {
    List<FPLiveChatMessage> messages = null;
    if (timMessage != null) {
      messages = new ArrayList<>();
      for (int index = 0; index < timMessage.getElementCount(); index++) {
        TIMElem timElem = timMessage.getElement(index);
        // 每个element可能是文本，图片，视频等等
        TIMElemType elemType = timElem.getType();
        //对于文本消息，需要将element转型为TIMTextElem，其他的也是如此
        if (elemType == TIMElemType.Text) {
          TIMTextElem elem = (TIMTextElem) timElem;
          messages.add(new FPLiveChatMessage(ChatMessageType.IMAGE_AND_TEXT,
              timMessage.getSender() + ":" + elem.getText()));
        }
      }
    }
    return messages;
  }

  /**
   * Flattens the rows of every message in order; a null list returns null, and null entries are
   * skipped because their conversion returns null.
   */
  protected List<FPLiveChatMessage> createIMMessageToLocalMessages(List<TIMMessage> timMessages) {
    List<FPLiveChatMessage> messages = null;
    if (timMessages != null) {
      messages = new ArrayList<>();
      List<FPLiveChatMessage> msgs;
      for (TIMMessage msg : timMessages) {
        msgs = createIMMessageToLocalMessage(msg);
        if (msgs != null) {
          messages.addAll(msgs);
        }
      }
    }
    return messages;
  }

  protected void pushIMMessages(List<TIMMessage> messages) {
    // The converted list may be null; it is posted anyway and the subscriber ignores it.
    EventBus.getDefault().post(new FPOnPushListMessageEvent(createIMMessageToLocalMessages(messages)));
  }

  /**
   * Login callback from loginWithSig in onCreateView; a failure only adds a system row and no room
   * is joined.
   */
  @Override public void onError(int code, String desc) {
    pushSystemMessage("登陆IM服务器失败，错误:" + code + ",消息:" + desc);
  }

  @Override public void onSuccess() {
    pushSystemMessage("登陆IM服务器成功");
    // The room is joined only after login succeeds, using the current roomId.
    FPIMUtil.joinRoom(this.roomId, user.getUserIdentifier(), new TIMCallBack() {
      @Override public void onError(int code, String desc) {
        // Error code 10013 is reported with the same row as a successful entry.
        if (code == 10013) {
          pushSystemMessage("进入聊天室成功");
        } else {
          pushSystemMessage("进入聊天室失败，错误:" + code + ",消息:" + desc);
        }
      }

      @Override public void onSuccess() {
        pushSystemMessage("进入聊天室成功");
      }
    });

  }

  /**
   * Carries one row from pushShowMessage to onPushMessageShowEvent.
   */
  public static class FPOnPushMessageEvent {
    FPLiveChatMessage msg;

    public FPOnPushMessageEvent(FPLiveChatMessage msg) {
      this.msg = msg;
    }

    public FPLiveChatMessage getMsg() {
      return msg;
    }
  }

  /**
   * Carries a converted IM batch, possibly null, to onPushListMessageShowEvent.
   */
  public static class FPOnPushListMessageEvent {
    List<FPLiveChatMessage> msgList;

    public FPOnPushListMessageEvent(List<FPLiveChatMessage> msgList) {
      this.msgList = msgList;
    }

    public List<FPLiveChatMessage> getMsgList() {
      return msgList;
    }
  }

  /**
   * Posted by other screens to have this fragment send text to the room and echo it.
   */
  public static class FPOnPushMessageToIMEvent {
    String textMessage;

    public FPOnPushMessageToIMEvent(String textMessage) {
      this.textMessage = textMessage;
    }


    public String getTextMessage() {
      return textMessage;
    }
  }

  /**
   * Fills rows of fp_live_chat_list_item; BGAAdapterViewAdapter supplies the list data and view
   * reuse, and fillData sets each row's text and color.
   */
  public static class FPLiveChatListAdapter extends BGAAdapterViewAdapter<FPLiveChatMessage> {
    public FPLiveChatListAdapter(Context context, int itemLayoutId) {
      super(context, itemLayoutId);
    }

    public FPLiveChatListAdapter(Context context) {
      this(context, R.layout.fp_live_chat_list_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, FPLiveChatMessage fpLiveChatMessage) {
      TextView messageView = viewHolderHelper.getView(R.id.live_chat_list_message_view);
      // System rows show raw text in the theme color, while IMAGE_AND_TEXT rows parse the text as
      // HTML; a TEXT row matches neither branch.
      if (fpLiveChatMessage.getMessageType() == ChatMessageType.SYSTEM) {
        makeSystemMessageSytle(messageView);
        messageView.setText(fpLiveChatMessage.getMessage());
      } else if (fpLiveChatMessage.getMessageType() == ChatMessageType.IMAGE_AND_TEXT) {
        // The row's own color (#333333), which a reused system row may have changed.
        messageView.setTextColor(0xFF333333);
        messageView.setText(Html.fromHtml(fpLiveChatMessage.getMessage()));
      }
    }

    protected void makeSystemMessageSytle(TextView messageView) {
      if (messageView != null) {
        messageView.setTextColor(ContextCompat.getColor(messageView.getContext(), R.color.colorTextColor));
      }
    }
  }

  /**
   * Each type carries a numeric code, and toString picks a display label by that code rather than
   * by the constant.
   */
  public enum ChatMessageType {
    SYSTEM(1),
    TEXT(2),
    IMAGE_AND_TEXT(3);

    private int code;

    ChatMessageType(int code) {
      this.code = code;
    }

    @Override
    public String toString() {
      String name = super.toString();
      // Example: SYSTEM has code 1 and prints as its label; a code outside 1 to 3 falls back to
      // the constant's name.
      switch (code) {
        case 1:
          name = "系统消息";
          break;
        case 2:
          name = "文本消息";
          break;
        case 3:
          name = "图文消息";
          break;
      }
      return name;
    }

    public int getCode() {
      return code;
    }

    public void setCode(int code) {
      this.code = code;
    }
  }

  /**
   * One list row: its type selects the rendering in fillData, and toString returns just the text.
   */
  public static final class FPLiveChatMessage {
    private ChatMessageType messageType;
    private String message;

    public FPLiveChatMessage(ChatMessageType messageType, String message) {
      this.messageType = messageType;
      this.message = message;
    }

    public ChatMessageType getMessageType() {
      return messageType;
    }

    public void setMessageType(ChatMessageType messageType) {
      this.messageType = messageType;
    }

    public String getMessage() {
      return message;
    }

    public void setMessage(String message) {
      this.message = message;
    }

    @Override
    public String toString() {
      return message;
    }
  }

  public void setRoomId(String roomId) {
    // Called by the factory and again from onCreate with the argument value, logging the id each
    // time.
    Log.d(getClass().getName(), "群组ID：" + roomId);
    this.roomId = roomId;
  }
}
