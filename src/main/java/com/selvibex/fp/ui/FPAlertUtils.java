/*
 * Shows messages to the user. alert and warn each open an AlertView with a single button and no
 * listener; they differ only in title and button text. toast shows a short Toast, and all three
 * need a Context that can show UI.
 */
package com.selvibex.fp.ui;

import android.content.Context;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;

/**
 * 一般警告框
 */

public class FPAlertUtils {


    /**
     * 常规提示
     * @param msg
     * @param context
     */
    public static void  alert(String msg, Context context){
        new AlertView("提示",
                msg,
                null,
                new String[]{"确定"},null,
                context, AlertView.Style.Alert,null)
                .show();


    }


    /**
     * 警告提示
     * @param msg
     * @param context
     */
    public static void  warn(String msg, Context context){
        new AlertView("警告",
                msg,
                null,
                new String[]{"关闭"},null,
                context, AlertView.Style.Alert,null)
                .show();
    }


    public static void toast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }



}
