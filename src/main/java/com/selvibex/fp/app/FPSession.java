/*
 * Process-wide singleton that keeps the app config and the logged-in user in an ACache disk cache.
 * initSessionContext must run once before any other call, because every method reads the cache
 * field it sets. The user is stored as JSON text and kept in memory after the first read, while
 * the config is stored through the cache's object form.
 */
package com.selvibex.fp.app;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvibex.fp.models.others.FPConfig;
import com.selvibex.fp.models.users.FPUser;

import org.afinal.simplecache.ACache;

public class FPSession {

    static final String LOCAL_CONFIG = "LOCAL_CONFIG";
    static final String LOGIN_USER = "LOGIN_USER";

    ACache cache;
    FPUser user;

    private static FPSession session = new FPSession();


    public static FPSession shareInstance() {
        return session;
    }


    public static void initSessionContext(Context context) {
        session.cache = ACache.get(context);
    }


    /**
     * app本地配置相关
     */

    public void addConfig(FPConfig config) {
        if (config != null) {
            cache.put(LOCAL_CONFIG, config);
        }
    }

    public FPConfig fetchConfig() {
        // A missing config is replaced by a default one, which is saved so later calls read the
        // same instance from the cache.
        FPConfig config = (FPConfig) cache.getAsObject(LOCAL_CONFIG);
        if (config == null) {
            config = new FPConfig();
            this.addConfig(config);
        }
        return config;
    }



    /**
     * 登录用户相关
     *
     * @param user
     */
    public void addUser(FPUser user){
        if(user != null){
            cache.put(LOGIN_USER, JSON.toJSONString(user));
            this.user = user;
        }
    }

    public FPUser fetchUser(){
        if(this.user == null){
            // With nothing cached the parse gives null, so hasLogin is false and the next call
            // reads the cache again.
            this.user = JSON.parseObject(cache.getAsString(LOGIN_USER), FPUser.class);
        }
        return this.user;
    }


    /**
     * 清除所有登录信息
     */
    public void clear(){
        // The config is removed too, so the next fetchConfig rebuilds defaults.
        cache.remove(LOGIN_USER);
        cache.remove(LOCAL_CONFIG);
        user = null;
    }

    /**
     * 判断是否已经登录
     */
    public boolean hasLogin(){
        return fetchUser() != null;
    }
}
