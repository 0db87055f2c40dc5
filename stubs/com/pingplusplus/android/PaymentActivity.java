// Stand-in for the Ping++ payment SDK's payment screen. It finishes at once with RESULT_OK and the
// extras "pay_result", "error_msg" and "extra_msg": "cancel" / "user_cancelled", or "success" when
// test code has set Pingpp.testOnlyPaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (Pingpp.testOnlyPaid) {
            result.putExtra("pay_result", "success");
            result.putExtra("error_msg", "");
        } else {
            result.putExtra("pay_result", "cancel");
            result.putExtra("error_msg", "user_cancelled");
        }
        result.putExtra("extra_msg", "");
        setResult(RESULT_OK, result);
        finish();
    }
}
