package com.selvibex.fp.request;

import com.selvibex.fp.request.params.FPRequestParameter;

import java.io.File;

/**
 * desc   : 网络请求接口类
 */
public interface FPIServerInterface {
    /**
     * 请求
     */
    void request();

    /**
     * 合并请求参数后请求
     *
     * @param params 请求参数
     */
    void requestWithParameter(FPRequestParameter params);

    /**
     * 分页请求（请求的数据）
     */
    void rquestNextPage();
    /**
     * 设置请求分页数量
     * @param max
     */
    void setRequestPageCount(int max);
    /**
     * 开始上传文件
     *
     * @param paramName   参数名
     * @param uploadFile  上传文件的文件对象
     */
    void upload(String paramName, File uploadFile);

    /**
     * 取消请求
     */
    void cancel();
}
