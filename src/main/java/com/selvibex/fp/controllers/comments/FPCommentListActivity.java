/*
 * Shows and posts comments for one news item, course, activity or live session, passed in the
 * intent under COMMENT_OBJECT. onCreate reads that object, builds a list request and a send
 * request for it, and starts a pull-to-refresh whose delegate callbacks ask for page 1 or the next
 * page. Replies come back as EventBus events on the main thread. List pages are appended to the
 * adapter, and a successful send puts the typed comment at the top and posts the new comment
 * count. page and isMoreData are shared by the refresh callbacks and the list handler.
 */
package com.selvibex.fp.controllers.comments;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.selvibex.fp.R;
import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.controllers.FPBaseActivity;
import com.selvibex.fp.dispose.adapters.FPCommentAdapter;
import com.selvibex.fp.dispose.events.FPNewsCommentEvent;
import com.selvibex.fp.dispose.events.FPOnCommentCountChangeEvent;
import com.selvibex.fp.dispose.events.FPOnFindNewsCommentListEvent;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.models.activities.FPActivityDetail;
import com.selvibex.fp.models.learns.FPCourse;
import com.selvibex.fp.models.lives.FPLiveDetailModel;
import com.selvibex.fp.models.news.FPNews;
import com.selvibex.fp.models.others.FPComment;
import com.selvibex.fp.request.FPIServerInterface;
import com.selvibex.fp.request.FPInterfaceServerFactory;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;
import com.selvibex.fp.ui.FPAlertUtils;
import com.selvibex.fp.ui.FPUIUitl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  评论列表
 * <p>
 *      资讯、课程、活动和直播的评论列表统一在此处理
 */
public class FPCommentListActivity extends FPBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    
    
    /**
     * Intent extra key whose value must be one of the four Parcelable comment targets; otherwise
     * the screen warns and sets up nothing more.
     */
    public static final String COMMENT_OBJECT = "COMMENT_OBJECT";  /* 评论操作的对象 */

    /** 标题栏 */
    @BindView(R.id.comment_list_title_bar_view) BGATitlebar titlebar;

    /** 评论列表 */
    @BindView(R.id.comment_list_refresh_layout_view) BGARefreshLayout refreshLayout;
    @BindView(R.id.comment_list_content_view) ListView commentContentListView; // 显示的内容		
    @BindView(R.id.comment_input_text_view) EditText commentInputTextView;     // 回复框
    
    /** 评论对象 */
    private FPCourse commentCourse;
    /**
     * fetchCommentObject sets at most one of these four target fields.
     */
    private FPActivityDetail commentActivity;
    private FPLiveDetailModel liveDetailModel;
    private FPNews commentNews;
    
    /** 非资讯对象的评论数目 */
    private int commentCount;

    private FPCommentAdapter commentAdapter;                // 列表集合
    /**
     * Page number sent as the "offset" parameter; it is 1 after a refresh and goes up by one for
     * each load-more.
     */
    private int page; 				                        // 页数
    private FPIServerInterface requestCommentListInterface; // 请求接口
    /**
     * Cleared once a page comes back empty or with fewer than 20 items, which blocks further
     * load-more requests until the next refresh resets it.
     */
    private boolean isMoreData = true; 	                    // 是否有更多数据

    // 评论操作
    private FPIServerInterface requestSendCommentInterface;      // 发表评论请求接口
    /**
     * Formats the local time stamp given to a comment that is added locally after a successful
     * send.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fpcomment_list);
        ButterKnife.bind(this);

        FPUIUitl.initTitleBarForBackBtn(titlebar);
        titlebar.setTitleText("评论");
        
        // 1. 取出对象并初始化
        if (!fetchCommentObject()) {
            // With no usable target the method stops here, so the adapter, the request interfaces
            // and the refresh delegate stay unset and no list is loaded.
            FPAlertUtils.warn("无法获取评论详情",this);
            return;
        }
        if(commentCourse != null){
        	// Only a course supplies a starting count here, taken from the size of its own comment
        	// list; news keeps its count on the FPNews object, and activity and live targets start
        	// at 0.
        	commentCount = commentCourse.getComments() == null ? 0 : commentCourse.getComments().size();
        }
        commentAdapter = new FPCommentAdapter(this, R.layout.fp_comment_list_item_layout);
        commentContentListView.setAdapter(commentAdapter);

        // Must run after fetchCommentObject, because it picks the endpoints and the id from
        // whichever target was set.
        initRequestInterface();
        
        // 初始化并加载数据
        FPUIUitl.initRefreshLayout(refreshLayout);
        refreshLayout.setDelegate(this);
        // Starting the refresh calls back into onBGARefreshLayoutBeginRefreshing, which sends the
        // first list request.
        refreshLayout.beginRefreshing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshLayout != null) {
            // With the delegate detached, no more refresh callbacks reach this destroyed activity;
            // the pending requests are cancelled below for the same reason.
            refreshLayout.setDelegate(null);
        }
        if(requestCommentListInterface != null){
        	requestCommentListInterface.cancel();
        }
        if(requestSendCommentInterface != null){
        	requestSendCommentInterface.cancel();
        }
    }
    
    // 发表评论
    @OnClick(R.id.comment_send_btn)
    public void onCommentSendEvent(){
    	String commentInput = commentInputTextView.getText().toString();
    	// Input that FPUtil.isEmpty treats as empty stops here with an alert, before the login
    	// check.
    	if(FPUtil.isEmpty(commentInput)){
    		FPAlertUtils.alert("请输入评论内容", this);
    		return;
    	}
    	// When checkAuthAndJumpLoginFrame returns false, nothing is sent.
    	if(!FPUIUitl.checkAuthAndJumpLoginFrame(this)) return;
    	
    	// Only the comment text is passed here, because the target id was fixed when
    	// initRequestInterface built this interface. That interface was built to report through
    	// FPNewsCommentEvent.
    	requestSendCommentInterface.requestWithParameter(new FPRequestParameter()
    		.addParameter("comment",commentInput));
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentResponseEvent(FPNewsCommentEvent event){
    	// The new item is built from the input box, not from the response. This is why the box is
    	// cleared only after the item has been added.
    	if(FPUIUitl.checkResponseData(event.getResult(), this)){
    		FPComment comment = new FPComment();
    		comment.setCommentContemt(commentInputTextView.getText().toString());
    		comment.setUser(FPSession.shareInstance().fetchUser());
    		comment.setDbCreated(dateFormat.format(new Date()));
    		// Index 0 puts the new comment at the top of the list, and setSelection(0) below
    		// scrolls there.
    		commentAdapter.addItem(0, comment);

    		// 移动列表位置并清空输入
    		commentContentListView.setSelection(0);
    		commentInputTextView.setText("");
    		commentContentListView.clearFocus();
    		
     		// 改变评论数目
     		if(commentNews != null){
     			// A news target keeps its count on the FPNews object, while the other targets use
     			// commentCount; either way the new total is posted. For example, a course opened
     			// with 3 comments posts 4 after one send.
     			commentNews.setCommentCount(commentNews.getCommentCount() + 1);
     			EventBus.getDefault().post(new FPOnCommentCountChangeEvent(commentNews.getCommentCount()));
			}else{
				commentCount ++;
     			EventBus.getDefault().post(new FPOnCommentCountChangeEvent(commentCount));
			}
     		
    		Toast.makeText(getApplicationContext(), "发表评论成功", Toast.LENGTH_SHORT).show();
    	}
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentListResponseEvent(FPOnFindNewsCommentListEvent event){
    	FPJSONResult result = event.getResult();
    	if(FPUIUitl.checkResponseData(result, this)){
    		// Unchecked cast; the list interface was built with FPComment as its item type.
    		List<FPComment> comments = (List<FPComment>)result.getResult();
    		if(FPUtil.isEmpty(comments)){
    			isMoreData = false; 
    		}else{
    			// 20 matches the "max" page size set in initRequestInterface, so a shorter page is
    			// taken as the last one: 20 items keep load-more on, while 7 items turn it off.
    			if(comments.size() < 20){
    				isMoreData = false;
    			}
    			commentAdapter.addMoreDatas(comments);
    		}
    		// Both indicators are ended because this one handler serves both refresh and
    		// load-more.
    		refreshLayout.endRefreshing();
    		refreshLayout.endLoadingMore();
    	}else{
    		// A failed request ends its indicator too; a later page that failed is asked for again
    		// by the next load-more.
    		if(page > 1) page --;
    		refreshLayout.endRefreshing();
    		refreshLayout.endLoadingMore();
    	}
    }
    
    
    /**
     * 从意图中取出评论对象
     * <p/>
     */
    private boolean fetchCommentObject() {
        // Only the first matching type is stored, tested in the order news, course, activity,
        // live.
        Parcelable parcelable = getIntent().getParcelableExtra(COMMENT_OBJECT);
        if (parcelable != null) {
            if (parcelable instanceof FPNews) {
                commentNews = (FPNews) parcelable;
                return true;
            } else if (parcelable instanceof FPCourse) {
            	commentCourse = (FPCourse) parcelable;
            	return true;
            } else if (parcelable instanceof FPActivityDetail) {
            	commentActivity = (FPActivityDetail) parcelable;
            	return true;
            } else if (parcelable instanceof FPLiveDetailModel) {
            	liveDetailModel = (FPLiveDetailModel) parcelable;
            	return true;
            }
        }

        // A missing extra, or any other Parcelable type, gives false.
        return false;
    }
    
    /**
     * 初始化请求接口
     */
    private void initRequestInterface(){
    	
    	// With no target, both interfaces stay null, and the refresh callbacks check for that.
    	if(commentNews == null && commentCourse == null && commentActivity == null && liveDetailModel == null){
    		return;
    	}
    	
    	String idName = null; String id = null;    String listActionName = null; 
    	String sendActionName = null;
    	
    	if(commentNews != null){
    		idName = "newsId"; 
    		id = commentNews.getId();
    		listActionName = "FPNewsApi/newsCommentList";
    		sendActionName = "FPNewsApi/commentNews";
    	}else if(commentCourse != null){
    		idName = "courseId"; 
    		id = commentCourse.getId();
    		listActionName = "FPCourseApi/courseCommentList";
    		sendActionName = "FPCourseApi/commentCourse";
    	}else if(commentActivity != null){
    		idName = "activityId"; 
    		id = commentActivity.getId();
    		listActionName = "FPActivityApi/activityCommentList";
    		sendActionName = "FPActivityApi/commentActivity";
    	}else if(liveDetailModel != null){
    		idName = "liveId"; 
    		id = liveDetailModel.getId();
    		// A live target uses the activity endpoints, with "liveId" as its id parameter.
    		listActionName = "FPActivityApi/activityCommentList";
    		sendActionName = "FPActivityApi/commentActivity";
    	}
    	
    	// 初始化发表评论接口
    	requestSendCommentInterface = FPInterfaceServerFactory.newInstance().build(
    			sendActionName,
    			new FPRequestParameter().addParameter(idName, id).addParameter("comment", ""),
    			new FPResponseParameter(false,null),
    			FPNewsCommentEvent.class
    			);
    	
    	// 初始化评论请求
    	requestCommentListInterface = FPInterfaceServerFactory.newInstance().build(
    		listActionName,
            new FPRequestParameter().addParameter("max", 20).addParameter("offset", 0).addParameter(idName, id),
            new FPResponseParameter(true, true, FPComment.class),
            FPOnFindNewsCommentListEvent.class);
    	
    }
    
	
	@Override
	public void onBGARefreshLayoutBeginRefreshing(
			BGARefreshLayout refreshLayout) {
    	  // A refresh starts over: page 1, load-more allowed again, and the adapter emptied before
    	  // the first page is requested.
    	  page = 1;
          isMoreData = true;
          if(commentAdapter != null){
          	  commentAdapter.clear();
          }
          if(requestCommentListInterface != null){
          	requestCommentListInterface.requestWithParameter(
          			new FPRequestParameter().addParameter("offset",page)
          			);
          }
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(
			BGARefreshLayout refreshLayout) {
		// After the last page nothing more is requested.
		if(!isMoreData) return isMoreData;
		// page is raised before the request. If that request fails, the list handler steps page
		// back, so the next load-more asks for the same page again.
		page ++;
  		if(requestCommentListInterface != null){
      		requestCommentListInterface.requestWithParameter(
      				new FPRequestParameter().addParameter("offset", page)
      				);
      	}
		// The result tells the refresh layout whether a load-more is now in progress; the list
		// handler ends it with endLoadingMore.
		return isMoreData;
	}
	
}
