/*
 * Logs a message with a fixed tag prefix through AUtils.print.
 */
package com.bradario.catsevo;

public class DarkUtils {
    public static void log(final String msg) {
        AUtils.print("catevolog: " + msg);
    }
}
