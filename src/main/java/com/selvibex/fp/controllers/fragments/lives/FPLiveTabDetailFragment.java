/*
 * Shows one live course's details from an FPLiveDetailModel passed in arguments, and decides what
 * the start button does. newInstance stores the model, and onCreate reads it back and builds the
 * "FPLiveApi/watchLive" request. onCreateView binds views, renders, sends that request and
 * registers on EventBus; onDestroyView undoes all of this. The button's label doubles as state:
 * onEnterLiveEvent compares it with the purchase label set in resetPlayButtonByLiveState to choose
 * among starting playback, opening purchase or showing a toast.
 */
package com.selvibex.fp.controllers.fragments.lives;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.lives.FPLiveDetailModel;
import com.selvibex.fp.player.FPPlayerObject;
import com.selvibex.fp.player.events.FPLivePlayerOnStartEvent;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.events.FPResponseDoneEvent;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;
import com.sdsmdg.tastytoast.TastyToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPLiveTabDetailFragment extends Fragment {
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    public static final String LIVE_DETAIL = "LIVE_DETAIL";

    @BindView(R.id.live_detail_title_view)
    TextView titleView;
    @BindView(R.id.live_detail_send_time_view)
    TextView sendTimeView;
    @BindView(R.id.live_detail_use_time_view)
    TextView useTimeView;
    @BindView(R.id.live_detail_lecture_view)
    TextView lectureView;
    @BindView(R.id.live_detail_price_view)
    TextView priceView;
    @BindView(R.id.live_detail_summary_view)
    WebView summaryView;
    @BindView(R.id.live_detail_start_btn)
    Button buyButton;
    /**
     * Every rendered field and the request's liveId come from this model.
     */
    private FPLiveDetailModel liveDetailModel;
    private FPIServerInterface requestStartLiveService;
    /**
     * Derived from the model in makeLiveState; onEnterLiveEvent branches on it.
     */
    private FPLiveDetailState currentLiveState;
    /**
     * Held so onDestroyView can release the bindings.
     */
    private Unbinder unbinder;

    /**
     * Putting the model in the arguments Bundle lets Android restore it when it recreates the
     * fragment.
     */
    public static FPLiveTabDetailFragment newInstance(FPLiveDetailModel liveDetailModel) {
        FPLiveTabDetailFragment detailFragment = new FPLiveTabDetailFragment();
        Bundle data = new Bundle();
        data.putParcelable(LIVE_DETAIL, liveDetailModel);
        detailFragment.setArguments(data);
        return detailFragment;
    }

    public FPLiveTabDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; with the empty constructor alone getArguments
        // returns null.
        liveDetailModel = getArguments().getParcelable(LIVE_DETAIL);

        // Responses are posted as FPOnWatchLiveEvent and handled by onWatchLiveEvent.
        requestStartLiveService = FPInterfaceServerFactory.newInstance().build("FPLiveApi/watchLive",
                new FPRequestParameter().addParameter("liveId", liveDetailModel.getId()),
                new FPResponseParameter(false),
                FPLiveDetailActivity.FPOnWatchLiveEvent.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fragment_pflive_tab_detail, container, false);

        unbinder = ButterKnife.bind(this, contentView);

        // Rendering also sends the watch request, so each view creation sends it once.
        renderLiveDetail();

        EventBus.getDefault().register(this);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unregistering first means onWatchLiveEvent cannot run after unbind nulls buyButton.
        requestStartLiveService.cancel();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchLiveEvent(FPLiveDetailActivity.FPOnWatchLiveEvent event) {
        FPJSONResult result = event.getResult();
        // A null result or any code other than 1000 re-enables the button with the watch label; a
        // 1000 leaves the button unchanged.
        if (result == null || result.getCode() != 1000) {
            buyButton.setText("观看直播");
            buyButton.setEnabled(true);
        }
    }


    private void renderLiveDetail() {
        titleView.setText("课程名称：" + liveDetailModel.getTitle());

        // A missing start time hides the row instead of showing an empty label.
        if (FPUtil.isEmpty(liveDetailModel.getStartLiveTime())) {
            sendTimeView.setVisibility(View.GONE);
        } else {
            sendTimeView.setText("发布时间：" + liveDetailModel.getStartLiveTime());
        }

        if (FPUtil.isEmpty(liveDetailModel.getStartLiveTime())) {
            useTimeView.setVisibility(View.GONE);
        } else {
            useTimeView.setText("直播时长：" + liveDetailModel.getStartLiveTime());
        }

        // The lecturer line uses the user object's toString, and the line is hidden when there is
        // no user.
        if (liveDetailModel.getUser() != null) {
            lectureView.setText("直播讲师：" + liveDetailModel.getUser().toString());
        } else {
            lectureView.setVisibility(View.GONE);
        }

        if (FPUtil.isEmpty(liveDetailModel.getSummary())) {
            summaryView.setVisibility(View.GONE);
        } else {
            // The summary is rendered into the WebView by the helper, or hidden when empty.
            FPUIUitl.loadNewsViewData(summaryView, liveDetailModel.getSummary());
        }

        // Must run before resetPlayButtonByLiveState, which reads currentLiveState.
        makeLiveState();

        resetPlayButtonByLiveState();

        requestStartLiveService.request();
    }

    @OnClick(R.id.live_detail_start_btn)
    public void onEnterLiveEvent() {
        // For UNSTART or LIVEING, playback starts if checkStartPlay allows it. Failing that, the
        // purchase label opens purchase, and otherwise a toast is shown. Other states can only
        // open purchase.
        if (currentLiveState == FPLiveDetailState.UNSTART || currentLiveState == FPLiveDetailState.LIVEING) {
            if (FPLiveDetailActivity.checkStartPlay(liveDetailModel)) {
                FPPlayerObject playerObject = new FPPlayerObject(liveDetailModel.getPullVideoUrl(), FPPlayerObject.FPPlayerMode.LIVE, liveDetailModel.getTitle());
                // The player gets the pull URL in LIVE mode, and disabling the button keeps
                // repeated taps from posting the start event again.
                EventBus.getDefault().post(new FPLivePlayerOnStartEvent(playerObject, true));
                buyButton.setEnabled(false);
                buyButton.setText("正在直播");
            } else if ("购买课程".equals(buyButton.getText().toString())) {
                FPNavgationUtil.openBuyLive(getActivity(), liveDetailModel);
            } else {
                // Reached when the course is unstarted or live, cannot play yet and is not showing
                // the purchase label.
                TastyToast.makeText(getActivity().getApplicationContext(), "直播未开始", 0, 4);
            }
        } else {
            if ("购买课程".equals(buyButton.getText().toString())) {
                FPNavgationUtil.openBuyLive(getActivity(), liveDetailModel);
            }
        }
    }

    private void makeLiveState() {
        currentLiveState = liveDetailModel.liveState();
    }

    private void resetPlayButtonByLiveState() {
        // Example: a price of 9.5 that is not bought shows "9.50" through %.2f and sets the
        // purchase label. A price of 0, or a bought course, hides the price, and only UNSTART then
        // changes the button.
        if (liveDetailModel.getPrice() > 0 && !liveDetailModel.isBuyed()) {
            priceView.setText(String.format("直播价格：%.2f元", liveDetailModel.getPrice()));
            buyButton.setText("购买课程");
        } else {
            priceView.setVisibility(View.GONE);
            if (FPLiveDetailState.UNSTART == currentLiveState) {
                buyButton.setEnabled(true);
                buyButton.setText("直播未开始");
            }
        }
    }

    /**
     * Carries an action name and FPJSONResult, passing both straight to FPResponseDoneEvent.
     */
    public static class FPStartWatchLiveEvent extends FPResponseDoneEvent {

        public FPStartWatchLiveEvent(String actionName, FPJSONResult result) {
            super(actionName, result);
        }
    }
}
