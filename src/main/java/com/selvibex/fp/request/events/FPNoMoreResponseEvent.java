package com.selvibex.fp.request.events;

/**
 * 无更多数据 事件
 * Posted after an empty result or a list shorter than the page size.
 */
public class FPNoMoreResponseEvent {
	private String actionName;//行为名称

	public FPNoMoreResponseEvent(String actionName) {
		super();
		this.actionName = actionName;
	}

	/**
	 * 获取行为名称
	 * @return
	 */
	public String getActionName() {
		return actionName;
	}
}
