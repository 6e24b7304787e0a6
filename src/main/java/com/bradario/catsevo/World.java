/*
 * Holds the mice and boxes of one numbered world in two lists that callers add to and remove from;
 * load() replaces both lists with empty ones.
 */
package com.bradario.catsevo;

import com.badlogic.gdx.utils.Array;
import com.bradario.catsevo.gameobjects.Box;
import com.bradario.catsevo.gameobjects.EarthMouse;

public class World {
    Array<EarthMouse> mouses;
    Array<Box> boxes;
    int num;

    public World(int num) {
        this.num = num;
        load();
    }

    public void load() {
        mouses = new Array<EarthMouse>();
        boxes = new Array<Box>();
    }

    public Array<EarthMouse> getMouses() {
        return mouses;
    }

    public void addMouse(EarthMouse mouse) {
        this.mouses.add(mouse);
    }

    public void removeMouse(EarthMouse mouse) {
        // Matches by identity (the true flag) and removes only the first match.
        mouses.removeValue(mouse, true);
    }

    public Array<Box> getBoxes() {
        return boxes;
    }

    public void addBox(Box box) {
        this.boxes.add(box);
    }

    public void removeBox(Box box) {
        boxes.removeValue(box, true);
    }

    public int getNum() {
        return num;
    }

    public void save() {
    }

}
