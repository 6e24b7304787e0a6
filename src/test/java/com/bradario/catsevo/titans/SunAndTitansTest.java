/*
 * Covers the sun that a type-16 cat makes appear in the third room, the Titan screen it opens, and
 * the titan bonuses. Helpers tap world-bar icons, find the sun actor, count suns and buy the first
 * titan through the Titan screen's shop. The long test walks the whole path: merge two type-15
 * cats, collect the sun, open the titans, buy one, then return to Earth and see the coin bonus.
 * The last test calls TitanSystem directly to sum bonuses.
 */
package com.bradario.catsevo.titans;

import static com.bradario.catsevo.HeadlessGame.drag;
import static com.bradario.catsevo.HeadlessGame.run;
import static com.bradario.catsevo.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.HeadlessGame;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.RoomsHolder;
import com.bradario.catsevo.gameobjects.EarthMouse;
import com.bradario.catsevo.gameobjects.LevelBuilder;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.screens.TitanScreen;
import com.bradario.catsevo.windows.OpenedMouseWindow;

import org.junit.Test;

/**
 * The sun that a type-16 cat brings, the Titan screen it leads to, and the titans' bonuses.
 */
public class SunAndTitansTest {
    static EarthScreen playing() throws ReflectiveOperationException {
        EarthScreen earth = HeadlessGame.secondLaunch();
        run(1);
        return earth;
    }

    /**
     * Taps a world's icon on the world bar: 0 to 2 the worlds, 3 space, 4 the titans.
     */
    static void world(int icon) {
        // The bar's first three children are not world icons, so icon i is child 3 + i, and the
        // titans icon 4 is child 7.
        tap(LevelUI.earthWorldBar.getChildren().get(3 + icon));
        run(1);
    }

    static Actor sun() {
        // findActor returns null when no sun is placed, which the tests assert with assertNull.
        return RoomsHolder.ins.thirdRoom().findActor("sun");
    }

    static boolean shows(Group group, String end) {
        for (Actor a : group.getChildren()) {
            // The search recurses into groups, so a label nested at any depth under the group is
            // found.
            if (a instanceof Label && ((Label) a).getText().toString().endsWith(end)) return true;
            if (a instanceof Group && shows((Group) a, end)) return true;
        }
        return false;
    }

    static int suns() {
        int suns = 0;
        for (Actor a : RoomsHolder.ins.thirdRoom().getChildren()) {
            // The count goes by the actor name, so duplicate suns added to the room would each be
            // counted.
            if ("sun".equals(a.getName())) suns++;
        }
        return suns;
    }

    /**
     * Buys the first titan through the Titan screen's shop, and closes the level-up window.
     */
    static void buyFirstTitan() {
        // The first child of the first child of TitanLevelUI is the control that opens the upgrade
        // shop.
        tap(((Group) TitanLevelUI.ins.getChildren().first()).getChildren().first());
        run(1);
        for (Actor a : TitanLevelUI.ins.getChildren()) {
            if (a instanceof TitanUpgradeShop) tap(((Group) a).findActor("itemGem"));
        }
        // Three stepped seconds let the purchase finish before the level-up window is looked for
        // and tapped closed.
        run(3);
        for (Actor a : TitanLevelUI.ins.getChildren()) {
            if (a instanceof OpenedMouseWindow) tap(a);
        }
        run(1);
    }

    @Test
    public void aTypeSixteenCatBringsTheSunThatOpensTheTitansWhoseBonusComesBackToEarth() throws ReflectiveOperationException {
        EarthScreen earth = playing();
        LevelBuilder builder = earth.getLevelBuilder();
        // Two type-15 cats are placed 300 px apart on world 2. Dragging one onto the other merges
        // them into one type 16.
        EarthMouse cat = builder.generateMouse(15, 150, 350), other = builder.generateMouse(15, 450, 350);
        run(1);
        world(2);
        drag(cat, other);
        run(3);
        tap(LevelUI.openedMouseWindow);
        run(1);
        assertEquals(16, earth.getMousesWithWorldNum(2).first().getType());
        // Leaving world 2 and coming back rebuilds its room, which is when the sun is placed.
        world(0);
        world(2);

        // The new cat was put back where the sun shows: the player moves it down out of the way.
        drag(earth.getMousesWithWorldNum(2).first(), LevelUI.getIns().getMouseBtn());
        tap(sun());
        run(1);
        assertTrue(LevelUI.afterFirstSunWindow.isVisible());
        // Collecting the sun removes it from the room.
        assertNull(sun());
        tap(HeadlessGame.button(LevelUI.afterFirstSunWindow));
        HeadlessGame.waitFor(TitanScreen.class);
        assertTrue(TitanSystem.ins().isOpen());
        assertEquals(1, TitanSystem.ins().getSuns());

        buyFirstTitan();
        assertEquals(0, TitanSystem.ins().getSuns());
        assertEquals(1, TitanSystem.ins().getItem(0).getLevel());

        tap(TitanLevelUI.titanWorldBar.getChildren().get(4));
        earth = HeadlessGame.waitFor(EarthScreen.class);
        GameInfo.setCoinsPerSec(1000);
        long coins = GameInfo.getCoins();
        run(2);
        long earned = GameInfo.getCoins() - coins;
        // At 1000 coins a second, the 10% bonus from one titan level makes each payment 1100. Any
        // number of payments during the two seconds gives a multiple of 1100.
        assertTrue(earned > 0 && earned % 1100 == 0);
        assertTrue(shows(LevelUI.getIns(), " +10%"));
        // Child 7 is the titans icon (world(4)), which opening the titans makes tappable.
        assertTrue(LevelUI.earthWorldBar.getChildren().get(7).isTouchable());
    }

    @Test
    public void noSunWithoutATypeSixteenCatOrOnceTitansAreOpenAndOnlyOneAtATime() throws ReflectiveOperationException {
        EarthScreen earth = playing();
        earth.getLevelBuilder().generateMouse(15, 300, 300);
        run(1);
        world(2);
        // A type-15 cat alone does not place a sun.
        assertNull(sun());

        earth.getLevelBuilder().generateMouse(16, 300, 300);
        world(0);
        world(2);
        world(0);
        world(2);
        // Visiting world 2 twice with a type-16 cat still leaves one sun, so revisits do not add
        // duplicates.
        assertEquals(1, suns());

        sun().remove();
        // With the titans already open, even a fresh visit places no sun.
        TitanSystem.ins().setOpen();
        world(0);
        world(2);
        assertNull(sun());
    }

    @Test
    public void titansOfOneSkillAddUpAndOnlyBoughtOnesCount() {
        HeadlessGame.newGame(EarthScreen.class);
        TitanSystem titans = TitanSystem.ins();
        titans.setSuns(100);
        assertEquals(0, titans.getBonusCoinsPercent());
        // Each buy spends suns from the 100 and returns true only if it succeeded. The && chain
        // stops at the first failure.
        assertTrue(titans.buy(0) && titans.buy(0) && titans.buy(5) && titans.buy(2));
        // Bonus coins percent sums to 40, written as two 20s. Start coins of 400,000 come with the
        // bought titans.
        assertEquals(20 + 20, titans.getBonusCoinsPercent());
        assertEquals(400000, titans.getBonusStartCoins());
        // The bought titans leave the rewards for recreating the universe at their start
        // constants.
        assertEquals(AUtils.SUNS_START_FROM_RECREATION, AUtils.calcSunsFromRecreation());
        assertEquals(AUtils.GEMS_START_FROM_RECREATION, AUtils.calcGemsFromRecreation());
    }
}
