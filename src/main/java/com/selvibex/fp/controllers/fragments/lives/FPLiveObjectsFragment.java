/*
 * Shows a grid of live items inside a container, loaded from "FPLiveApi/liveItems" through an
 * EventBus round trip. onCreateView binds views and builds the request for up to 1000 items from
 * offset 0. startLoadLiveObjects shows a placeholder and sends that request while no adapter
 * exists, and onLiveObjectEvent builds the adapter on the main thread and clears the placeholder.
 * The fragment is registered on EventBus from onAttach to onDetach. Tapping an item that costs
 * gold opens the purchase screen, while a free item goes to the listener and hides the fragment,
 * as do the close button and FPOnChatHideInputBoardEvent.
 */
package com.selvibex.fp.controllers.fragments.lives;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Optional;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.dispose.events.FPOnChatHideInputBoardEvent;
import com.selvibex.fp.dispose.events.FPOnLoadLiveItemEvent;
import com.selvibex.fp.models.lives.FPLiveObject;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPLiveObjectsFragment extends Fragment {
    @BindView(R.id.live_detail_object_list_view)
    GridView objectsListView;
    @BindView(R.id.live_object_layout)
    ViewGroup liveObjectLayout;
    /**
     * Null until the first successful load; it being non-null is what stops startLoadLiveObjects
     * from requesting again.
     */
    private FPLiveObjectListAdapter liveObjectListAdapter;
    /**
     * Built in onCreateView, so it is null before the view exists; startLoadLiveObjects and
     * onDetach both call it.
     */
    private FPIServerInterface requestLiveObjectsInterface;

    /**
     * Optional; when unset, picking a free item only hides the fragment.
     */
    private FPOnLiveObjectItemClickListener liveObjectItemClickListener;

    public interface FPOnLiveObjectItemClickListener {
        void selectObject(FPLiveObject liveObject);
    }

    public FPLiveObjectsFragment() {
        // Required empty public constructor
    }

    /**
     * Needs onCreateView to have run, since it uses liveObjectLayout and the request. After a
     * failed load the adapter stays null, so a later call retries.
     */
    public void startLoadLiveObjects() {
        if (liveObjectListAdapter == null) {
            // The placeholder covers the container until onLiveObjectEvent removes it.
            FPUIUitl.attachToEmptyData(liveObjectLayout, "加载直播物品");
            requestLiveObjectsInterface.request();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_fplive_objects, container, false);

        // The returned Unbinder is discarded, so this fragment never clears its bindings.
        ButterKnife.bind(this, contentView);

        // Results are posted as FPOnLoadLiveItemEvent, which routes them to onLiveObjectEvent; the
        // handler casts the result to a list of FPLiveObject, the class given here.
        requestLiveObjectsInterface = FPInterfaceServerFactory.newInstance().build("FPLiveApi/liveItems",
                new FPRequestParameter()
                        .addParameter("max", 1000)
                        .addParameter("offset", 0),
                new FPResponseParameter(true, true, FPLiveObject.class),
                FPOnLoadLiveItemEvent.class);

        return contentView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveObjectEvent(FPOnLoadLiveItemEvent event) {
        // On a failed check no adapter is set, and the grid keeps whatever it showed before.
        if (FPUIUitl.checkResponseData(event.getResult(), getActivity())) {
            List<FPLiveObject> liveObjects = (List<FPLiveObject>) event.getResult().getResult();
            // Each successful response replaces any earlier adapter with a fresh one.
            liveObjectListAdapter = new FPLiveObjectListAdapter(getContext());
            liveObjectListAdapter.setDatas(liveObjects);
            objectsListView.setAdapter(liveObjectListAdapter);
        }
        // Outside the check so the placeholder is cleared after a failure as well.
        FPUIUitl.removeDataView(liveObjectLayout);
    }

    @Subscribe
    public void onHideBoard(FPOnChatHideInputBoardEvent event) {
        // Hiding rather than removing keeps the loaded grid and adapter for the next show; with no
        // threadMode this runs on the posting thread.
        getFragmentManager().beginTransaction().hide(this).commit();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Pairs with unregister in onDetach, so events are received for the whole attach period.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        // Cancels any in-flight item request so its result is not delivered after detach.
        requestLiveObjectsInterface.cancel();
    }

    @OnItemClick(R.id.live_detail_object_list_view)
    public void onLiveObjectItemClick(int position) {
        FPLiveObject liveObject = liveObjectListAdapter.getItem(position);
        // Any positive gold cost routes to purchase and leaves the fragment shown; for example, a
        // cost of 0 selects the item and hides.
        if (liveObject.getNeedGoldCount() > 0) {
            // 购买物品
            FPNavgationUtil.openBuyLiveObject(getActivity(), liveObject);
        } else {
            if (liveObjectItemClickListener != null) {
                liveObjectItemClickListener.selectObject(liveObject);
            }
            // Called directly, not posted, so only this fragment hides.
            onHideBoard(new FPOnChatHideInputBoardEvent());
        }
    }

    /**
     * Optional because the close button may be absent from the inflated layout.
     */
    @Optional
    @OnClick(R.id.live_detail_object_close_btn)
    public void onLiveCloseBtnClick() {
        getFragmentManager().beginTransaction().hide(this).commit();
    }

    public void setLiveObjectItemClickListener(FPOnLiveObjectItemClickListener liveObjectItemClickListener) {
        this.liveObjectItemClickListener = liveObjectItemClickListener;
    }

    /**
     * Fills one grid cell per FPLiveObject with its name and image.
     */
    public static class FPLiveObjectListAdapter extends BGAAdapterViewAdapter<FPLiveObject> {
        public FPLiveObjectListAdapter(Context context, int itemLayoutId) {
            super(context, itemLayoutId);
        }

        public FPLiveObjectListAdapter(Context context) {
            this(context, R.layout.live_object_item);
        }

        @Override
        protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, FPLiveObject liveObject) {
            viewHolderHelper.setText(R.id.live_object_name_view, liveObject.getItemName());
            ImageView imageView = viewHolderHelper.getView(R.id.live_object_image_view);
            // The image is requested only for a non-empty URL; Universal Image Loader loads it
            // into the cell asynchronously.
            if (!FPUtil.isEmpty(liveObject.getItemImage())) {
                ImageLoader.getInstance().displayImage(liveObject.getItemImage(), imageView);
            }
        }
    }
}
