/*
 * Helper template holding no entity name, so it is copied unchanged; isBlank treats null like
 * blank text.
 */
package com.example.utils;

public final class AppUtil {
    private AppUtil() {
    }

    public static boolean isBlank(String value) {
        return value == null || value.isBlank();
    }
}
