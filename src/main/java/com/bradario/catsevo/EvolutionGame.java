/*
 * Top-level libGDX game that owns screen switching, the lifecycle hooks and the full-screen ad
 * timer. Every switch goes through loadScreen, which records the target id in currentScreenId and
 * shows a LoadingScreen; setScreenWithInternalId then builds the real screen for that id.
 * setScreen clears pooled objects and disposes the outgoing screen before switching. render ticks
 * FullAdController once per frame after the screen draws. The static instance is set in create, so
 * ins() returns null before that.
 */
package com.bradario.catsevo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.screens.LoadingScreen;
import com.bradario.catsevo.screens.MinigameScreen;
import com.bradario.catsevo.screens.PediaScreen;
import com.bradario.catsevo.screens.TitanScreen;
import com.bradario.catsevo.windows.AbstractWindow;

public class EvolutionGame extends Game {
    public static final int SCREEN_EARTH = 0;
    public static final int SCREEN_TITAN = 1;
    public static final int SCREEN_PEDIA = 2;
    public static final int SCREEN_MINIGAMES = 3;
    /**
     * Static, so it outlives screen instances and is read back by setScreenWithInternalId.
     */
    public static int currentScreenId = SCREEN_EARTH;
    /**
     * Set by a universe recreation, so the next Earth screen starts as a new game.
     */
    public boolean newGame;
    private static EvolutionGame ins;
    ActionResolver actionResolver;
    FullAdController fullAdController;

    public EvolutionGame(ActionResolver.Listener listener) {
        actionResolver = new ActionResolver(listener);
    }

    public static EvolutionGame ins() {
        return ins;
    }

    @Override
    public void create() {
        ins = this;
        // Built here, not in the constructor: the Android launcher has its remote config, whose
        // interval this reads, only after new EvolutionGame returns.
        fullAdController = new FullAdController ();
        // Even the first screen is reached through the loading screen.
        loadEarth();
    }

    @Override
    public void render() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1);
        super.render();
        fullAdController.update ();
    }

    @Override
    public void resume() {
        super.resume();
        // Music is touched only after LoadingScreen reports ready, and not on the Pedia screen.
        if (!LoadingScreen.isReady || getScreen() instanceof PediaScreen) return;
        Sounds.ins().resumeMusic();
    }

    @Override
    public void pause() {
        super.pause();
        if (!LoadingScreen.isReady || getScreen() instanceof PediaScreen) return;
        Sounds.ins().pauseMusic();
    }

    @Override
    public void dispose() {
        super.dispose();
        Sounds.ins().dispose();
        DarkPools.dispose();
        AbstractWindow.dispose();
        Assets.ins().dispose();
    }

    @Override
    public void setScreen(Screen screen) {
        DarkPools.dispose();

        // Game.setScreen only hides the old screen, so it is disposed here first, right after
        // DarkPools is cleared.
        if (getScreen() != null) getScreen().dispose();
        super.setScreen(screen);
    }

    public void showLoadingScreen() {
        setScreen(new LoadingScreen());
    }


    public void loadScreen(int id) {
        currentScreenId = id;
        showLoadingScreen();
    }

    public void loadPedia() {
        loadScreen(SCREEN_PEDIA);
    }

    public void loadEarth() {
        loadScreen(SCREEN_EARTH);
    }

    public void loadTitans() {
        loadScreen(SCREEN_TITAN);
    }

    public void setScreenWithInternalId() {
        setScreenWithId(currentScreenId);
    }

    public void setScreenWithId(int id) {
        if (id == SCREEN_EARTH) {
            setScreen(new EarthScreen(this, newGame));
            // Reset so that only the first Earth screen after a universe recreation starts as a
            // new game.
            newGame = false;
        } else if (id == SCREEN_TITAN) {
            setScreen(new TitanScreen(this));
        } else if (id == SCREEN_PEDIA) {
            setScreen(new PediaScreen());
        } else {
            setScreen(new MinigameScreen());
        }
    }

    public static boolean isEarthScreen(int id) {
        return id == SCREEN_EARTH;
    }

    public static boolean isTitanScreen(int id) {
        return id == SCREEN_TITAN;
    }
}
