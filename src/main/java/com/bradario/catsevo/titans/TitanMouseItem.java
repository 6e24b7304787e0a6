package com.bradario.catsevo.titans;

/**
 * Saved state of one titan: its type and level (0 means not opened). TitanSystem writes it with
 * Json, which needs the no-argument constructor.
 */
public class TitanMouseItem {
    public int type;
    public int level;

    public TitanMouseItem() {
    }

    public TitanMouseItem(int type, int level) {
        this.type = type;
        this.level = level;
    }
}
