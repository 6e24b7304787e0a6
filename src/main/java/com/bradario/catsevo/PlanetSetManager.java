/*
 * Loads the background atlas and music for the current planet set, whose index is kept in
 * GameInfo, through a lazily created shared instance. Atlas paths are prefix + index + .atlas,
 * e.g. index 1 on a screen no taller than 2000 pixels gives
 * packer_images/backs_sets/backs_set1.atlas.
 */
package com.bradario.catsevo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class PlanetSetManager {

    //load files
    private static String BACK_PATH_BEGIN = "packer_images/backs_sets/backs_set";
    private static String BACK_PATH_BEGIN_HD = "packer_images/backs_sets_hd/backs_set_hd";
    private static String BACK_PATH_END = ".atlas";

    /**
     * Chosen once, when the instance is created, from the screen height at that moment.
     */
    public String path = isHD() ? BACK_PATH_BEGIN_HD : BACK_PATH_BEGIN;

    //last planet index
    public static int MAX_NUMBER = 1;

    /**
     * Indexed by planet index, so it needs an entry for every index from 0 to MAX_NUMBER.
     */
    private static String[] musicPaths =new String[]{
            "music/set0/music.mp3",
            "music/set1/music.mp3"
    };

    public void loadCurrentSet() {
        // Unloads every set first, so the previous planet's atlas and music are released before
        // the current ones are requested.
        unloadSets();
        Assets assets = Assets.ins();
        assets.load(path + getPlanetIndex() + BACK_PATH_END, TextureAtlas.class);
        assets.load(musicPaths[getPlanetIndex()], Music.class);
    }

    public void unloadSets() {
        Assets assets = Assets.ins();
        for (int i = 0; i <= MAX_NUMBER; i++) {
            assets.unload(path + i + BACK_PATH_END);
            assets.unload(musicPaths[i]);
        }
    }

    public String getMusicPath(){
        return musicPaths[getPlanetIndex()];
    }

    public int getPlanetIndex(){
        return GameInfo.getPlanetIndex();
    }

    public void changePlanetIndex(int index){
        GameInfo.setPlanetIndex(index);
    }

    private static boolean isHD() {
        return Gdx.graphics.getHeight() > 2000;
    }

    public static PlanetSetManager ins = null;

    public static PlanetSetManager ins() {
        if (ins == null) {
            ins = new PlanetSetManager();
        }
        return ins;
    }


}
