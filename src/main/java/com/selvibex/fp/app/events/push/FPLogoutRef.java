package com.selvibex.fp.app.events.push;

/**
 * 账号被踢出事件
 * Built by FPPush from a push whose "ref" is FPLogoutRef and which carries no args.
 */
public class FPLogoutRef {

    public FPLogoutRef() {
        super();
    }
}
