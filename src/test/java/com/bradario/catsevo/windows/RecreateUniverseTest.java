/*
 * Covers recreating the universe from world 3's button. inSpace places a type-18 cat and moves to
 * the space world. openPicker goes through the dialog's YES to the picker window. choices reads
 * the picker's two scroll panes, and go taps "GO!" and waits for the new EarthScreen. The tests
 * check the universe count, suns, gems, start coins, cleared worlds and which set and planet
 * atlases are loaded. They also check that NO keeps the universe and that GO! with no choice picks
 * defaults.
 */
package com.bradario.catsevo.windows;

import static com.bradario.catsevo.HeadlessGame.buttons;
import static com.bradario.catsevo.HeadlessGame.run;
import static com.bradario.catsevo.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.HeadlessGame;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.PlanetSetManager;
import com.bradario.catsevo.StickersSetManager;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.systems.ShopSystem;
import com.bradario.catsevo.titans.TitanSystem;

import org.junit.Test;

/**
 * Recreating the universe from world 3's button, through the dialog and the picker.
 */
public class RecreateUniverseTest {
    /**
     * A game past its first launch whose first world-3 cat opened space, shown on screen.
     */
    static EarthScreen inSpace() throws ReflectiveOperationException {
        EarthScreen earth = HeadlessGame.secondLaunch();
        earth.getLevelBuilder().generateMouse(18, 300, 300);
        run(1);
        // Child 6 of the world bar is icon 3, space, by the same 3 + icon layout the world helpers
        // use.
        tap(LevelUI.earthWorldBar.getChildren().get(6));
        run(1);
        return earth;
    }

    static Actor recreate() {
        // Buttons are found by their localized text. first() throws if none matches.
        return buttons(LevelUI.getIns(), Localizaton.get("RECREATE_UNIVERSE")).first();
    }

    /**
     * Opens the picker through the button and the dialog's YES.
     */
    static void openPicker() {
        tap(recreate());
        run(1);
        // The dialog's buttons come back in child order: the last is YES, and the first, used for
        // NO, is the other.
        tap(buttons(LevelUI.recreateUniverseDialog, null).peek());
        run(1);
        assertTrue(LevelUI.recreateSelectorWindow.isVisible());
    }

    /**
     * The picker's choices: 0 the cat sets, newest first, 1 the planets.
     */
    static Array<Actor> choices(int pane) {
        Array<ScrollPane> panes = new Array<>();
        for (Actor a : LevelUI.recreateSelectorWindow.holderTable.getChildren()) {
            if (a instanceof ScrollPane) panes.add((ScrollPane) a);
        }
        // Panes are numbered in the order they appear in the holder table, and each pane's actor
        // is the group holding its choices.
        return ((Group) panes.get(pane).getActor()).getChildren();
    }

    static EarthScreen go() {
        tap(buttons(LevelUI.recreateSelectorWindow.holderTable, "GO!").first());
        EarthScreen earth = HeadlessGame.waitFor(EarthScreen.class);
        run(1);
        return earth;
    }

    @Test
    public void theChosenSetAndPlanetStartANewUniverseWithSunsGemsAndTheTitansStartCoins() throws ReflectiveOperationException {
        inSpace();
        ShopSystem.getIns().setOn(ShopSystem.TRACTOR);
        // With two suns, titan 2 is bought, which supplies the 400,000 start coins checked after
        // recreation.
        TitanSystem.ins().setSuns(2);
        TitanSystem.ins().buy(2);
        GameInfo.setGems(3);
        assertTrue(recreate().isVisible());

        openPicker();
        // Cat sets are listed newest first, so peek() takes the last, which is set 0. Planet index
        // 1 is the second choice.
        tap(choices(0).peek());
        tap(choices(1).get(1));
        EarthScreen earth = go();

        assertEquals(2, GameInfo.getUniverseNumber());
        assertEquals(5, TitanSystem.ins().getSuns());
        // Recreation adds 10 gems to the 3 already held, and suns rise to 5.
        assertEquals(3 + 10, GameInfo.getGems());
        assertEquals(400000, GameInfo.getCoins());
        assertFalse(LevelUI.tractorWindow.isVisible());
        // All four worlds start empty, and world 4 is closed again, so the recreate button is
        // hidden.
        for (int world = 0; world < 4; world++) assertEquals(0, earth.getMousesWithWorldNum(world).size);
        assertFalse(GameInfo.isWorld4Opened());
        assertFalse(recreate().isVisible());

        assertEquals(0, GameInfo.getCurrentStickersSetNumber());
        assertEquals(1, PlanetSetManager.ins().getPlanetIndex());
        // Only the chosen set's and planet's atlases are loaded, and the ones not chosen are not.
        assertTrue(Assets.ins().manager.isLoaded(StickersSetManager.PATH_BEGIN + 0 + StickersSetManager.PATH_END));
        assertFalse(Assets.ins().manager.isLoaded(StickersSetManager.PATH_BEGIN + 1 + StickersSetManager.PATH_END));
        assertTrue(Assets.ins().manager.isLoaded(PlanetSetManager.ins().path + 1 + ".atlas"));
        assertFalse(Assets.ins().manager.isLoaded(PlanetSetManager.ins().path + 0 + ".atlas"));
    }

    @Test
    public void noKeepsTheUniverseAndGoPicksTheNextSetAndFirstPlanetOnce() throws ReflectiveOperationException {
        inSpace();
        tap(recreate());
        run(1);
        tap(buttons(LevelUI.recreateUniverseDialog, null).first());
        run(1);
        assertFalse(LevelUI.recreateUniverseDialog.isVisible());
        assertEquals(1, GameInfo.getUniverseNumber());

        openPicker();
        go();
        // GO! with nothing picked moves to the next cat set, 1, and the first planet, 0.
        assertEquals(1, GameInfo.getCurrentStickersSetNumber());
        assertEquals(0, PlanetSetManager.ins().getPlanetIndex());

        // With no titans bought the new universe starts at 0 coins. A later plain load keeps
        // exactly the 5 added, so the start coins are not granted again.
        GameInfo.addCoins(5);
        HeadlessGame.game.loadEarth();
        HeadlessGame.waitFor(EarthScreen.class);
        assertEquals(5, GameInfo.getCoins());
    }
}
