/*
 * Exercises the Earth screen's core rules on a fresh game: two cats of one type merge into the
 * next, cats of other types or out of reach stay apart, buying a cat, and levelling an upgrade to
 * its cap. Two tests save the world and load it back, one of them from a save that records fewer
 * cat types. A Mockito spy on the loading screen's stage shows that it draws nothing once
 * disposed. acceptConsent is shared with EarthJobsTest for tests that start with a first launch.
 */
package com.bradario.catsevo.screens;

import static com.bradario.catsevo.HeadlessGame.run;
import static com.bradario.catsevo.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.spy;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.DarkStage;

import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.HeadlessGame;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.gameobjects.BoomAnimationActor;
import com.bradario.catsevo.gameobjects.EarthMouse;
import com.bradario.catsevo.gameobjects.LevelBuilder;
import com.bradario.catsevo.other.AnimatedImage;
import com.bradario.catsevo.systems.AchievsSystem;
import com.bradario.catsevo.systems.MouseItem;
import com.bradario.catsevo.systems.MouseSystem;
import com.bradario.catsevo.systems.ShopSystem;

import org.junit.Test;

public class EarthScreenTest {
    /**
     * Accepts the consent window that a first launch shows over the game.
     */
    static void acceptConsent() {
        // The first run lets the consent window come up before its button is tapped, and the last
        // one lets the window close.
        run(2);
        tap(HeadlessGame.button(LevelUI.consentWindow));
        run(1);
    }

    @Test
    public void twoCatsOfOneTypeMergeIntoTheNextType() {
        EarthScreen earth = HeadlessGame.newGame(EarthScreen.class);
        LevelBuilder builder = earth.getLevelBuilder();
        // Cats of type 2 at x 200 and 260 are within merge reach. Checking the first merges them
        // into type 3, counts one evolution and opens type 3.
        EarthMouse first = builder.generateMouse(2, 200, 300);
        builder.generateMouse(2, 260, 300);

        assertTrue(builder.checkEvolutionAll(first));
        assertEquals(1, earth.getMousesWithWorldNum(0).size);
        assertEquals(3, earth.getMousesWithWorldNum(0).first().getType());
        assertEquals(1, AchievsSystem.getIns().getEvoCnt());
        assertTrue(MouseSystem.getIns().getMouseItemWithNumber(3).isOpened());

        // The merge's boom stops on its last frame.
        BoomAnimationActor boom = null;
        for (Actor a : earth.roomsHolder.firstRoom().getChildren()) {
            if (a instanceof BoomAnimationActor) boom = (BoomAnimationActor) a;
        }
        AnimatedImage frames = (AnimatedImage) boom.getChildren().first();
        // Acting 0.2 and then 0.1 carries the animation past its end, and the drawable must still
        // be the last frame, boom4.png.
        boom.act(0.2f);
        boom.act(0.1f);
        assertSame(Assets.ins().getRegion("boom4.png"), ((TextureRegionDrawable) frames.getDrawable()).getRegion());
    }

    @Test
    public void theLoadingScreenDrawsNothingAfterItHandsOver() {
        HeadlessGame.newGame(EarthScreen.class);
        HeadlessGame.game.loadEarth();
        LoadingScreen loading = (LoadingScreen) HeadlessGame.game.getScreen();
        // The stage field is swapped for a spy. Dispose sets the flag, and any draw after it fails
        // the assertion inside the answer.
        DarkStage stage = loading.stage = spy(loading.stage);
        boolean[] disposed = {false};
        doAnswer(i -> {
            disposed[0] = true;
            return i.callRealMethod();
        }).when(stage).dispose();
        doAnswer(i -> {
            assertFalse(disposed[0]);
            return i.callRealMethod();
        }).when(stage).draw();
        // waitFor drives the game until the Earth screen is up, by which time the loading stage
        // must have been disposed.
        HeadlessGame.waitFor(EarthScreen.class);
        assertTrue(disposed[0]);
    }

    @Test
    public void catsOfOtherTypesOrOutOfReachDoNotMerge() {
        EarthScreen earth = HeadlessGame.newGame(EarthScreen.class);
        LevelBuilder builder = earth.getLevelBuilder();
        EarthMouse first = builder.generateMouse(2, 200, 300);
        // The type 3 at x 220 is near but of another type, and the type 2 at x 500 matches but is
        // 300 away. Neither merges, so all three remain.
        builder.generateMouse(3, 220, 300);
        builder.generateMouse(2, 500, 300);

        assertFalse(builder.checkEvolutionAll(first));
        assertEquals(3, earth.getMousesWithWorldNum(0).size);
    }

    @Test
    public void buyingACatTakesItsPriceAndRaisesTheNext() {
        EarthScreen earth = HeadlessGame.newGame(EarthScreen.class);
        acceptConsent();
        MouseItem cat = MouseSystem.getIns().getMouseItemWithNumber(0);
        long price = cat.getGoldPrice();
        tap(LevelUI.getIns().getMouseBtn());
        run(1);
        tap(LevelUI.mouseShopWindow.findActor("itemGold"));

        // A new game holds 3000 coins, so the balance is 3000 minus the price, and what is left
        // must still cover box delivery's price.
        assertEquals(3000 - price, GameInfo.getCoins());
        assertTrue(cat.getGoldPrice() > price);
        assertEquals(1, cat.getPurchasedCount());
        assertEquals(0, earth.getMousesWithWorldNum(0).first().getType());
        assertTrue(3000 - price >= ShopSystem.getIns().getCurPrice(ShopSystem.BOX_DELIVERY));
    }

    @Test
    public void anUpgradeLevelsTowardsItsMaximumAndStopsThere() {
        HeadlessGame.newGame(EarthScreen.class);
        ShopSystem shop = ShopSystem.getIns();
        for (String key : new String[]{ShopSystem.BOX_DELIVERY, ShopSystem.TRACTOR}) {
            // For box delivery and the tractor: switching on keeps the price. One level raises the
            // price and moves the value closer to its max, whether that max lies above or below
            // the start. Fifty more levels pin the value at the max, where the next value equals
            // it.
            float start = shop.getCurValue(key);
            long price = shop.getCurPrice(key);
            shop.setOn(key);
            assertEquals(price, shop.getCurPrice(key));
            shop.incCurValue(key);
            assertTrue(shop.getCurPrice(key) > price);
            assertTrue(Math.abs(shop.getCurValue(key) - shop.getMaxValue(key)) < Math.abs(start - shop.getMaxValue(key)));
            for (int i = 0; i < 50; i++) shop.incCurValue(key);
            assertTrue(shop.isMax(key));
            assertEquals(shop.getMaxValue(key), shop.getCurValue(key), 0);
            assertEquals(shop.getMaxValue(key), shop.getNextValue(key), 0);
        }
    }

    @Test
    public void theSavedWorldLoadsBack() {
        EarthScreen earth = HeadlessGame.newGame(EarthScreen.class);
        LevelBuilder builder = earth.getLevelBuilder();
        // Two type-4 cats merge into type 5 in world 0, and type 7 goes to world 1. The tractor is
        // switched on and levelled once, to 2.5, as the load checks.
        EarthMouse four = builder.generateMouse(4, 200, 300);
        builder.generateMouse(4, 260, 300);
        builder.checkEvolutionAll(four);
        builder.generateMouse(7, 200, 300);
        ShopSystem.getIns().setOn(ShopSystem.TRACTOR);
        ShopSystem.getIns().incCurValue(ShopSystem.TRACTOR);
        MouseSystem.getIns().getMouseItemWithNumber(0).incPurchased();
        earth.save();

        // save writes the world first, then loadEarth passes through the loading screen, and
        // waitFor returns the rebuilt screen.
        HeadlessGame.game.loadEarth();
        EarthScreen loaded = HeadlessGame.waitFor(EarthScreen.class);

        assertEquals(5, loaded.getMousesWithWorldNum(0).first().getType());
        assertEquals(7, loaded.getMousesWithWorldNum(1).first().getType());
        assertTrue(ShopSystem.getIns().isOn(ShopSystem.TRACTOR));
        assertEquals(2.5f, ShopSystem.getIns().getCurValue(ShopSystem.TRACTOR), 0);
        assertTrue(MouseSystem.getIns().getMouseItemWithNumber(5).isOpened());
        assertEquals(1, MouseSystem.getIns().getMouseItemWithNumber(0).getPurchasedCount());
        assertEquals(1, AchievsSystem.getIns().getEvoCnt());
    }

    @Test
    public void aSaveWithFewerCatTypesLoads() {
        EarthScreen earth = HeadlessGame.newGame(EarthScreen.class);
        earth.getLevelBuilder().generateMouse(1, 200, 300);

        // Leaving the screen saves the world, which is then made a save of two types.
        HeadlessGame.game.loadEarth();
        // The regex replaces the whole mousesCounts list of digits and commas with [0,1], a save
        // that knows only two types. saveAll stores it before the reload reads it.
        GameInfo.setGameWorldStructure(GameInfo.getGameWorldStructure().replaceFirst("mousesCounts:\\[[0-9,]*]", "mousesCounts:[0,1]"));
        GameInfo.saveAll();
        EarthScreen loaded = HeadlessGame.waitFor(EarthScreen.class);

        // The type-1 cat loads back, and its count reads 1.
        assertEquals(1, loaded.getMousesWithWorldNum(0).first().getType());
        assertEquals(1, AUtils.getMouseCount(1));
    }
}
