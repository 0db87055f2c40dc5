/*
 * Runs one prepared OkHttp request off the main thread and turns the body into an FPJSONResult,
 * whose result field is parsed again into the requested class or a list of it. Outcomes are
 * announced on EventBus. Any status other than 200, or an empty body, yields code RESPONSE_NULL,
 * and caught I/O or JSON errors yield RESPONSE_FORMAT_ERROR; both are still posted as done events.
 * After the done event, postEvent also sends an FPNoMoreResponseEvent when the result is empty or
 * is a list shorter than the page size. When it finishes, the task removes itself from the map
 * shared with FPRequestHelper, unless a newer task has taken its name.
 */
package com.selvibex.fp.request.http;

import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.selvibex.fp.app.FPUtil;
import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPNoMoreResponseEvent;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * okhttp 请求 执行情况
 * 
 */
public class FPRequestTask extends AsyncTask<String, Integer, FPJSONResult> {

	private OkHttpClient httpClient;
	private Request request;
	private Class type;
	private String actionName;// 当前请求action名称
	/**
	 * Written in doInBackground and read by FPRequestHelper.cancelRequest, so it stays null until
	 * the request is issued.
	 */
	private Call call;// 当前请求的call
	private boolean isArray = false;// 是否是数组类型
	/**
	 * Optional FPResponseDoneEvent subclass; when null, the base class is posted.
	 */
	private Class<FPResponseDoneEvent> responseDoneEventClass;// reponse结束 事件

	/**
	 * The helper's shared map; this task only ever removes its own entry from it.
	 */
	private Map<String, FPRequestTask> tasks;
	private int pageCount;// 每页最大请求条数

	public FPRequestTask(OkHttpClient httpClient, Request request, Class type, boolean isArray) {
		super();
		this.httpClient = httpClient;
		this.request = request;
		this.type = type;
		this.isArray = isArray;
	}

	public FPRequestTask(OkHttpClient httpClient, Request request, Class type) {
		super();
		this.httpClient = httpClient;
		this.request = request;
		this.type = type;
		this.isArray = false;
	}

	/**
	 * Defaults the target type to Object.class and parses the result as a single object.
	 */
	public FPRequestTask(OkHttpClient httpClient, Request request) {
		super();
		this.httpClient = httpClient;
		this.request = request;
		this.type = Object.class;
		this.isArray = false;
	}

	@Override
	protected FPJSONResult doInBackground(String... params) {
		Response response;
		FPJSONResult result;

		try {
			// 只记录路径, 地址参数中可能带有token
			Log.d(getClass().getName(), "请求:" + request.method() + " " + request.url().encodedPath());
			call = httpClient.newCall(request);
			// Blocks this background thread until the response arrives; cancelling the call
			// surfaces as an IOException.
			response = call.execute();
			String content = null;

			if (response.isSuccessful()) {
				// Only status 200 reads the body, so another 2xx status such as 204 leaves content
				// null and ends up as RESPONSE_NULL.
				if (response.code() == 200) {
					// 得到服务器返回值
					content = response.body().string();
				}
			}
			Log.d(getClass().getName(), "返回:" + content);

			if (!FPUtil.isEmpty(content)) {
				result = JSON.parseObject(content, FPJSONResult.class);

				// A response with no result field is posted as it is, keeping its code and
				// message; the finally block still runs before this return.
				if (result.getResult() == null) {
					// 未请求到数据
					postEvent(actionName, result);
					return result;
				}
				// 只用于FPJSONResult的result类型的转换
				String resulString = JSON.toJSONString(result.getResult());
				FPJSONResult typedResult;
				// The result was first parsed into a generic form, so it is written back to JSON
				// text and parsed again into type; with isArray, a result of two objects in an
				// array becomes a List of two type instances.
				if (isArray) {
					// 如果是返回数据是数组
					typedResult = new FPJSONResult(result.getCode(), result.getMsg());
					try {
						typedResult.setResult(JSON.parseArray(resulString, type));
					} catch (Exception e) {
						// A conversion failure is swallowed; the typed result keeps the server's
						// code and message but no converted result is set.
						e.printStackTrace();
					}
					result = typedResult;
				} else {
					typedResult = new FPJSONResult(result.getCode(), result.getMsg());
					try {
						// 转换类型
						typedResult.setResult(JSON.parseObject(resulString, type));
					} catch (Exception e) {
						e.printStackTrace();
					}
					result = typedResult;
				}

			} else {
				// 请求返回null
				result = new FPJSONResult<>(FPResponseCode.RESPONSE_NULL, "服务器无数据返回");
			}
		} catch (IOException | JSONException e) {
			e.printStackTrace();
			// Network failures, including a cancelled call, also land here and are reported as a
			// format error.
			result = new FPJSONResult<>(FPResponseCode.RESPONSE_FORMAT_ERROR, "服务器返回数据格式错误");
		} finally {
			// Removes the entry only if it still points at this task, so a newer request under the
			// same name keeps its entry.
			if (tasks != null && tasks.get(actionName) == this) {
				tasks.remove(actionName);
			}
		}
		// Posted from the background thread, so subscribers using EventBus's posting-thread mode
		// run off the main thread.
		postEvent(actionName, result);
		return result;
	}

	/**
	 * 请求到结果后 填充event
	 * 
	 * @param result
	 */
	@SuppressWarnings({ "unchecked" })
	protected void postEvent(String actionName, FPJSONResult result) {
		FPResponseDoneEvent responseDoneEvent;
		try {
			if (responseDoneEventClass == null) {
				responseDoneEvent = new FPResponseDoneEvent(actionName, result);
			} else {
				// getConstructor finds only a public (String, FPJSONResult) constructor; if there
				// is none, NoSuchMethodException is caught below and no done event is posted.
				Constructor<FPResponseDoneEvent> constructor = responseDoneEventClass.getConstructor(String.class,
						FPJSONResult.class);
				responseDoneEvent = constructor.newInstance(this.actionName, result);
			}
			EventBus.getDefault().post(responseDoneEvent);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		/**
		 * 如果是没有更多的评论或数据，则发送一条无更多事件
		 */
		if (result != null) {
			Object resultObject = result.getResult();
			// A null result, or one whose text is blank such as an empty string, counts as no more
			// data.
			if (resultObject == null || resultObject.toString() == null ||
					"".equals(resultObject.toString().trim())) {
				EventBus.getDefault().post(new FPNoMoreResponseEvent(actionName));
				return;
			}
			if (resultObject instanceof Collection) {
				Collection collection = (Collection) resultObject;

				// With pageCount 20, lists of 0 or 15 items send the no-more event and a list of
				// 20 does not; with pageCount 0, only an empty list does.
				if (collection.size() <= 0 || (getPageCount() > 0 && collection.size() < getPageCount())) {
					EventBus.getDefault().post(new FPNoMoreResponseEvent(actionName));
				}
			}
		}
	}

	/**
	 * 设置任务列表
	 * 
	 * @param tasks
	 */
	public void setTasks(Map<String, FPRequestTask> tasks) {
		// Must be the same map the helper cancels from, for self-removal in doInBackground to take
		// effect.
		this.tasks = tasks;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public void setResponseDoneEventClass(Class<FPResponseDoneEvent> responseDoneEventClass) {
		this.responseDoneEventClass = responseDoneEventClass;
	}

	public Request getRequest() {
		return request;
	}

	public Call getCall() {
		return call;
	}

	/**
	 * 获取每页最大请求条数
	 * 
	 * @return
	 */
	public int getPageCount() {
		return pageCount;
	}

	/**
	 * 设置每页最大请求条数
	 * 
	 * @param pageCount
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

}
