/*
 * Saved snapshot of one numbered world: its mice and its boxes.
 */
package com.bradario.catsevo.saver;

import com.badlogic.gdx.utils.Array;

public class GameWorld {
    public int num;
    public Array<GameWorldMouse> mouses;
    public Array<GameWorldBox> boxes;


}
