/*
 * Shows the logged-in user's subscriptions and the full list of subscriptions as rows of clickable
 * views. Both lists come from one endpoint, chosen by the selected tab, and both report through
 * FPLoadMySubscribeEvent. onLoadMySubscribe therefore tells them apart by requestStep: the user's
 * own list is requested first, and the full list only after that reply. A later successful
 * subscribe event reloads just the user's list, and a progress box stays up until the full list or
 * a reload returns.
 */
package com.selvibex.fp.controllers.comments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPNavgationUtil;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPShareAttr;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.dispose.events.FPLoadMySubscribeEvent;
import com.selvibex.fp.dispose.events.FPOnSubscribeReturnEvent;
import com.selvibex.fp.models.news.FPSubscribe;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.http.FPResponseCode;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅管理器
 */
public class FPSubscribeManagerActivity extends FPBaseActivity {

	/** 标题栏 */
	@BindView(R.id.subscribe_manager_title_bar) BGATitlebar titlebar;
	
	/** 我的订阅与全部订阅列表 */
	@BindView(R.id.subscribe_manager_my_list_view_content) LinearLayout mySubscribeListView;
	@BindView(R.id.subscribe_manager_all_list_view_content) LinearLayout allSubscribeListView;
	
	@BindDimen(R.dimen.news_more_view_height) int subscribeViewHeight; // 订阅界面的高度
	@BindDimen(R.dimen.news_more_view_width)  int subscribeViewWidth;
	@BindDimen(R.dimen.fp_margin_8) int padding;
	
	private FPIServerInterface requestMySubscribeInterface;
	private FPIServerInterface requestAllSubscribeInterface;
	private ProgressDialog loadbox;
	/**
	 * 1 while the user's list is pending, 2 while the full list is pending, and 3 afterwards; any
	 * reply at 3 is treated as a reload of the user's list.
	 */
	private int requestStep; // 请求的次数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fpsubscribe_manager);

		ButterKnife.bind(this);
		
		FPUser user = FPSession.shareInstance().fetchUser();
		// Without a session user the screen closes, because the user's list is requested by user
		// name.
		if(user == null){
			FPAlertUtils.warn("无法获取订阅", this);
			finish();
			return;
		}
		
		FPUIUitl.initTitleBarForBackBtn(titlebar);
		titlebar.setTitleText("订阅管理");
		
		// 初始化请求接口
		requestMySubscribeInterface = createRequestInterface(user.getUserName());
		// A null name makes createRequestInterface send an empty user name for the full list.
		requestAllSubscribeInterface = createRequestInterface(null);
		requestAllSubscribeInterface.setRequestPageCount(Integer.MAX_VALUE); // 如果是全部课程，则全部展示
		// Only the user's list is requested now. The full list waits for this reply, so the two
		// replies arrive in a known order.
		requestMySubscribeInterface.request();
		loadbox = FPUIUitl.loadBox(this, "加载订阅内容");
		requestStep ++;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(requestAllSubscribeInterface != null){
			requestAllSubscribeInterface.cancel();
		}
		if(requestMySubscribeInterface != null){
			requestMySubscribeInterface.cancel();
		}
		if(loadbox != null){
			loadbox.dismiss();
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoadMySubscribe(FPLoadMySubscribeEvent event){
		if(FPUIUitl.checkResponseData(event.getResult(), this)){
			LinearLayout container = null;
			// Step 1 means this reply is the user's list, so the full list is requested next. Step
			// 2 means it is the full list, so loading ends. From step 3 on, each reply is a reload
			// that goes back to mySubscribeListView.
			if(1 == requestStep){
				container = mySubscribeListView;
				requestAllSubscribeInterface.request();
				requestStep ++;
			}else if(2 == requestStep){ // 保证全部订阅先来才会出来
				container = allSubscribeListView;
				loadbox.dismiss();
				requestStep ++;
			}else { // 再次刷新的时候，保证能用快1点出来
				container = mySubscribeListView;
				loadbox.dismiss();
			}
			renderSubscribe(container,(List<FPSubscribe>)event.getResult().getResult());
		}else{
			loadbox.dismiss();
			// A failed own list still goes on to the full list.
			if(1 == requestStep){
				requestAllSubscribeInterface.request();
				requestStep ++;
			}
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSubscribeEvent(FPOnSubscribeReturnEvent event){
		if(event.getResult() != null){
			// Only a success code triggers the reload; a null result or any other code changes
			// nothing.
			if(event.getResult().getCode() == FPResponseCode.SUCCES){	
				requestMySubscribeInterface.request();// 重新刷新
			}
		}
	}
	
	/**
	 * 渲染订阅
	 * @param subscribes
	 */
	protected void renderSubscribe(LinearLayout container,final List<FPSubscribe> subscribes){
		container.removeAllViews();
		if(container == null || FPUtil.isEmpty(subscribes)) return;
		
		// Every item shares one LayoutParams with a fixed width and height and equal margins on
		// all four sides.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(subscribeViewWidth,subscribeViewHeight);
		layoutParams.setMargins(padding, padding, padding, padding);
		
		for (final FPSubscribe subscribe : subscribes) {
			View sView = FPUIUitl.renderNewsSubscribeView(getLayoutInflater(), subscribe,layoutParams);
			sView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Each listener captures its own final subscribe, so a click opens the list
					// for that item.
					FPNavgationUtil.openNewListForHeader(view.getContext(), subscribe);
				}
			});
			container.addView(sView);
		}
	}
	
	
	/**
	 * 创建订阅信息接口
	 */
	private FPIServerInterface createRequestInterface(String userNmame){
    	// "max" 100 limits how many items one reply holds; the full list's page count is raised
    	// separately in onCreate.
    	FPRequestParameter requestParameter = new FPRequestParameter()
		.addParameter(" ", 1).addParameter("max", 100);
		requestParameter.addParameter("userName", FPUtil.isEmpty(userNmame) ? "" : userNmame);
		
		// 查询分类
		String url = "FPNewsApi/subscibeList";
		// Tab index 1 switches to the course endpoint, and any other index keeps the news
		// endpoint.
		if(FPShareAttr.currentSelectTabIndex == 1){
			url = "FPCourseApi/subscribeList";
		}
		return FPInterfaceServerFactory.newInstance().build(
				url, 
				requestParameter, 
				new FPResponseParameter(true, true, FPSubscribe.class), 
				FPLoadMySubscribeEvent.class);
	}
	
}
