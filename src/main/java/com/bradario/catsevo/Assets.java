/*
 * Wraps one libGDX AssetManager in a lazily built singleton that queues fonts, the main atlas,
 * sounds and per-screen atlases, then hands out the loaded assets. loadForId only queues work, so
 * finishLoading (or updating manager) must complete it before the getters can see the assets.
 * Loads and unloads are guarded by isLoaded, so loadForId can be called on every screen switch.
 */
package com.bradario.catsevo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class Assets {
    //	ATLASES
    private static String GAME_ATLAS = "packer_images/qwe.atlas";
    private static String TITANS_ATLAS = "packer_images/titans.atlas";
    private static String TITAN_BACKS_ATLAS = "packer_images/titan_backs%s/titan_backs%s";

    private static String soundsDir = "sounds/";
    private static String[] soundNames = {"box_open.mp3", "mouse_evo.mp3", "warning.mp3",
                                          "mouse_falling.mp3", "mouse_laugh.mp3", "collect1.mp3",
                                          "open.mp3"};

    private static String[] fontNames = {"comic.fnt",
                                         "comic_border.fnt"};
    private static Assets ins = null;
    public AssetManager manager;

    private Assets() {
        TITAN_BACKS_ATLAS = calcPlanetAtlasName(TITAN_BACKS_ATLAS);

        // Registers the manager with Texture so managed textures can be reloaded through it after
        // a GL context loss.
        Texture.setAssetManager(manager = new AssetManager());
    }

    /**
     * Fills both %s slots with the same suffix and adds the extension to the second one. On a
     * screen taller than 2000 pixels the template becomes
     * packer_images/titan_backs_hd/titan_backs_hd.atlas, otherwise
     * packer_images/titan_backs/titan_backs.atlas.
     */
    private static String calcPlanetAtlasName(String regPath) {
        String hd = isHD() ? "_hd" : "";
        return String.format(regPath, hd, hd.concat(".atlas"));
    }

    private static boolean isHD() {
        return Gdx.graphics.getHeight() > 2000;
    }

    public static Assets ins() {
        if (ins == null) ins = new Assets();
        return ins;
    }


    public void loadForId(int id) {
        loadFonts();
        load(GAME_ATLAS, TextureAtlas.class);
        loadAudio();

        // Earth drops both titan atlases and loads the current planet set, and Titan loads both
        // titan atlases. Any other id (Pedia, minigames) drops the planet sets and the titan
        // backgrounds but keeps the titans atlas.
        if (EvolutionGame.isEarthScreen(id)) {
            unload(TITAN_BACKS_ATLAS);
            unload(TITANS_ATLAS);
            PlanetSetManager.ins().loadCurrentSet();
        } else if (EvolutionGame.isTitanScreen(id)) {
            load(TITAN_BACKS_ATLAS, TextureAtlas.class);
            load(TITANS_ATLAS, TextureAtlas.class);
        } else {
            PlanetSetManager.ins().unloadSets();
            unload(TITAN_BACKS_ATLAS);
            load(TITANS_ATLAS, TextureAtlas.class);
        }
    }


    public void loadAudio() {
        for (String name : soundNames) {
            load(soundsDir + name, Sound.class);
        }
    }

    public void loadFonts() {
        BitmapFontLoader.BitmapFontParameter param = new BitmapFontLoader.BitmapFontParameter();
        param.minFilter = Texture.TextureFilter.Linear;
        param.magFilter = Texture.TextureFilter.Linear;
        for (String name : fontNames) {
            load(name, BitmapFont.class, param);
        }
    }

    public <T> void load(String n, Class<T> t) {
        // isLoaded is true only once loading has finished, so an asset already in memory is not
        // queued a second time.
        if (manager.isLoaded(n)) return;
        manager.load(n, t);
    }

    public <T> void load(String n, Class<T> t, AssetLoaderParameters<T> param) {
        if (manager.isLoaded(n)) return;
        manager.load(n, t, param);
    }

    public void unload(String n) {
        // Guarded so that unloading a name that was never loaded does nothing.
        if (manager.isLoaded(n)) manager.unload(n);
    }

    public void finishLoading() {
        manager.finishLoading();
    }

    public TextureRegion getRegion(String regionName) {
        // Every .png occurrence is removed, so cat.png looks up the region cat.
        if (regionName.contains(".png")) regionName = regionName.replace(".png", "");

        Array<TextureAtlas> atlases = new Array<>();
        // Only atlases that have finished loading are collected. The first atlas holding the
        // region wins, and null comes back when none does.
        manager.getAll(TextureAtlas.class, atlases);

        for (int i = 0; i < atlases.size; i++) {
            TextureAtlas atlas = atlases.get(i);
            TextureAtlas.AtlasRegion found = atlas.findRegion(regionName);
            if (found != null) return found;
        }

        return null;
    }

    public Music getEarthMusic() {
        // The music path comes from PlanetSetManager, and AssetManager.get throws if that file is
        // not loaded.
        return manager.get(PlanetSetManager.ins().getMusicPath(), Music.class);
    }

    public Sound getSound(String name) {
        return manager.get(name, Sound.class);
    }

    public BitmapFont getFont(String name) {
        return manager.get(name, BitmapFont.class);
    }

    public BitmapFont getFont600() {
        return getFont("comic.fnt");
    }

    public BitmapFont getFont600WithBorder() {
        return getFont("comic_border.fnt");
    }

    public void dispose() {
        manager.dispose();
        // Clearing the singleton makes the next ins() build a fresh manager.
        ins = null;
    }
}
