/*
 * Wraps a search response's action and JSON result in its own type so handlers can match it.
 */
package com.selvibex.fp.dispose.events;

import com.selvibex.fp.models.FPJSONResult;
import com.selvibex.fp.request.events.FPResponseDoneEvent;

/**搜索请求返回
 * */

public class FPOnSearchResultEvent extends FPResponseDoneEvent {
	public FPOnSearchResultEvent(String action, FPJSONResult result) {
		super(action, result);
	}
}
