package com.selvibex.fp.models;

/**
 * 服务器返回数据
 * The reply envelope {"code":int,"msg":String,"result":…}. fastjson fills it through the no-arg
 * constructor and the setters; result is re-parsed by the request layer into the wanted type.
 */
public class FPJSONResult<T> {
    private int code;//返回码
    private String msg;//返回信息
    private T result;//返回数据

    public FPJSONResult() {
    }

    public FPJSONResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
