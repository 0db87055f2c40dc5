/*
 * Holds request parameters in insertion order, and each add call returns this so calls can be
 * chained. The set is marked as a file upload as soon as any File value is added. addAllParameter
 * merges another set into this one. toString joins the entries into a key=value string separated
 * by '&'.
 */
package com.selvibex.fp.request.params;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * Http 请求参数
 */

public class FPRequestParameter {

    /**
     * Set to true by the first File value and never reset, even if that key is later overwritten
     * with a string.
     */
    private boolean isFileParameter;

    /**
     * LinkedHashMap keeps first-insertion order, so toString lists keys in the order they were
     * first added; re-adding a key replaces its value but keeps its place.
     */
    private LinkedHashMap<String,Object> paramater = new LinkedHashMap<>();

    public FPRequestParameter addAllParameter(FPRequestParameter requestParameter){
        if( requestParameter != null ){
            for( String key : requestParameter.getParamater().keySet() ){
                // Every copied value goes through String.valueOf, so a File arrives as its path
                // text and a null as "null", and this call never sets the file flag.
                addParameter(key,String.valueOf(requestParameter.getParamater().get(key)));
            }
        }

        return this;
    }

    public FPRequestParameter addParameter(String key,String value){
        paramater.put(key,value);
        return this;
    }

    public FPRequestParameter addParameter(String key,Integer value){
        paramater.put(key,value);
        return this;
    }

    public FPRequestParameter addParameter(String key,File value){
        paramater.put(key,value);
        isFileParameter = true;
        return this;
    }

    public boolean isFileParameter(){
        return isFileParameter;
    }

    /**
     * Returns the live map itself, so changes callers make to it change this parameter set.
     */
    public LinkedHashMap<String, Object> getParamater() {
        return paramater;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("");
        if( paramater.size() > 0 ){
            int index = 1;
            int len = paramater.size();
            // With a=1 then b=x, index runs 1 then 2 against len 2, giving "a=1&b=x" with no
            // trailing '&'; an empty map gives "".
            for(String key : paramater.keySet() ){
                Object parameterValue = paramater.get(key);
                sb.append(key).append("=").append(parameterValue);
                if( index < len ){
                    sb.append("&");
                }
                index ++;
            }
        }
        return sb.toString();
    }
}
