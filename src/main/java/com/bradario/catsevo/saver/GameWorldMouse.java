/*
 * Saved mouse position and type; putWorlds fills only nameInt, never name.
 */
package com.bradario.catsevo.saver;

public class GameWorldMouse {
    public float x;
    public float y;
    public String name;
    public int nameInt;
}
