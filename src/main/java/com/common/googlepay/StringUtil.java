/*
 * Static helpers for validating, parsing and converting strings. The parse methods return a given
 * default, or 0 or NaN, rather than throwing on empty or malformed input. The hex converters share
 * two lookup tables built once in the static block: one maps a nibble to its uppercase digit, the
 * other maps a character code to its nibble.
 */
package com.common.googlepay;

import android.text.TextUtils;

import com.common.googlepay.ad.Foundation;

import java.util.Arrays;
import java.util.regex.Pattern;

public class StringUtil {

    private static final String[] HEX_CHARACTER_TABLE = new String[]{"0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "A", "B", "C", "D", "E", "F"};

    /**
     * Indexed by character code; entries for 0-9, a-f and A-F hold their nibble value, all others
     * stay 0.
     */
    private static final int[] HEX_VALUE_TABLE = new int[256];

    static {
        Arrays.fill(HEX_VALUE_TABLE, 0);
        final int size = HEX_CHARACTER_TABLE.length;
        for (int i = 0; i < size; ++i) {
            // Both cases are filled, so 'b' and 'B' both map to 11.
            HEX_VALUE_TABLE[HEX_CHARACTER_TABLE[i].charAt(0)] = i;
            HEX_VALUE_TABLE[HEX_CHARACTER_TABLE[i].toLowerCase().charAt(0)] = i;
        }
    }
    // 有效文字匹配正则表达式
    private final static Pattern BlankTextPattern = Pattern.compile("[^ 　\\x01-\\x1f\\x7f\\u205f-\\u206f\\u2028-\\u202f\\u2000-\\u200f]+");

    /**
     * 判断是否数字
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Only ASCII digits pass, so "-1" and "1.5" are false.
        Pattern pattern = Pattern.compile("[0-9]+");
        return pattern.matcher(str).matches();
    }

    public static boolean isLetterOnly(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Every char must be an ASCII letter, so "a1" is false.
        for (int i = 0; i < text.length(); i++) {
            final int c = text.charAt(i);
            if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isChinaMobile(String phoneNumber) {
        // An optional "+86" or "0086" prefix is removed, then the rest must be 11 digits: 1, a
        // digit from 3 to 9, and nine more; a null number throws NullPointerException.
        if (phoneNumber.startsWith("+86")) {
            phoneNumber = phoneNumber.substring(3);
        }
        if (phoneNumber.startsWith("0086")) {
            phoneNumber = phoneNumber.substring(4);
        }
        return Pattern.matches("[1][3456789]\\d{9}", phoneNumber);
    }

    public static boolean isEmail(String string) {
        return Pattern.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*", string);
    }

    public static double str2Double(String str) {
        // A NaN default lets callers tell a failed parse from a real 0.
        return str2Double(str, Double.NaN);
    }

    public static double str2Double(String str, double defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }

        try {
            return Double.parseDouble(str);
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

    public static int str2Int(String str) {
        // Anything Integer.parseInt rejects, such as "12.5" or a value beyond int range, gives 0.
        return str2Int(str, 0);
    }

    public static int str2Int(String str, int defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(str);
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

    public static long str2Long(String str) {
        return str2Long(str, 0);
    }

    public static long str2Long(String str, long defaultValue) {
        if (TextUtils.isEmpty(str)) {
            return defaultValue;
        }

        try {
            return Long.parseLong(str);
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

    public static String bytes2HexString(byte[] buf) {
        if (buf == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        for (byte b : buf) {
            // right shift 4 bit to mask 4 bit data for high or low hex bytes
            sb.append(HEX_CHARACTER_TABLE[(b >> 4) & 0xf]);
            sb.append(HEX_CHARACTER_TABLE[b & 0xf]);
        }
        return sb.toString();
    }

    public static byte[] hexString2bytes(String hex) {
        // handle odd-length strings, in which the last nibble defaults to zero
        int len = hex == null ? 0 : hex.length();
        if (len == 0) {
            return new byte[]{};
        }
        if ((len % 2) != 0) {
            hex = hex + '0';
            len++;
        }
        char[] hexchars = hex.toCharArray();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            bytes[i >> 1] = (byte) ((HEX_VALUE_TABLE[hexchars[i]] << 4) | HEX_VALUE_TABLE[hexchars[i + 1]]);
        }
        return bytes;
    }

    /**
     * 判断是否为有效文字
     *
     * @return true 不是有效文字，否则返回false
     */
    public static boolean isBlankText(String text) {
        if (TextUtils.isEmpty(text)) {
            return true;
        }

        // True when no character falls outside the blank set, so "  \t" is blank and " a " is not.
        return !BlankTextPattern.matcher(text).find();
    }

    /**
     * 对比两个字符串是否相同.
     *
     * @param a a可以为null.
     * @param b b可以为null.
     */
    public static boolean isEqualIgnoreCase(final String a, final String b) {
        if (a == b) return true; // catch a possible (a == b == null)
        if (a == null || b == null) return false;
        // A length mismatch exits before the case-insensitive comparison.
        if (a.length() != b.length()) return false;
        return a.equalsIgnoreCase(b);
    }

    /**
     * A utility function for get string by resource id.
     *
     * @param resourceId The resource id of string
     * @return the string of the resource id
     */
    public static String getStringByResId(int resourceId) {
        // Reads from the application held by Foundation, which must already be set.
        return Foundation.shareInstance().currentApplication().getResources().getString(resourceId);
    }

    /**
     * 格式化电话号码
     *
     * @param phone 原始电话号码
     * @return 只包含数字的电话号码
     */
    public static String formatPhoneNumber(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }
}
