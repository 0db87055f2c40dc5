/*
 * Immutable pair of an action name and its parsed FPJSONResult. FPRequestTask builds one when a
 * request finishes and posts it on EventBus.
 */
package com.selvibex.fp.request.events;

import com.selvibex.fp.models.FPJSONResult;

/**
 * HttpRequest 请求结束 事件
 * 
 */
public class FPResponseDoneEvent {
	private String actionName;//行为名称
	private FPJSONResult result;//返回值

	/**
	 * FPRequestTask looks up exactly this public (String, FPJSONResult) constructor by reflection
	 * when it builds subclasses.
	 */
	public FPResponseDoneEvent(String actionName, FPJSONResult result) {
		super();
		this.actionName = actionName;
		this.result = result;
	}
	/**
	 * 获取行为名称
	 * @return
	 */
	public String getActionName() {
		return actionName;
	}
	/**
	 * 获取返回值
	 * @return
	 */
	public FPJSONResult getResult() {
		return result;
	}

}
