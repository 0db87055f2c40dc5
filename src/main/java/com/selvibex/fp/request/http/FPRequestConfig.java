package com.selvibex.fp.request.http;

/**
 * 请求的基本信息
 * 
 */
public class FPRequestConfig {
	private String domainName;// http://域名:端口号/项目名称
	private int port;// http://域名:端口号/项目名称
	private String backendProjectPath;// http://域名:端口号/项目名称

	/**
	 * 构造 默认端口号为80
	 * 
	 * @param domainName
	 *            域名
	 * @param backendProjectPath
	 *            项目名称
	 */
	public FPRequestConfig(String domainName, String backendProjectPath) {
		super();
		this.domainName = domainName;
		this.backendProjectPath = backendProjectPath;
	}

	/**
	 * @param domainName
	 *            域名
	 * @param port
	 *            端口号
	 * @param backendProjectPath
	 *            项目名称
	 */
	public FPRequestConfig(String domainName, int port, String backendProjectPath) {
		super();
		this.domainName = domainName;
		this.port = port;
		this.backendProjectPath = backendProjectPath;
	}

	@Override
	public String toString() {

		StringBuffer sb = new StringBuffer("http://");
		sb.append(domainName);
		if (port > 0) {
			sb.append(":").append(port);
		}
		sb.append("/").append(backendProjectPath);
		return sb.toString();
	}

}
