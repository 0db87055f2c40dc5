/*
 * Exposes imageShow to page script in a WebView, which opens FPImageShowActivity with the stored
 * HTML and uses the WebView's context to start it.
 */
package com.selvibex.fp.ui;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.selvibex.fp.controllers.commons.FPImageShowActivity;

/**
 * 图片浏览 标签引用接口
 */

public class FPImageShowInterface {


    private WebView webView;

    private String htmlSource;

    public FPImageShowInterface(WebView webView, String htmlSource) {
        this.webView = webView;
        this.htmlSource = htmlSource;
    }

    /**
     * Only methods with this annotation can be called from page script on API 17 and later.
     */
    @JavascriptInterface
    public void imageShow(){

        FPImageShowActivity.show(webView.getContext(), htmlSource);


    }
}
