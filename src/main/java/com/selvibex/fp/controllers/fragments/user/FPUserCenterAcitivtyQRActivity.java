/*
 * Shows one event sign-up for the logged-in user as a seat label and a QR code. onCreate reads the
 * event id from the intent and, if the session has a user, starts a detail request whose reply
 * arrives as an FPOnActivityDetailEvent on the main thread. That handler fills in the seat text
 * and posts a MakeQREvent holding a sign-in URL. The MakeQREvent is rendered into a bitmap on a
 * background thread, which posts a ShowQREvent back to the main thread to display the image and
 * hide the progress bar. These subscribers run only while this instance is registered with the
 * default EventBus.
 */
package com.selvibex.fp.controllers.fragments.user;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.dispose.events.FPOnActivityDetailEvent;
import com.selvibex.fp.models.activities.FPActivityDetail;
import com.selvibex.fp.models.activities.FPSeat;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPUIUitl;

import net.glxn.qrgen.android.QRCode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FPUserCenterAcitivtyQRActivity extends FPBaseActivity {

    /**
     * Intent extra key for the event id, which onCreate reads as a string and gets null if the
     * caller omitted it.
     */
    public static final String ACTIVITY_ID = "ACTIVITY_ID";
    @BindView(R.id.user_center_activity_qr_content_layout)
    ViewGroup contentLayout;
    @BindView(R.id.user_center_activity_qr_code_view)
    ImageView qrCodeView;
    @BindView(R.id.user_center_activity_apply_info_view)
    TextView activitySeatView;
    @BindView(R.id.user_center_activity_title_view)
    TextView activityTitleView;
    @BindView(R.id.user_center_activity_qr_title_view)
    BGATitlebar titlebar;
    @BindView(R.id.user_center_activity_qr_loading_view)
    ProgressBar loadView;

    private FPActivityDetail activityDetail;

    /**
     * Kept so onDestroy can cancel a pending request, and it stays null when no user was in the
     * session.
     */
    private FPIServerInterface requestActivityDetailInterface;

    private String activityId;
    /**
     * makeRequestAddress reads phone, name, user name and token from this user, and it is reached
     * only through a request that is started only when this is non-null.
     */
    private FPUser user;

    /**
     * Carries the text to encode from the main-thread handler to the background renderer.
     */
    public class MakeQREvent {
        String qrcode;

        public MakeQREvent(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getQrcode() {
            return qrcode;
        }
    }

    /**
     * Carries the finished bitmap back so that only the main thread touches the views.
     */
    public class ShowQREvent {
        Bitmap bitmap;

        public ShowQREvent(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpuser_center_acitivty_qr);
        // Must come before any use of titlebar or contentLayout, because those fields stay null
        // until bound.
        ButterKnife.bind(this);
        this.titlebar.setTitleText("活动报名详情");
        FPUIUitl.initTitleBarForBackBtn(this.titlebar);
        this.activityId = this.getIntent().getStringExtra(ACTIVITY_ID);

        //请求活动详情，用于生成二维码
        this.user = FPSession.shareInstance().fetchUser();
        if (this.user != null) {
            this.requestActivityDetailInterface = FPInterfaceServerFactory.newInstance().build("FPActivityApi/activityDetail", new FPRequestParameter().addParameter("activityId", this.activityId), new FPResponseParameter(true, false, FPActivityDetail.class), FPOnActivityDetailEvent.class);
            // Puts a loading overlay into contentLayout, which the detail handler removes whatever
            // the response was.
            FPUIUitl.attachToLoadingText(this.contentLayout, "加载报名详情");
            this.requestActivityDetailInterface.request();
        } else {
            FPUIUitl.attachToEmptyData(this.contentLayout);
        }

        //隐藏二维码
        this.qrCodeView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when no user was logged in, because in that case the request was never
        // built.
        if (this.requestActivityDetailInterface != null) {
            this.requestActivityDetailInterface.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAcitivtyDetailEvent(FPOnActivityDetailEvent event) {
        // The QR code and seat text are produced only when the response passes checkResponseData
        // and carries a detail, but the overlay below is removed in every case.
        if (FPUIUitl.checkResponseData(event.getResult(), this)) {
            this.activityDetail = (FPActivityDetail) event.getResult().getResult();
            if (this.activityDetail != null) {
                this.makeQRCodeToImageAndAddToView(this.makeRequestAddress());
                FPSeat seat = this.activityDetail.getSeat();
                // A detail without a seat shows fixed placeholder text instead of a label.
                if (seat != null) {
                    this.activitySeatView.setText(this.activityDetail.getSeat().getLabel());
                } else {
                    this.activitySeatView.setText("空");
                }
            }
        }
        FPUIUitl.removeDataView(this.contentLayout);
    }

    protected void makeQRCodeToImageAndAddToView(String qrcode) {
        // Posting the event instead of rendering here hands the work to the ASYNC subscriber,
        // which keeps QR generation off the main thread.
        EventBus.getDefault().post(new MakeQREvent(qrcode));
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void makeQREvent(MakeQREvent event) {
        // Runs on an EventBus background thread, so the resulting bitmap is passed on by event
        // rather than being set on the view here.
        final Bitmap qrImageSrc = QRCode.from(event.getQrcode()).bitmap();
        EventBus.getDefault().post(new ShowQREvent(qrImageSrc));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showQRForView(ShowQREvent event) {
        // Runs on the main thread because Android views may only be changed there.
        this.qrCodeView.setImageBitmap(event.getBitmap());
        this.qrCodeView.setVisibility(View.VISIBLE);
        this.loadView.setVisibility(View.GONE);
    }

    private String makeRequestAddress() {
        // Phone, name and userName are percent-encoded so that spaces or '&' cannot split the
        // query, so a phone of "138 0000" becomes "138%200000". activityId and token are appended
        // as they are, and companyName and position are always empty.
        StringBuffer sb = new StringBuffer("api.fp-service.example:11003/SXJPData.api/FPActivityApi/signInActivity");
        sb.append("?");
        sb.append("activityId=").append(this.activityId);
        sb.append("&phone=").append(Uri.encode(this.user.getPhone()));
        sb.append("&name=").append(Uri.encode(this.user.getName()));
        sb.append("&companyName=").append("");
        sb.append("&position=").append("");
        sb.append("&userName=").append(Uri.encode(this.user.getUserName()));
        sb.append("&token=").append(this.user.getToken());
        return sb.toString();
    }
}
