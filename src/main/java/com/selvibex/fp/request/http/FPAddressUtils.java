/*
 * Builds the full recharge address from the FPIRequestAddress defaults. FPRequestConfig's base
 * string is joined to the recharge action path.
 */
package com.selvibex.fp.request.http;

/**
 * 工具类 获取请求地址
 * 
 */
public class FPAddressUtils {

	/**
	 * 支付地址
	 * 
	 * @return
	 */
	public static String makePAYURL() {

		FPRequestConfig config = new FPRequestConfig(FPIRequestAddress.DEFAULT_DOMAIN, FPIRequestAddress.DEFUALT_PORT,
				FPIRequestAddress.DEFAULT_PROJECT_NAME);
		// toString ends at the project name with no trailing slash, so the separator is added
		// here.
		return config.toString() + "/" + FPIRequestAddress.FPCommon.recharge;

	}

}
