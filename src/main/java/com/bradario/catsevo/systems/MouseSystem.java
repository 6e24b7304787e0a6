package com.bradario.catsevo.systems;

import com.badlogic.gdx.utils.Array;
import com.bradario.catsevo.AUtils;

/**
 * Singleton catalogue of the cat types 0 to 18 (18 is the divinity). Saved with Json inside
 * GameWorldStructure. Each type starts at the price of the type below times
 * AUtils.getPriceForNextMouse.
 */
public class MouseSystem {
    private static final int MOUSE_TYPES = 19;
    private static final long START_GOLD_PRICE = 1000;
    private static final long START_GEM_PRICE = 10;
    private static MouseSystem ins;
    private Array<MouseItem> items;

    public static MouseSystem getIns() {
        if (ins == null) ins = new MouseSystem();
        return ins;
    }

    public static void setMouseSystem(MouseSystem system) {
        ins = system;
    }

    private MouseSystem() {
        items = new Array<>();
        long gold = START_GOLD_PRICE;
        long gems = START_GEM_PRICE;
        for (int type = 0; type < MOUSE_TYPES; type++) {
            items.add(new MouseItem(type, gold, gems));
            gold = AUtils.getPriceForNextMouse(gold);
            gems = AUtils.getPriceForNextMouse(gems);
        }
    }

    /**
     * Empties the catalogue and drops the singleton, so the next getIns builds a fresh one.
     */
    public void clear() {
        items.clear();
        ins = null;
    }

    public Array<MouseItem> getItems() {
        return items;
    }

    public MouseItem getMouseItemWithNumber(int type) {
        return items.get(type);
    }

    /**
     * The cat shop lists the opened cats other than the divinity, and at least cat 0.
     */
    public int getFakeMouseItemsSize() {
        int size = 0;
        for (MouseItem item : items) {
            if (item.isOpened() && !item.isDivinity()) size++;
        }
        return Math.max(size, 1);
    }

    /**
     * True while a cat that the shop lists was never bought.
     */
    public boolean isFakeMouseNewOpen() {
        int size = getFakeMouseItemsSize();
        for (int i = 0; i < size; i++) {
            if (items.get(i).isNew()) return true;
        }
        return false;
    }
}
