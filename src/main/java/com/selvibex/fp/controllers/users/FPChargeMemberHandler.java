/*
 * Turns a payment result Intent from the payment library's PaymentHandler callback into an event
 * on the default EventBus. handlePaymentResult copies the intent's "code" and "error_msg" extras
 * into an FPPayObject, wraps it in an FPPayResultEvent and posts it, so any subscriber registered
 * for that event type receives the outcome.
 */
package com.selvibex.fp.controllers.users;

import android.content.Intent;

import com.pingplusplus.libone.PaymentHandler;

import org.greenrobot.eventbus.EventBus;

public class FPChargeMemberHandler implements PaymentHandler {

    @Override
    public void handlePaymentResult(Intent intent) {
        // A null intent is ignored, so no event is posted and subscribers hear nothing for that
        // call.
        if (intent != null) {
            int code = intent.getExtras().getInt("code");
            String errorMsg = intent.getExtras().getString("error_msg");
            EventBus.getDefault().post(new FPPayResultEvent(new FPPayObject(code,errorMsg)));
        }
    }

    /**
     * Holder for the result code and message; the no-argument constructor leaves code at 0 and
     * errorMsg null.
     */
    public static class FPPayObject{
        private int code;
        private String errorMsg;
        public FPPayObject(int code,String errorMsg){
            this.code = code;
            this.errorMsg = errorMsg;
        }
        public FPPayObject(){
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }

    /**
     * EventBus delivers by event class, so subscribers take this type as their parameter to
     * receive payment results.
     */
    public static class FPPayResultEvent{
        private FPPayObject payObject;
        public FPPayResultEvent(FPPayObject payObject){
            this.payObject = payObject;
        }

        public FPPayObject getPayObject() {
            return payObject;
        }

        public void setPayObject(FPPayObject payObject) {
            this.payObject = payObject;
        }
    }

}
