/*
 * Activity that shows a web page opened from a push message. It takes the URL from the open_url
 * extra, or else from the JSON custom content of a clicked XG push notification. When the session
 * has a user, it appends that user's token and userName as query parameters. Then it sets up the
 * WebView, its chrome client and the title bar delegate before loading the page. The left title
 * button finishes the activity, and the right one clears the cache and reloads. The chrome client
 * mirrors load progress, the page title and the page icon into the progress bar and title bar.
 */
package com.selvibex.fp.app.push;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.alibaba.fastjson.JSON;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;
import com.tencent.android.tpush.XGPushClickedResult;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 推送消息打开地址
 */
public class FPPushWebView extends Activity {

    public static final String OPEN_URL = "open_url";
    @BindView(R.id.push_web_view)
    WebView pushWebView;

    @BindView(R.id.push_webview_titlebar)
    BGATitlebar titlebar;

    @BindView(R.id.push_load_processbar)
    RoundCornerProgressBar loadBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or the framework throws.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_fppush_web_view);
        // Runs after setContentView so the generated binder can find the three views in the
        // inflated layout.
        ButterKnife.bind(this);
        String url  = null;
        //获取
        Intent intent = super.getIntent();
        url = intent.getStringExtra(OPEN_URL);

        if (FPUtil.isEmpty(url)) {
            // Null when the activity was not started from a clicked notification; the null check
            // below covers that case.
            XGPushClickedResult result = (XGPushClickedResult) intent.getSerializableExtra("tag.tpush.NOTIFIC");
            String content = result == null ? null : result.getCustomContent();

            if (!FPUtil.isEmpty(content)) {
                // Expects the custom content to be a JSON object such as {"open_url":"…"}; only
                // that key is read.
                HashMap<String,String> map = JSON.parseObject(content,HashMap.class);
                if(map != null && map.size() > 0) {
                    url = map.get(OPEN_URL);
                }
            }
        }




        if (FPUtil.isEmpty(url)) {
            // Only a warning is shown here; the URL is left as it is and no query parameters are
            // appended.
            FPAlertUtils.warn("打开地址不正确",this);
        } else {
            url = this.appendCommonArags(url);
        }

        pushWebView.setWebChromeClient(new FPWebViewClent(loadBar,titlebar));
        WebSettings settings = pushWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        FPUIUitl.initTitleBarForBackBtn(titlebar);
        // The delegate holds only a soft reference, so it does not keep the WebView alive; its
        // handlers check for null.
        titlebar.setDelegate(new FPWebTitleEvent(new SoftReference<WebView>(pushWebView)));
        pushWebView.loadUrl(url);
    }

    protected String appendCommonArags(String url) {
        String uri = url;
        if (!FPUtil.isEmpty(url)) {
            int idx = url.lastIndexOf("?");
            if (idx > 0) {
                uri = uri  + "&" ;
            } else {
                uri  = uri + "?";
            }
            // With no logged-in user makeArgs returns "", so the URL ends with a bare "?" or "&".
            uri = uri + this.makeArgs();
        }

        return uri;
    }

    private String makeArgs() {
        //添加固定参数
        String uri = "";
        FPUser currentUser = FPSession.shareInstance().fetchUser();
        if(currentUser != null) {
            // Values are inserted as the user object returns them.
            uri = "token=" + currentUser.getToken() + "&userName=" + currentUser.getUserName();
        }
        return uri;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the delegate so the title bar no longer refers to FPWebTitleEvent after the
        // activity is destroyed.
        titlebar.setDelegate(null);
    }



    /**
     * 标题工具
     */
    public static class FPWebTitleEvent  extends BGATitlebar.BGATitlebarDelegate {

        private SoftReference<WebView> webView;

        public FPWebTitleEvent(SoftReference<WebView> webView) {
            this.webView = webView;
        }


        @Override
        public void onClickLeftCtv() {
            // May be null if the soft reference was cleared; then the tap does nothing.
            WebView webView = this.webView.get();
            if(webView != null) {
                ((Activity) webView.getContext()).finish();
            }
        }

        @Override
        public void onClickRightCtv() {
            super.onClickRightCtv();
            WebView webView = this.webView.get();
            if(webView != null) {
                // Passing true also removes cached files on disk, so the reload fetches everything
                // again.
                webView.clearCache(true);
                webView.reload();
            }
        }
    }

    /**
     * 加载事件
     */
    public static class FPWebViewClent extends WebChromeClient {

        private RoundCornerProgressBar loadBar;
        private BGATitlebar titlebar;
      public   FPWebViewClent(RoundCornerProgressBar loadBar,BGATitlebar titlebar) {
            this.loadBar = loadBar;
            this.titlebar = titlebar;
        }

        //设置title
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            this.titlebar.setTitleText(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // At 100 the bar is hidden; from 1 to 99 it is shown with a maximum of 100; at 0 its
            // visibility is left unchanged. In every case the progress value is set below.
            if(newProgress == 100) {
                this.loadBar.setVisibility(View.INVISIBLE);
            }  else if(newProgress > 0) {
                this.loadBar.setVisibility(View.VISIBLE);
                this.loadBar.setMax(100);
            }
            this.loadBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            // The bitmap is wrapped using resources from the progress bar's context, so density
            // scaling matches the screen.
            this.titlebar.setTitleDrawable(new BitmapDrawable(loadBar.getResources(),icon));
        }
    }

}
