/*
 * Builds request objects that post a named action with parameters through FPRequestHelper, with
 * paging, uploads and cancelling. One shared factory is created when the class loads, and its
 * constructor fills the static server config from the fp.server.host and fp.server.port system
 * properties, falling back to defaults. Each built FPServerInterface owns its own helper and reads
 * the response parameter's array, type and cache settings. It keeps one parameter set across
 * calls, so an offset and max added by one request stay for the next. request,
 * requestWithParameter and rquestNextPage all end in a helper post.
 */
package com.selvibex.fp.request;

import android.util.Log;

import com.selvibex.fp.request.events.FPResponseDoneEvent;
import com.selvibex.fp.request.http.FPIRequestAddress;
import com.selvibex.fp.request.http.FPRequestConfig;
import com.selvibex.fp.request.http.FPRequestHelper;
import com.selvibex.fp.request.params.FPRequestParameter;
import com.selvibex.fp.request.params.FPResponseParameter;

import java.io.File;

/**
 * desc   : 网络请求工厂类
 */
public class FPInterfaceServerFactory {
    /**
     * Static and written by every constructor call, so creating another factory replaces the
     * config that interfaces built afterwards read.
     */
    static FPRequestConfig requestConfig;

    /**
     * Created during class loading, so requestConfig is already set before newInstance can hand
     * out the factory.
     */
    final static FPInterfaceServerFactory _factory = new FPInterfaceServerFactory();

    /**
     * Integer.getInteger yields the default port when the property is absent or is not a number.
     */
    public FPInterfaceServerFactory() {
        requestConfig = new FPRequestConfig(System.getProperty("fp.server.host", "server.example"), Integer.getInteger("fp.server.port", FPIRequestAddress.DEFUALT_PORT), FPIRequestAddress.DEFAULT_PROJECT_NAME);
    }

    /**
     * 获取共享的实例
     *
     * @return
     */
    public static FPInterfaceServerFactory newInstance() {
        // Always returns the same instance; code using the public constructor gets a separate one.
        return _factory;
    }

    /**
     * @param url            接口名称
     * @param params         接口需要的参数集合
     * @param resultCallBack 接口响应参数
     * @param doneEventClass 接口请求响应完成的事件
     * @return
     */
    public FPIServerInterface build(String url, FPRequestParameter params,
                                    FPResponseParameter resultCallBack,
                                    Class doneEventClass) {
        // FPServerInterface is an inner class, so it is created on this factory; doneEventClass
        // may be null, as the overload below passes it.
        return new FPServerInterface(params, resultCallBack, url, doneEventClass);
    }

    /**
     * @param url            接口名称
     * @param params         接口需要的参数集合
     * @param resultCallBack 接口响应参数
     * @return
     */
    public FPIServerInterface build(String url, FPRequestParameter params, FPResponseParameter resultCallBack) {
        return build(url, params, resultCallBack, null);
    }

    /**
     * 服务器接口
     */
    public class FPServerInterface implements FPIServerInterface {
        private FPRequestHelper requestHelper;

        private FPRequestParameter requestParameter;
        private FPResponseParameter responseParameter;
        private String actionName;
        private Class eventClass;

        /**
         * Starts at 0, becomes 1 on the first request, and only rquestNextPage moves it higher.
         */
        private int pageIndex;   // 页面下标
        private int maxCount = FPIRequestAddress.DEFAULT_MAX;//页面默认数量



        /**
         * 构造函数
         *
         * @param parameter      请求参数
         * @param resultCallBack 响应参数
         * @param urlPath        接口名称
         * @param eventClass     响应以后发出的事件
         */
        public FPServerInterface(FPRequestParameter parameter, FPResponseParameter resultCallBack,
                                 String urlPath, Class<FPResponseDoneEvent> eventClass) {
            this.requestParameter = parameter;
            this.responseParameter = resultCallBack;
            this.actionName = urlPath;
            this.eventClass = eventClass;
            // resultCallBack must be non-null, since its array and type flags are read right away;
            // the helper is built from the static config as it stands at this moment.
            requestHelper = new FPRequestHelper(requestConfig);
            requestHelper.setIsArray(resultCallBack.isArray());//是否返回的是数组
            requestHelper.setType(resultCallBack.getType());//返回的类型
        }

        /**
         * 获取请求
         *
         * @return
         */
        public FPRequestHelper getRequestHelper() {
            return this.requestHelper;
        }

        /**
         * 请求url
         */
        @Override
        public void request() {

            // Every request resets the page to 1, and that is what the helper receives below, even
            // when the offset parameter holds a later page.
            pageIndex = 1;//页面下标重置为1

            if (this.requestParameter == null) {
                this.requestParameter = new FPRequestParameter();

            }

            // Keys already present win, and offset and max stay in the set after the first call,
            // so a plain request() after rquestNextPage still sends the last offset, and a changed
            // maxCount reaches only setPageCount, not the max that is sent.
            if (!requestParameter.getParamater().containsKey("offset")) {// 是否带偏移量的offset
                this.requestParameter.addParameter("offset", this.pageIndex);
            }
            if (!this.requestParameter.getParamater().containsKey("max")) {//是否带最大的参数
                this.requestParameter.addParameter("max", this.maxCount);
            }


            // Cache and done-event settings are applied again from the response parameter on every
            // call.
            requestHelper.setIsUseCache(responseParameter.isUseCache());//缓存设置
            requestHelper.setEventClass(eventClass);//事件回调完成
            Log.d(getClass().getName(), "请求参数：" + (requestParameter == null ? "" : requestParameter.toString()));
            //分页数量和分页下标
            requestHelper.setPageCount(this.maxCount);
            requestHelper.setPageIndex(this.pageIndex);
            // The same parameter object is sent each time, and its contents build up across calls.
            requestHelper.post(this.actionName, requestParameter);// 提交返回post数据

        }

        /**
         * 设置请求的数据，(请求数据)
         *
         * @param params
         */
        @Override
        public void requestWithParameter(FPRequestParameter params) {
            // Given entries overwrite stored ones of the same name; with no stored set the given
            // one is adopted as it is, a null argument with a stored set merges nothing, and if
            // both are null request() creates an empty set.
            if (params != null && this.requestParameter != null) {
                for (String key : params.getParamater().keySet()) {
                    this.requestParameter.getParamater().put(key, params.getParamater().get(key));
                }
            } else if (this.requestParameter == null) {
                this.requestParameter = params;
            }

            request();
        }
        /**
         * 分页请求数据
         */
        @Override
        public void rquestNextPage() {
            // request() resets the page to 1 and keeps a given offset: the next page goes as offset.
            int nextPage = this.pageIndex + 1;
            requestWithParameter(new FPRequestParameter().addParameter("offset", nextPage));
            // Set after the request because request() has just reset pageIndex to 1; for example,
            // from page 1 the post carries offset 2 and pageIndex ends at 2, so the next call
            // sends offset 3.
            this.pageIndex = nextPage;
        }

        /**
         * 设置分页请求数量
         * @param max
         */
        @Override
        public void setRequestPageCount(int max) {
           // Reaches the next request only through setPageCount; a max already stored in the
           // parameters is not replaced.
           this.maxCount = max;
        }

        /**
         * 开始上传文件
         *
         * @param paramName  参数名
         * @param file       上传文件的文件对象
         */
        @Override
        public void upload(String paramName, File file) {
            requestHelper.setIsUseCache(responseParameter.isUseCache());
            requestHelper.setEventClass(eventClass);
            // Uploads send the stored parameters as one string and leave paging, offset and max
            // alone; with no stored set an empty string is sent.
            requestHelper.upload(actionName, paramName, file, requestParameter == null ? "" : requestParameter.toString());//开始上传文件
        }


        /**
         * 取消请求
         */
        @Override
        public void cancel() {
            // Cancels by action name, the same key that post and upload use.
            this.requestHelper.cancelRequest(actionName);//取消网络请求
        }
    }
}
