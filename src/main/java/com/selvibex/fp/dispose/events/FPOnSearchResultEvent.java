package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**搜索请求返回
 * */

public class FPOnSearchResultEvent extends FPResponseDoneEvent {
	/**
	 * The error argument fills the same result slot that other events use.
	 */
	public FPOnSearchResultEvent(String action, FPJSONResult error) {
		super(action, error);
	}
}
