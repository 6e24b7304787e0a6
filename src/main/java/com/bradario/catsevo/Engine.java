/*
 * Holds a compile-time debug switch set to false.
 */
package com.bradario.catsevo;

public class Engine {
    public static final boolean debugAll = false;
}
