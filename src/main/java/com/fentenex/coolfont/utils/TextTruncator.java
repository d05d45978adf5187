/*
 * Strings of 23 or more characters are cut to their first 20, shorter ones come back unchanged,
 * and null throws.
 */
package com.fentenex.coolfont.utils;

public final class TextTruncator {
    public static String truncate(String str) {
        if (str.length() >= 23) {
            return str.substring(0, 20);
        }
        return str;
    }
}
