// Stand-in for com.litesuits.common.utils.NumberUtil (LiteCommon library): lenient number parsing.
package com.litesuits.common.utils;

public class NumberUtil {

    /**
     * 转成 int，整数或小数文本都可以，失败时返回默认值
     */
    public static int convertToint(String str, int defValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            try {
                return Double.valueOf(str.trim()).intValue();
            } catch (Exception e1) {
                return defValue;
            }
        }
    }
}
