// Stand-in for com.sdsmdg.tastytoast.TastyToast (TastyToast library): shows a plain toast with
// the text for the given length (0 short, 1 long). The type (1 success .. 6 confusing) only picks
// the library's animated icon, which is not drawn here.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

    public static final int LENGTH_LONG = 1;

    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
