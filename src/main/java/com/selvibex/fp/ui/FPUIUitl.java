/*
 * Static Android UI helpers used by screens. They style title bars with back and right actions,
 * gate clicks behind login, and set up the pull-to-refresh header. They also handle response
 * codes, render news HTML in a WebView, and wire a bottom bar with collect and comment buttons.
 * Other helpers cover empty and loading placeholders over a container, progress dialogs, and
 * subscription blocks and headers. Every login check goes through FPSession and
 * FPNavgationUtil.openLogin. The placeholder helpers share one inflated layout, found by its id,
 * so repeated calls reuse it and removeDataView takes it away.
 */
package com.selvibex.fp.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.dispose.events.FPOnCollectClickEvent;
import com.selvibex.fp.dispose.events.FPOnSubscribeHeaderClickEvent;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.news.FPSubscribe;
import com.selvibex.fp.request.http.FPResponseCode;
import com.litesuits.common.assist.Network;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Android UI helper
 */

public class FPUIUitl {


    /**
     * titleBar 样式
     * @param titlebar
     */
    public static void initTitleBar(final BGATitlebar titlebar,BGATitlebar.BGATitlebarDelegate delegate){
        // The title uses the theme text colour, while the left button is white on the
        // selected-background colour and shows the back drawable.
        titlebar.getTitleCtv().setTextColor(ContextCompat.getColor(titlebar.getContext(),R.color.colorTextColor));
        titlebar.getLeftCtv().setTextColor(Color.WHITE);
        titlebar.setBackgroundResource(R.color.colorLayoutSelectBg);
        titlebar.setLeftDrawable(ContextCompat.getDrawable(titlebar.getContext(), R.drawable.fp_back_btn));
        titlebar.setLeftCtvChecked(true);
        // Installed last; it replaces any earlier delegate, so the caller decides what the buttons
        // do.
        titlebar.setDelegate(delegate);
    }

    /**
     * 绑定登录事件
     * @param view
     * @param onClickListener
     */
    public static void bindClickEventOnAuth(final View view, final View.OnClickListener onClickListener){

        // Replaces any click listener already on the view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked on each click rather than when the listener is bound, so once
                // the user logs in the next click goes through.
                if( !FPSession.shareInstance().hasLogin() ){
                    FPNavgationUtil.openLogin(v.getContext(), true);
                    // 未登录时勾选框回到点击前的状态
                    if( v instanceof CheckBox ){
                        ((CheckBox) v).toggle();
                    }
                }else{
                    // With a null listener, a logged-in click does nothing.
                    if( onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }
            }
        });
    }

    /**
     * 检查登录权限并跳转登录框
     * @param context
     */
    public static boolean checkAuthAndJumpLoginFrame(Context context){

        // Returns true when logged in; otherwise it opens the login screen and returns false, so a
        // caller can guard an action with one if.
        boolean isLogin = true;

        if( !FPSession.shareInstance().hasLogin() ){

            FPNavgationUtil.openLogin(context, true);

            isLogin = false;
        }



        return isLogin;
    }



    /**
     * titleBar 样式
     * @param titlebar
     */
    public static void initTitleBarForBackBtn(final BGATitlebar titlebar){

        titlebar.setLeftText("返回");
        initTitleBar(titlebar, new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                // Back finishes the Activity that owns the title bar, so the title bar's context
                // must be that Activity for this cast to succeed.
                Activity activity = (Activity) titlebar.getContext();
                if( activity != null){
                    activity.finish();
                }
            }
        });

        // initTitleBar colours only the title and left views, so the right view is made white
        // here.
        titlebar.getRightCtv().setTextColor(Color.WHITE);
    }



    /**
     * titleBar 样式
     * @param titlebar
     */
    public static void initTitleBarForBackBtnAndRight(final BGATitlebar titlebar,String rightButton,final View.OnClickListener clickListener){

        titlebar.setLeftText("返回");
        // The right view shows rightButton, and a tap on it reaches clickListener with the right
        // text view as the clicked view.
        titlebar.setRightText(rightButton);
        initTitleBar(titlebar, new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                Activity activity = (Activity) titlebar.getContext();
                if( activity != null){
                    activity.finish();
                }
            }

            @Override
            public void onClickRightCtv() {
                // The delegate's default handling runs before the caller's listener.
                super.onClickRightCtv();

                if( clickListener != null ){

                    clickListener.onClick(titlebar.getRightCtv());

                }
            }
        });

        titlebar.getRightCtv().setTextColor(Color.WHITE);
    }


    /**
     * 初始化造作
     * @param refreshLayout
     */
    public static void initRefreshLayout(BGARefreshLayout refreshLayout){

        // This MeiTuan-style header shows r_1 while the user pulls. It plays refresh_anim both
        // once the pull passes the release point and while refreshing, on a white background. The
        // true argument enables load-more.
        BGAMeiTuanRefreshViewHolder refreshViewHolder = new BGAMeiTuanRefreshViewHolder(refreshLayout.getContext(), true);

        int refreshImageSrc = R.drawable.r_1;

        refreshViewHolder.setPullDownImageResource(refreshImageSrc);

        int animSrc = R.drawable.refresh_anim;

        refreshViewHolder.setChangeToReleaseRefreshAnimResId(animSrc);

        refreshViewHolder.setRefreshingAnimResId(animSrc);

        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.colorWhite);

        refreshLayout.setRefreshViewHolder(refreshViewHolder);


    }


    /**
     * 检查返回结果错误码
     * @param result
     * @param context
     */
    public static boolean checkResponseData(FPJSONResult result, Context context){

        // Returns true only for a non-null result whose code is SUCCES. A session-error code
        // clears the session and opens login; any other code shows the result's message in an
        // alert. A null result returns false and shows nothing.
        boolean check = false;

        if( result != null ){
            if( result.getCode() == FPResponseCode.SUCCES ){
                check = true;
            }else if( result.getCode() == FPResponseCode.LOGIN_SESSION_ERROR ){
                // The session is cleared before checkAuthAndJumpLoginFrame runs, and that call's
                // return value is unused because check stays false.
                FPSession.shareInstance().clear();
                checkAuthAndJumpLoginFrame(context);
            }else{
                FPAlertUtils.alert(result.getMsg(), context);
            }
        }


        return check;
    }

    /**
     * 目前统一处理背景和新闻没有标题的样式
     * 在此处理背景
     * @param webView
     */
    public static void webviewConvertShowNewsView(WebView webView){
        if( webView != null){
            // JavaScript must be on for the onload script that loadNewsViewData puts in the page
            // to run.
            webView.getSettings().setJavaScriptEnabled(true);
            // Colour 0 is fully transparent, so whatever is behind the WebView shows through the
            // page.
            webView.setBackgroundColor(0);
            // The background drawable's alpha is zeroed only when a background exists.
            if( webView.getBackground() != null)
            webView.getBackground().setAlpha(0);
        }
    }






    /**
     *  加载NewView
     * @param webView
     * @param data
     */
    @SuppressLint("JavascriptInterface")
    public static void loadNewsViewData(WebView webView,String data){

        // A null WebView is ignored.
        if( webView != null){

            // Settings are applied before loading so the page script can run.
            webviewConvertShowNewsView(webView);

            // The wrapper fixes the viewport to device width with zoom off. On load, it stretches
            // every img to full width, adds a click handler to each image that returns false, and
            // sets every link's href to an empty string. The body has no padding or margin.
            StringBuffer sb = new StringBuffer("<html><header><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, minimum-scale=1, maximum-scale=1, user-scalable=no\">" +
                    "<script type=text/javascript>" +
                    "window.onload = function()" +
                    "{   var imgs = document.getElementsByTagName('img');   if (imgs) " +
                    "   {   for (var i = 0; i < imgs.length; i ++)" +

                    "{" +
                    "       var img = imgs[i]; " +
                    "      img.style.width='100%';"+
                    "img.addEventListener('click', function(){   return false;}, false);   }" +

                    "}" +
                    "var links = document.getElementsByTagName('a');" +
                    "if (links)" +
                    "{" +
                    "for (var i = 0; i < links.length;i++)" +
                    "{   links[i].href= '';}}}</script>" +
                    "</header><body style='padding:0; margin:0;'>");

            // data is placed as raw HTML, unescaped, inside a full-width div.
            sb.append("<div style='width:100%;'>"+data+"</div>");

            sb.append("</body>" +
                    "</html>");


            // As it is: loadData would read '%' and '#' in the page as URL escapes and a fragment.
            webView.loadDataWithBaseURL(null,sb.toString(),"text/html","UTF-8",null);
        }

    }


    /**
     * Options for avatar images: author_img is shown when a load fails, and loaded images are
     * cached on disk. Each call builds a new options object.
     */
    public static DisplayImageOptions imageHeadDisplayOption(){

        return new DisplayImageOptions
                .Builder()
                .showImageOnFail(R.drawable.author_img)
                .cacheOnDisk(true)
                .build();
    }



    /**
     * 重置底部bar
     */
    public static void resetBottomBar(View view){

        // With no comment object, only the collect button and the slide-in animation are set up.
        resetBottomBar(view, null);
    }

    public static void resetBottomBarHideCC(View view){
        // GONE removes both buttons from layout. view must contain both ids, otherwise
        // findViewById returns null and setVisibility throws.
        View collectView = view.findViewById(R.id.bottom_bar_collect_btn);
        collectView.setVisibility(View.GONE);
        View commentBtn = view.findViewById(R.id.bottom_bar_comment_btn);
        commentBtn.setVisibility(View.GONE);
    }

    public static void resetBottomBar(View view, Parcelable commentObject){

        // The collect button stores its selected state in its own tag as a Boolean, and a missing
        // tag counts as not selected.
        final View collectView = view.findViewById(R.id.bottom_bar_collect_btn);
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, nothing changes and login opens instead.
                if( checkAuthAndJumpLoginFrame(v.getContext()) ){

                    //查看状态
                    Boolean selected = (Boolean) v.getTag();

                    // The icon and label are looked up inside the tapped button.
                    ImageView iconView = (ImageView) v.findViewById(R.id.bottom_bar_collect_icon_view);
                    TextView labelView = (TextView) v.findViewById(R.id.bottom_bar_collect_label_view);

                    // Example: a first tap with no tag sets the tag to true, plays ZoomIn, and
                    // shows collect_p with the theme text colour. The next tap sets it to false
                    // and shows collect_n with white text, without animation.
                    if( selected == null || !selected ){
                        //动画
                        YoYo.with(Techniques.ZoomIn)
                                .duration(500L)
                                .playOn(collectView);

                        //改变状态
                        v.setTag(new Boolean(true));

                        //改变展示
                        iconView.setImageResource(R.drawable.collect_p);
                        labelView.setTextColor(ContextCompat.getColor(v.getContext(),R.color.colorTextColor));
                    }else {

                        //改变状态
                        v.setTag(new Boolean(false));

                        //改变展示
                        iconView.setImageResource(R.drawable.collect_n);
                        labelView.setTextColor(Color.WHITE);

                    }

                    // Built with no arguments and posted after either branch, on every logged-in
                    // tap.
                    EventBus.getDefault().post(new FPOnCollectClickEvent());


                }


            }
        });

        // The comment button gets a listener only when there is an object to open the comment list
        // with.
        if( commentObject != null ) {
            View commentBtn = view.findViewById(R.id.bottom_bar_comment_btn);

            commentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FPNavgationUtil.openCommentList(v.getContext(), commentObject);

                }
            });
        }
        //动画
        YoYo.with(Techniques.SlideInUp)
                .duration(1000L)
                .playOn(view);
    }


    public static void attachToEmptyData(ViewGroup showView){

        attachToEmptyData(showView,"无数据");
    }

    public static void attachToEmptyData(ViewGroup showView,String labelString){
        attachToEmptyData(showView,labelString, false);
    }
    public static void attachToLoadingText(ViewGroup showView,String labelString){
        // Unlike attachToEmptyData, this goes through attachToLoadData with the GIF shown.
        attachToLoadData(showView,labelString, true);
    }

    public static void attachToLoading(ViewGroup showView){
        // An empty label string shows the default 加载数据中...
        attachToLoadingText(showView,"");
    }

    public static void attachToEmptyData(ViewGroup showView,String labelString,boolean isShowLoading){


        // Found by id inside showView, so a second call updates the placeholder already there
        // instead of adding another.
        View emptyLayout = showView.findViewById(R.id.fp_empty_data_content_layout);

        if( emptyLayout == null ){

            // Inflated with no parent, so any root layout params from the XML are dropped; it is
            // then added with MATCH_PARENT on both axes.
            emptyLayout = View.inflate(showView.getContext(), R.layout.fp_empty_data,null);

            showView.addView(emptyLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        TextView label = (TextView) emptyLayout.findViewById(R.id.fp_empty_label);

        // When FPUtil.isEmpty reports labelString empty, the label keeps its current text, which
        // is the layout default on first inflation.
        if( label != null && !FPUtil.isEmpty(labelString)){
            label.setText(labelString);
        }

        boolean isConnection = Network.isConnected(showView.getContext());

        // Visibility is not touched here, so a GIF hidden by attachToLoadData stays hidden; only
        // its image is set.
        GifImageView gif = (GifImageView) showView.findViewById(R.id.fp_empty_gif_view);

        if( isConnection ){
            gif.setImageResource(R.drawable.empty_state);
        }else {
            gif.setImageResource(R.drawable.empty_state);
        }


    }


    public static void attachToLoadData(ViewGroup showView,String loadingText,boolean isShowLoading) {

        // Reuses or inflates the same placeholder as attachToEmptyData, so one container can
        // switch between the loading and empty states.
        View emptyLayout = showView.findViewById(R.id.fp_empty_data_content_layout);

        if (emptyLayout == null) {

            emptyLayout = View.inflate(showView.getContext(), R.layout.fp_empty_data, null);

            showView.addView(emptyLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        TextView label = (TextView) emptyLayout.findViewById(R.id.fp_empty_label);
        // Unlike attachToEmptyData, the label is always set, and 加载数据中... is passed as the
        // fallback for an empty loadingText.
        label.setText(FPUtil.getNotEmptyValues(loadingText, "加载数据中..."));

        GifImageView gif = (GifImageView) showView.findViewById(R.id.fp_empty_gif_view);

        // GONE when not loading, so the GIF takes up no space.
        gif.setVisibility(isShowLoading ? View.VISIBLE : View.GONE);

        if( isShowLoading ){
            GifDrawable drawable = null;
            try {
                // Read from assets on each call, giving a new GifDrawable every time.
                drawable = new GifDrawable(showView.getResources().getAssets(), "loading.gif");

            } catch (IOException e) {
                e.printStackTrace();
            }

            // If the asset cannot be read, the drawable stays null and the GIF view shows nothing.
            gif.setImageDrawable(drawable);
        }



    }

    public static void removeDataView(ViewGroup showView){

        // Does nothing when no placeholder is attached.
        View emptyLayout = showView.findViewById(R.id.fp_empty_data_content_layout);

        if( emptyLayout != null ){
            showView.removeView(emptyLayout);
        }
    }


    public static ProgressDialog loadBox(Context context, String msg){

        // Shown at once and returned so the caller can dismiss it.
        ProgressDialog dialog = makeLoadBox(context, msg);

        dialog.show();

        return dialog;
    }


    public static ProgressDialog makeLoadBox(Context context, String msg){

        // Built but not shown, so callers can change it before showing it. It is a spinner titled
        // 请稍等, and an empty msg falls back to 加载中..
        ProgressDialog dialog = new ProgressDialog(context);

        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        dialog.setTitle("请稍等");

        dialog.setMessage(FPUtil.isEmpty(msg) ? "加载中.." : msg);

        return dialog;
    }


    /**
     * 渲染订阅Item视图
     * @param inflater
     * @param subscribe
     * @return
     */
    public static View renderSubscribeView(LayoutInflater inflater, FPSubscribe subscribe,String newsCount, String peopleCount, ViewGroup.LayoutParams layoutParams){

       // Inflated with no parent, so the given layoutParams are set directly; the caller adds the
       // view to its container.
       View subscribeView = inflater.inflate(R.layout.fp_subscribe_block, null);

        subscribeView.setLayoutParams(layoutParams);

        // A null subscribe returns the bare block. Otherwise newsCount and peopleCount are format
        // strings that each get the converted count as their one argument. For example, a
        // converted count "12" with pattern "%s 篇" gives "12 篇".
        if( subscribe != null ){


            //subscribe_block_bg_image_view
            ImageView subcribeImageView = (ImageView) subscribeView.findViewById(R.id.subscribe_block_bg_image_view);

            //subscribe_block_title_view
            TextView subcribeTitleView = (TextView) subscribeView.findViewById(R.id.subscribe_block_title_view);

            //subscribe_block_news_count_view
            TextView subscribeNewsCountView = (TextView) subscribeView.findViewById(R.id.subscribe_block_news_count_view);

            //subscribe_block_people_count_view
            TextView subscribePeopleCountView = (TextView) subscribeView.findViewById(R.id.subscribe_block_people_count_view);

            //subscribe_block_read_btn
            CheckBox subscribeReadButton = (CheckBox) subscribeView.findViewById(R.id.subscribe_block_read_btn);


            //设置logo
            if( !FPUtil.isEmpty(subscribe.getLogo()) ){

                // The logo loads asynchronously through the shared ImageLoader, which must be
                // initialised first; with an empty logo the image view keeps its layout default.
                ImageLoader.getInstance().displayImage(subscribe.getLogo(), subcribeImageView);
            }

            //设置标题
            subcribeTitleView.setText(subscribe.getLabel());

            //设置文章数量
            subscribeNewsCountView.setText(String.format(newsCount, FPUtil.convertIntToString(subscribe.getNewsCount())));

            //设置人数
            subscribePeopleCountView.setText(String.format(peopleCount, FPUtil.convertIntToString(subscribe.getSubscibeCount())));

            //设置当前阅读状态监听
            subscribeReadButton.setChecked(subscribe.isSubscrible());
            // setChecked runs before the listener is attached, so showing the stored state does
            // not trigger it. null takes the place of the second check box that the header version
            // passes.
            subscribeReadButton.setOnCheckedChangeListener(new FPOnSubscribeHeaderClickEvent(null, subscribe));
        }



        return subscribeView;

    }


    public static View renderNewsSubscribeView(LayoutInflater inflater, FPSubscribe subscribe, ViewGroup.LayoutParams layoutParams){

        // Reads the two count patterns from resources for renderSubscribeView.
        String newsCount = inflater.getContext().getString(R.string.news_subscribe_block_count);
        String peopleCount = inflater.getContext().getString(R.string.news_subscribe_block_people);

        return renderSubscribeView(inflater,subscribe,newsCount,peopleCount,layoutParams);

    }
    public static View rendSubscribeHeaderView(View subscribeView, FPSubscribe subscribe, String newsCount, String peopleCount){

        // Fills an existing header view in place and returns that same view; a null subscribe
        // leaves it unchanged.
        if( subscribe != null ){

            //subscribe_header_logo_image_view
            ImageView subcribeImageView = (ImageView) subscribeView.findViewById(R.id.subscribe_header_logo_image_view);

            //subscribe_header_label_view
            TextView subcribeTitleView = (TextView) subscribeView.findViewById(R.id.subscribe_header_label_view);

            //subcribe_header_news_count_view
            TextView subscribeNewsCountView = (TextView) subscribeView.findViewById(R.id.subcribe_header_news_count_view);

            //subscribe_header_people_count_view
            TextView subscribePeopleCountView = (TextView) subscribeView.findViewById(R.id.subscribe_header_people_count_view);

            //subscribe_read_btn_part_01
            CheckBox subscribeReadButton1 = (CheckBox) subscribeView.findViewById(R.id.subscribe_read_btn_part_01);

            //subscribe_read_btn_part_02
            CheckBox subscribeReadButton2 = (CheckBox) subscribeView.findViewById(R.id.subscribe_read_btn_part_02);

            //subscribe_header_description_view
            TextView subscribeDescriptionView = (TextView) subscribeView.findViewById(R.id.subscribe_header_description_view);

            //设置logo
            if( !FPUtil.isEmpty(subscribe.getLogo()) ){

                ImageLoader.getInstance().displayImage(subscribe.getLogo(), subcribeImageView);
            }

            //设置标题
            subcribeTitleView.setText(subscribe.getLabel());

            //设置文章数量
            subscribeNewsCountView.setText(String.format(newsCount, FPUtil.convertIntToString(subscribe.getNewsCount())));

            //设置人数
            subscribePeopleCountView.setText(String.format(peopleCount, FPUtil.convertIntToString(subscribe.getSubscibeCount())));

            //设置当前阅读状态监听
            subscribeReadButton1.setChecked(subscribe.isSubscrible());
            // Both boxes show the same subscribed state.
            subscribeReadButton2.setChecked(subscribe.isSubscrible());

            // Each box's listener is given the other box. Listeners are attached only after both
            // setChecked calls, so the initial state triggers neither.
            subscribeReadButton1.setOnCheckedChangeListener(new FPOnSubscribeHeaderClickEvent(subscribeReadButton2, subscribe));
            subscribeReadButton2.setOnCheckedChangeListener(new FPOnSubscribeHeaderClickEvent(subscribeReadButton1, subscribe));

            // Shows the subscription's remark as the header description.
            subscribeDescriptionView.setText(subscribe.getRemark());
        }

        return subscribeView;
    }


    /**
     * 新闻头部渲染
     * @param view
     * @param subscribe
     * @return
     */
    public static View renderNewsSubscribeHeaderView(View view, FPSubscribe subscribe ){

        // Uses the same count patterns as renderNewsSubscribeView.
        String newsCount = view.getContext().getString(R.string.news_subscribe_block_count);
        String peopleCount = view.getContext().getString(R.string.news_subscribe_block_people);

        return rendSubscribeHeaderView(view,subscribe,newsCount,peopleCount);

    }


    public static int screenW(Activity activity){

        WindowManager wm = activity.getWindowManager();
        // The default display's width in pixels as seen by the activity's window manager, which
        // changes with orientation.
        int width = wm.getDefaultDisplay().getWidth() ;

        return width;

    }





}
