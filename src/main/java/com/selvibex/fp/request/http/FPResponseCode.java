package com.selvibex.fp.request.http;

/**
 * 服务器返回值错误代码预定义
 */
public interface FPResponseCode {

	/**
	 * 成功
	 */
	int SUCCES = 1000;
	/**
	 * 请求服务器后返回数据为空
	 */
	int RESPONSE_NULL = 1008;
	/**
	 * 数据格式转换错误
	 */
	int RESPONSE_FORMAT_ERROR = 1009;
	/**
	 * 登陆过期
	 */
	int LOGIN_SESSION_ERROR = 1005;

}
