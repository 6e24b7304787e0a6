/*
 * Keeps one sticker atlas loaded at a time, the one for the set number saved in GameInfo, and
 * tracks which sets are completed. loadSet unloads every set path from 0 to MAX_NUMBER and then
 * loads the requested atlas synchronously; the constructor does this for the saved set. Completion
 * is stored as a single number, the highest completed set, so set n counts as completed when n is
 * at most that number.
 */
package com.bradario.catsevo;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.bradario.catsevo.analytics.Analytic;

public class StickersSetManager {
    public static String PATH_BEGIN = "packer_images/sets/set";
    public static String PATH_END = ".atlas";
    public static int MAX_NUMBER = 2;

    public static StickersSetManager ins;

    private int lastLoadedStickers = 0;
    private String lastLoadedStickersPath = "";

    public StickersSetManager() {
        updateToSaved();
    }

    public void loadSet(int stickersNum) {
        lastLoadedStickers = stickersNum;
        // The path is PATH_BEGIN + n + PATH_END, so set 1 gives packer_images/sets/set1.atlas; the
        // unload loop covers this path as well, so the set is loaded afresh.
        lastLoadedStickersPath = calcPath(stickersNum);
        unloadSets();
        Assets.ins().load(lastLoadedStickersPath, TextureAtlas.class);
        // Blocks until the atlas is loaded, so its regions are usable when the method returns.
        Assets.ins().finishLoading();
    }

    public void checkLastSetCompleted() {
        int currSet = GameInfo.getCurrentStickersSetNumber();
        if (currSet > GameInfo.getLastCompletedStickers()) {
            GameInfo.setLastCompletedStickers(currSet);
            Analytic.ins.StickersCompleted(currSet);
        }
    }

    public void updateSetAndSave(int newSet) {
        GameInfo.setCurrentStickersSetNumber(newSet);
        ins().updateToSaved();
    }

    public boolean isCurrentSetCompleted() {
        return isCompleted(GameInfo.getCurrentStickersSetNumber());
    }

    public boolean isCompleted(int stickersSetNum) {
        return stickersSetNum <= GameInfo.getLastCompletedStickers();
    }

    public int getNextCatToOpen() {
        // Capped at MAX_NUMBER: with set 2 completed, the result stays 2.
        return Math.min(GameInfo.getLastCompletedStickers() + 1, MAX_NUMBER);
    }

    public void checkCompletedWithCurrent() {
        int currSet = GameInfo.getCurrentStickersSetNumber();
        int lastCompleted = GameInfo.getLastCompletedStickers();
        // When the current set is more than one ahead, every set before it counts as completed;
        // for example, current 2 with last 0 sets last to 1.
        if((currSet - lastCompleted) > 1){
            GameInfo.setLastCompletedStickers(currSet - 1);
        }
    }

    public void updateToSaved() {
        loadSet(GameInfo.getCurrentStickersSetNumber());
    }

    private String calcPath(int i) {
        return PATH_BEGIN + i + PATH_END;
    }

    public void unloadSets() {
        Assets as = Assets.ins();
        for (int i = 0; i <= MAX_NUMBER; i++) {
            as.unload(calcPath(i));
        }
    }

    public String getName(int i){
        // The name key depends on the loaded set; i = 3 with set 1 loaded gives MOUSE3_NAME_SET1.
        return Localizaton.get("MOUSE" + i + "_NAME_SET" + lastLoadedStickers);
    }

    public static StickersSetManager ins() {
        if (ins == null) {
            ins = new StickersSetManager();
        }
        return ins;
    }

}
