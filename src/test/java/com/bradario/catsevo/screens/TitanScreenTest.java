/*
 * Checks buying titans on TitanScreen. titanScreen starts a new game on EarthScreen, sets the sun
 * count, loads the titans and waits for the screen. One test buys through the upgrade shop's
 * "itemGem" actor, then restarts to show the level and the suns were saved. The other calls buy
 * directly with no suns.
 */
package com.bradario.catsevo.screens;

import static com.bradario.catsevo.HeadlessGame.run;
import static com.bradario.catsevo.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bradario.catsevo.HeadlessGame;
import com.bradario.catsevo.titans.TitanLevelUI;
import com.bradario.catsevo.titans.TitanSystem;
import com.bradario.catsevo.titans.TitanUpgradeShop;

import org.junit.Test;

public class TitanScreenTest {
    static TitanScreen titanScreen(int suns) {
        HeadlessGame.newGame(EarthScreen.class);
        TitanSystem.ins().setSuns(suns);
        HeadlessGame.game.loadTitans();
        // waitFor returns the TitanScreen instance once the game has switched to it, which lets
        // the second test call buy on it.
        return HeadlessGame.waitFor(TitanScreen.class);
    }

    @Test
    public void buyingATitanRaisesItsLevelSpendsTheSunsAndIsSaved() throws ReflectiveOperationException {
        titanScreen(10);
        long price = TitanSystem.ins().getItem(0).getPrice();
        for (Actor a : TitanLevelUI.ins.getChildren()) {
            if (a instanceof TitanUpgradeShop) {
                ((TitanUpgradeShop) a).show();
                run(1);
                tap(((TitanUpgradeShop) a).findActor("itemGem"));
            }
        }
        assertEquals(1, TitanSystem.ins().getItem(0).getLevel());
        // The suns drop by exactly the price read before buying, for example 10 - 3 = 7 if the
        // price were 3.
        assertEquals(10 - price, TitanSystem.ins().getSuns());

        // A restart rebuilds the game from saved data, so the same values after it show the
        // purchase was stored.
        HeadlessGame.restart(EarthScreen.class);
        assertEquals(1, TitanSystem.ins().getItem(0).getLevel());
        assertEquals(10 - price, TitanSystem.ins().getSuns());
    }

    @Test
    public void withTooFewSunsNothingChanges() {
        TitanScreen screen = titanScreen(0);
        // buy returns false when the suns cannot cover the price, and neither the level nor the
        // sun count moves.
        assertFalse(screen.buy(0));
        assertEquals(0, TitanSystem.ins().getItem(0).getLevel());
        assertEquals(0, TitanSystem.ins().getSuns());
    }
}
