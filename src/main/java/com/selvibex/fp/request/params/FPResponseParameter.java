/*
 * Holds the settings used to read a response: whether a result is expected, whether it is an
 * array, the class to map it to, and whether a cache is used. Values are set only by the
 * constructors and read back through getters. Anything a constructor does not take keeps its
 * default, false or null.
 */
package com.selvibex.fp.request.params;

/**
 * Http 响应参数
 */

public class FPResponseParameter {


    /**
     * With this constructor, type stays null and both isArray and isUseCache stay false.
     */
    public FPResponseParameter(boolean isResult) {
        this.isResult = isResult;
    }

    public FPResponseParameter(boolean isResult, Class type) {
        this.isResult = isResult;
        this.type = type;
    }

    public FPResponseParameter(boolean isResult, boolean isArray, Class type) {
        this.isResult = isResult;
        this.isArray = isArray;
        this.type = type;
    }

    public FPResponseParameter(boolean isResult, boolean isArray, Class type, boolean isUseCache) {
        this.isResult = isResult;
        this.isArray = isArray;
        this.type = type;
        this.isUseCache = isUseCache;
    }

    //是否数组
    private boolean isArray;

    //对象类型
    private Class type;

    //是否有返回结果
    private boolean isResult;

    //是否使用缓存
    private boolean isUseCache = false;

    public boolean isArray() {
        return isArray;
    }

    public Class getType() {
        return type;
    }

    public boolean isResult() {
        return isResult;
    }

    public boolean isUseCache() {
        return isUseCache;
    }
}
