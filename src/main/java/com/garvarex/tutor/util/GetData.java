/*
 * Maps the sex code to its Chinese label; any code other than 0 or 1 gives an empty string.
 */
package com.garvarex.tutor.util;

/**
 * 字典值转文字
 */
public class GetData {

    /** 性别：0 男，1 女 */
    public static String convertSex(int sex) {
        if (sex == 0) {
            return "男";
        } else if (sex == 1) {
            return "女";
        }
        return "";
    }
}
