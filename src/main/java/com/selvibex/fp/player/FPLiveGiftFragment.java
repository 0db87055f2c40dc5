/*
 * Dialog for one live that loads the live's gift items into a grid and lets the user send one.
 * showGift packs the live id and the window gravity into arguments. onCreate builds the load and
 * consume requests and registers on EventBus, and onCreateView starts the load. Replies arrive as
 * FPOnLoadGiftEvent and FPOnConsumeGiftEvent in the main-thread subscriber methods. onDestroy
 * unregisters and cancels both requests.
 */
package com.selvibex.fp.player;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.controllers.fragments.lives.FPLiveObjectsFragment;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.lives.FPLiveObject;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.events.FPResponseDoneEvent;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播送礼物
 * Dialog listing the live's gift items. A paid item opens its purchase and is given once the
 * purchase succeeds; a free item is given at once. A given gift is announced with
 * FPOnGiveGiftSucessEvent.
 */
public class FPLiveGiftFragment extends DialogFragment {
    /**
     * Argument keys that showGift writes and onCreate reads.
     */
    private static final String LIVE_ID_ARGS = "LIVE_ID_ARGS";
    private static final String GRAVITY_ARGS = "GRAVITY_ARGS";

    /**
     * Both are set in onCreate from the arguments; without arguments, liveId stays null and
     * gravity stays 0.
     */
    private String liveId;
    private int gravity;

    private GridView objectsListView;
    private ViewGroup liveObjectLayout;
    /**
     * Created only when the item load passes its check. Cells exist only after it is set on the
     * grid, so clicks never find it null.
     */
    private FPLiveObjectsFragment.FPLiveObjectListAdapter liveObjectListAdapter;

    /**
     * Each request is built once in onCreate and reused. Its reply comes back as the event class
     * passed to build.
     */
    private FPIServerInterface requestLiveObjectsInterface;
    private FPIServerInterface requestConsumeInterface;

    /**
     * 正在送出的礼物
     */
    private FPLiveObject giveLiveObject;

    /**
     * Centred form of showGift.
     */
    public static void showGift(String liveId, FragmentManager fragmentManager) {
        showGift(liveId, Gravity.CENTER, fragmentManager);
    }

    /**
     * @param gravity where the dialog sits on the screen, e.g. Gravity.BOTTOM (80)
     */
    public static void showGift(String liveId, int gravity, FragmentManager fragmentManager) {
        // Each call makes a new fragment, shown under its class name as the tag.
        FPLiveGiftFragment fragment = new FPLiveGiftFragment();
        Bundle args = new Bundle();
        args.putString(LIVE_ID_ARGS, liveId);
        args.putInt(GRAVITY_ARGS, gravity);
        fragment.setArguments(args);
        fragment.show(fragmentManager, FPLiveGiftFragment.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveId = getArguments().getString(LIVE_ID_ARGS);
            // Falls back to Gravity.CENTER when the key is absent.
            gravity = getArguments().getInt(GRAVITY_ARGS, Gravity.CENTER);
        }
        // One page of up to 1000 items, as the old gift grid asks.
        requestLiveObjectsInterface = FPInterfaceServerFactory.newInstance().build("FPLiveApi/liveItems",
                new FPRequestParameter()
                        .addParameter("max", 1000)
                        .addParameter("offset", 0),
                new FPResponseParameter(true, true, FPLiveObject.class),
                FPOnLoadGiftEvent.class);
        // liveId is fixed into this request here, so it has to be read from the arguments first;
        // the item id is supplied per gift in giveGift.
        requestConsumeInterface = FPInterfaceServerFactory.newInstance().build("FPLiveApi/consumeLiveItem",
                new FPRequestParameter().addParameter("liveId", liveId),
                new FPResponseParameter(true),
                FPOnConsumeGiftEvent.class);
        //注册事件监听, 购买礼物时界面被覆盖也能收到购买结果
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before the dialog's content is set, which DialogFragment does only after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.fragment_fplive_objects, container, false);

        objectsListView = (GridView) contentView.findViewById(R.id.live_detail_object_list_view);
        liveObjectLayout = (ViewGroup) contentView.findViewById(R.id.live_object_layout);
        objectsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onLiveObjectItemClick(position);
            }
        });
        contentView.findViewById(R.id.live_detail_object_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss still closes the dialog after the activity has saved
                // its state, where dismiss() would throw.
                dismissAllowingStateLoss();
            }
        });

        // The placeholder stays until onLoadGiftEvent removes it.
        FPUIUitl.attachToEmptyData(liveObjectLayout, "加载直播物品");
        // The reply is handled in onLoadGiftEvent.
        requestLiveObjectsInterface.request();

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window is only available from onStart, so the gravity taken from the
        // arguments is applied here each time the dialog starts.
        getDialog().getWindow().setGravity(gravity);
    }

    @Override
    public void onDestroy() {
        //取消注册事件
        EventBus.getDefault().unregister(this);
        requestLiveObjectsInterface.cancel();
        requestConsumeInterface.cancel();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadGiftEvent(FPOnLoadGiftEvent event) {
        // On a failed check, no adapter is set, so the grid stays empty and cannot be clicked.
        if (FPUIUitl.checkResponseData(event.getResult(), getActivity())) {
            // The load request was built with FPLiveObject.class, which is why the result is cast
            // to a list of FPLiveObject.
            List<FPLiveObject> liveObjects = (List<FPLiveObject>) event.getResult().getResult();
            liveObjectListAdapter = new FPLiveObjectsFragment.FPLiveObjectListAdapter(getActivity());
            liveObjectListAdapter.setDatas(liveObjects);
            objectsListView.setAdapter(liveObjectListAdapter);
        }
        // Runs on success and failure alike, so the loading placeholder always goes away.
        FPUIUitl.removeDataView(liveObjectLayout);
    }

    /**
     * Items with a positive price open the purchase screen; the others are given at once.
     */
    protected void onLiveObjectItemClick(int position) {
        // A grid position maps straight to the adapter's data; for example, the third cell is item
        // 2.
        FPLiveObject liveObject = liveObjectListAdapter.getItem(position);
        // A price of 0 or below takes the else branch.
        if (liveObject.getNeedGoldCount() > 0) {
            // 购买礼物
            FPNavgationUtil.openBuyLiveObject(getActivity(), liveObject);
        } else {
            giveGift(liveObject);
        }
    }

    private void giveGift(FPLiveObject liveObject) {
        // Kept for onConsumeGiftEvent, which reports whichever item was set here last.
        giveLiveObject = liveObject;
        // Sends the item's id as liveItemId on the consume request built with the live id.
        requestConsumeInterface.requestWithParameter(new FPRequestParameter().addParameter("liveItemId", liveObject.getId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConsumeGiftEvent(FPOnConsumeGiftEvent event) {
        if (FPUIUitl.checkResponseData(event.getResult(), getActivity())) {
            // Other subscribers learn of the gift from this event. The dialog closes only on
            // success, so after a failed check it stays open for another try.
            EventBus.getDefault().post(new FPOnGiveGiftSucessEvent(giveLiveObject));
            dismissAllowingStateLoss();
        }
    }

    /**
     * Reply event for the item load; it carries the action name and the parsed FPJSONResult.
     */
    public static class FPOnLoadGiftEvent extends FPResponseDoneEvent {
        public FPOnLoadGiftEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }

    /**
     * Reply event for the consume request, read by onConsumeGiftEvent.
     */
    public static class FPOnConsumeGiftEvent extends FPResponseDoneEvent {
        public FPOnConsumeGiftEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }

    /**
     * 送礼物成功事件
     */
    public static class FPOnGiveGiftSucessEvent {
        /**
         * The item given, as taken from giveLiveObject.
         */
        private FPLiveObject liveObject;

        public FPOnGiveGiftSucessEvent(FPLiveObject liveObject) {
            this.liveObject = liveObject;
        }

        public FPLiveObject getLiveObject() {
            return liveObject;
        }
    }
}
