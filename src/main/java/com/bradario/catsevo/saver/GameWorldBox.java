/*
 * Saved position of one box; the no-argument constructor leaves both coordinates at zero.
 */
package com.bradario.catsevo.saver;

public class GameWorldBox {
    public float x;
    public float y;

    public GameWorldBox() {
        System.out.println("Default constructor called");
    }

    public GameWorldBox(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
