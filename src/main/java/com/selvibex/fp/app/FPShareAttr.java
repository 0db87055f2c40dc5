/*
 * Holds the selected tab index as a process-wide static, starting at 0.
 */
package com.selvibex.fp.app;

public class FPShareAttr {

    public static int currentSelectTabIndex = 0;
}
