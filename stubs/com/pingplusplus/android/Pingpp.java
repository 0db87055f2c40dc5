// Stand-in for the Ping++ payment SDK. No payment service is reached: a payment always answers
// unpaid ("cancel") through the calling activity's onActivityResult.
//
// TEST-ONLY: Pingpp.testOnlyPaid is set only by test code, to make PaymentActivity answer
// "success". The app never sets it.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;

    /** Test-only switch: when true, a payment answers "success". */
    public static boolean testOnlyPaid = false;

    public static void createPayment(Activity activity, String data) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, data);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
