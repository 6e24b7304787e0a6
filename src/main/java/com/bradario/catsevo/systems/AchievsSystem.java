/*
 * Lazily created singleton of five counters, each raised by its own inc method. setAchievsSystem
 * swaps in another instance, such as one read back from a save, or null, after which the next
 * getIns starts a new instance with every counter at zero.
 */
package com.bradario.catsevo.systems;

/**
 * Player counters shown in the stats window. Saved with Json inside GameWorldStructure, and kept
 * when the universe is recreated.
 */
public class AchievsSystem {
    private static AchievsSystem ins;
    private int tapCnt;
    private int evoCnt;
    private int openBox;
    private int buyMouseCnt;
    private int recreateUniverseCnt;

    public static AchievsSystem getIns() {
        if (ins == null) ins = new AchievsSystem();
        return ins;
    }

    public static void setAchievsSystem(AchievsSystem system) {
        ins = system;
    }

    public void incTapCnt() {
        tapCnt++;
    }

    public void incEvoCnt() {
        evoCnt++;
    }

    public void incOpenBox() {
        openBox++;
    }

    public void incBuyMouse() {
        buyMouseCnt++;
    }

    public void incRecreateUniverseCnt() {
        recreateUniverseCnt++;
    }

    public int getTapCnt() {
        return tapCnt;
    }

    public int getEvoCnt() {
        return evoCnt;
    }

    public int getOpenBox() {
        return openBox;
    }

    public int getBuyMouseCnt() {
        return buyMouseCnt;
    }
}
