/*
 * Builds OkHttp requests for named backend actions and hands each one to an FPRequestTask, which
 * runs it in the background and reports the outcome on EventBus. Each request carries the
 * logged-in user's token from FPSession: in the query string for uploads and as a form field for
 * posts. The response type, array flag, page count and event class are copied into each task when
 * pushTask runs, and the cache mode is read when a post is built, so the setters must be called
 * before upload or post. Running tasks are kept in a map keyed by action name that is shared with
 * the tasks, so they can remove themselves when done and cancelRequest can stop them.
 */
package com.selvibex.fp.request.http;

import android.util.Log;

import com.selvibex.fp.app.FPSession;
import com.selvibex.fp.models.users.FPUser;
import com.selvibex.fp.request.events.FPResponseDoneEvent;
import com.selvibex.fp.request.params.FPRequestParameter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * HTTP 请求帮助类
 * 
 */
public class FPRequestHelper {

	// http 表单类型
	private MediaType form = MediaType.parse("application/x-www-form-urlencoded");
	// http 上传文件类型
	private MediaType fileType = MediaType.parse("multipart/form-data");
	private OkHttpClient httpClient;// client 对象
	private FPRequestConfig requestConfig;// 请求对象
	/**
	 * Target class that the task parses the response's result field into.
	 */
	private Class type;// 返回类型
	private boolean isArray = false;// 是否是数组类型
	private boolean isUseCache = false;// 为 true 时强制使用缓存
	private Class<FPResponseDoneEvent> eventClass;// request请求结束事件
	private String actionName;// 当前action名称

	/**
	 * Keyed by actionName. A later request with the same name replaces the entry, so
	 * cancelRequest(actionName) reaches only the newest task.
	 */
	private Map<String, FPRequestTask> tasks;// 当前tasks
	/**
	 * Copied into each task. When it is positive, a list shorter than this triggers a no-more-data
	 * event.
	 */
	private int pageCount;// 每页最大条数
	private int pageIndex;

	public FPRequestHelper(FPRequestConfig requestConfig) {
		super();
		this.httpClient = new OkHttpClient();
		this.requestConfig = requestConfig;
		this.tasks = new HashMap<>();
	}

	/**
	 * 上传文件
	 * 
	 * @param actionName
	 *            当前请求的action名称
	 * @param fileKey
	 *            表单中文件的键名
	 * @param file
	 *            上传文件
	 * @param parameters
	 *            拼接在地址后的参数
	 */
	public void upload(String actionName, String fileKey, File file, String parameters) {
		// Null parameters become empty so the token concatenation below works; the URL still ends
		// in '?' when nothing is added.
		if (parameters == null) {
			parameters = "";
		}
		RequestBody requestBody;

		FPUser user = FPSession.shareInstance().fetchUser();
		if (user != null) {
			// Adds '&' only when parameters already exist, so 'id=5' becomes 'id=5&token=<token>'
			// and empty parameters become 'token=<token>'. Without a session user no token is
			// sent.
			parameters += (parameters.length() > 0 ? "&" : "") + "token=" + user.getToken();
		}

		// The file part gets no content type of its own (null media type); only the multipart body
		// is typed with fileType.
		requestBody = new MultipartBody.Builder().setType(fileType)
				.addFormDataPart(fileKey, file.getName(), RequestBody.create(null, file)).build();
		// Unlike requestPost, no cache control is set on upload requests.
		Request request = new Request.Builder().url(requestConfig.toString() + "/" + actionName + "?" + parameters)
				.post(requestBody).build();

		pushTask(actionName, request);

	}

	/**
	 * post表单提交 调用 post(actionName, form.toString());
	 * 
	 * @param actionName
	 *            当前请求的action名称
	 * @param content
	 *            请求参数(键值对用默认编码格式) 如 key1=value&key2=value2
	 */
	public void post(String actionName, String content) {
		String token = getUserToken();
		Log.d(getClass().getName(), "请求参数:" + content);
		// The token always leads, even when empty: content 'a=1' with no session user is sent as
		// 'token=&a=1'.
		content = "token=" + token + "&" + content;

		RequestBody requestBody = RequestBody.create(form, content);
		requestPost(actionName, requestBody);
	}

	/**
	 * 获取用户token 如果未登录 为空字符串
	 * 
	 * @return
	 */
	protected String getUserToken() {
		String token = "";
		FPUser user = FPSession.shareInstance().fetchUser();
		if (user != null) {
			token = user.getToken();
		}
		return token;
	}

	/**
	 * post表单提交
	 * 
	 * @param actionName
	 *            当前请求的action名称
	 * @param form
	 *            请求参数, 为null时只提交token
	 */
	public void post(String actionName, FPRequestParameter form) {

		if (form == null) {
			form = new FPRequestParameter();
		}
		// Adds the token to the parameter object passed in, not to a copy of it.
		form.addParameter("token", getUserToken());
		FormBody.Builder builder = new FormBody.Builder();
		// 表单的键值对
		Map<String, ?> dic = form.getParamater();
		for (String key : dic.keySet()) {
			// String.valueOf turns a null value into the text 'null' instead of skipping the key.
			builder.add(key, String.valueOf(dic.get(key)));
		}
		RequestBody requestBody = builder.build();
		requestPost(actionName, requestBody);
	}

	/**
	 * 提交到服务器
	 * 
	 * @param actionName
	 *            当前请求名称
	 * @param requestBody
	 *            服务器参数
	 */
	protected void requestPost(String actionName, RequestBody requestBody) {
		String token = getUserToken();
		// Logs only a mask, never the token itself.
		Log.d(getClass().getName(), "当前token:" + (token != null && token.length() > 0 ? "******" : ""));

		// FORCE_NETWORK bypasses any cache; FORCE_CACHE answers only from the cache and never goes
		// to the network.
		Request request = new Request.Builder().url(requestConfig.toString() + "/" + actionName)
				.cacheControl(isUseCache ? CacheControl.FORCE_CACHE : CacheControl.FORCE_NETWORK).post(requestBody)
				.build();

		pushTask(actionName, request);
	}

	/**
	 * 取消全部请求
	 */
	public void cancelRequest() {
		for (FPRequestTask task : tasks.values()) {
			// The call is assigned only once the task's background work starts, so it can still be
			// null here.
			if (task.getCall() != null) {
				task.getCall().cancel();
			}
			// cancel(true) also marks the AsyncTask cancelled and interrupts its thread if it is
			// running.
			task.cancel(true);
		}
		// After clearing, tasks that finish later find no entry of their own to remove.
		tasks.clear();
	}

	/**
	 * 根据 actionName取消某个请求
	 * 
	 * @param actionName
	 */
	public void cancelRequest(String actionName) {
		FPRequestTask task = tasks.get(actionName);
		if (task != null) {
			if (task.getCall() != null) {
				task.getCall().cancel();
			}
			task.cancel(true);
			tasks.remove(actionName);
		}
	}

	/**
	 * 把请求投入线程池
	 */
	protected void pushTask(String actionName, Request request) {
		// Takes the helper's current type, isArray, pageCount and eventClass; later setter calls
		// do not reach this task.
		FPRequestTask task = new FPRequestTask(httpClient, request, type, isArray);
		task.setPageCount(pageCount);
		task.setTasks(tasks);
		task.setActionName(actionName);
		task.setResponseDoneEventClass(eventClass);
		// execute() schedules doInBackground on AsyncTask's default executor and returns at once.
		task.execute();
		tasks.put(actionName, task);
	}

	/**
	 * 获取当前请求返回类型
	 * 
	 * @return
	 */
	public Class getType() {
		return this.type;
	}

	/**
	 * 设置当前请求返回类型
	 * 
	 * @param type
	 */
	public void setType(Class type) {
		this.type = type;
	}

	/**
	 * 获取当前请求返回类型是否是数组
	 * 
	 * @return
	 */
	public boolean isArray() {
		return this.isArray;
	}

	/**
	 * 设置当前请求返回类型是否是数组
	 * 
	 * @param isArray
	 */
	public void setIsArray(boolean isArray) {
		this.isArray = isArray;
	}

	/**
	 * 设置为 true 时请求强制读取缓存, 否则强制走网络
	 * 
	 * @param isUseCache
	 */
	public void setIsUseCache(boolean isUseCache) {
		this.isUseCache = isUseCache;
	}

	/**
	 * 处理完请求后 post出的事件类型
	 * 
	 * @param eventClass
	 */
	public void setEventClass(Class<FPResponseDoneEvent> eventClass) {
		this.eventClass = eventClass;

	}

	/**
	 * 当前每页最大条数
	 * 
	 * @return
	 */
	public int getPageCount() {
		return pageCount;
	}

	/**
	 * 当前每页最大条数
	 * 
	 * @param pageCount
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

}
