/*
 * Covers the gem shop, the start-pack offer and the free-gem video. Without a host store every
 * price reads "NO PRICE" and only the video gives gems. store() supplies a mocked host listener
 * that prices each product as its id plus "$" and completes purchases on the game loop. The
 * gem-icon test makes the video fail to load. Buttons are gathered recursively in child order, so
 * first and get(1) pick them by position.
 */
package com.bradario.catsevo.windows;

import static com.bradario.catsevo.HeadlessGame.run;
import static com.bradario.catsevo.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.bradario.catsevo.ActionResolver;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.HeadlessGame;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.RealShopLogic;
import com.bradario.catsevo.Strings;
import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.other.RainbowWidget;
import com.bradario.catsevo.screens.EarthScreen;

import org.junit.Test;

public class PayShopTest {
    /**
     * A second launch: no tutorial, so the start pack is on offer.
     */
    private static EarthScreen secondLaunch() throws ReflectiveOperationException {
        EarthScreen earth = HeadlessGame.secondLaunch();
        run(1);
        return earth;
    }

    /**
     * A store as the Android host's: its prices, and purchases completed on the game loop.
     */
    private static ActionResolver.Listener store() {
        ActionResolver.Listener store = mock(ActionResolver.Listener.class);
        // Echoing the id in the price lets the tests check that a button's label came from the
        // store.
        when(store.getPrice(any())).thenAnswer(i -> i.getArgument(0) + "$");
        doAnswer(i -> {
            // Completion is posted to the loop rather than run inside purchase, like an
            // asynchronous host callback. The run(0.5f) after each tap delivers it.
            Gdx.app.postRunnable(() -> RealShopLogic.completePurchase(i.getArgument(0)));
            return null;
        }).when(store).purchase(any());
        // Building an ActionResolver with the mock hands the game this listener.
        new ActionResolver(store);
        return store;
    }

    private static Array<ImageWithTextActor> buttons(Group group, Array<ImageWithTextActor> found) {
        for (Actor a : group.getChildren()) {
            // A matching button is collected but not searched further; only other groups are
            // descended into.
            if (a instanceof ImageWithTextActor) found.add((ImageWithTextActor) a);
            else if (a instanceof Group) buttons((Group) a, found);
        }
        return found;
    }

    private static Array<ImageWithTextActor> buttons(Group group) {
        return buttons(group, new Array<>());
    }

    private static String text(ImageWithTextActor button) {
        return button.getLabel().getText().toString();
    }

    private static void tapYes(AdsDialog dialog) {
        for (ImageWithTextActor b : buttons(dialog)) {
            // Every button labelled with the localized YES is tapped, then the loop is stepped so
            // the dialog can act.
            if (text(b).equals(Localizaton.get("YES"))) tap(b);
        }
        run(0.5f);
    }

    @Test
    public void theShopsShowPricesAndWithoutAStoreOnlyTheVideoGivesGems() throws ReflectiveOperationException {
        secondLaunch();
        tap(LevelUI.getIns().getOfferButton());
        run(0.5f);
        ImageWithTextActor offerBuy = buttons(LevelUI.getIns().offerWindow).first();
        assertEquals("NO PRICE", text(offerBuy));
        tap(offerBuy);
        run(0.5f);
        // Without a store, tapping buy leaves the offer window open.
        assertTrue(LevelUI.getIns().offerWindow.isVisible());
        tap(LevelUI.getIns().offerWindow.close);
        run(0.5f);
        tap(LevelUI.getIns().getFreeGemBtn());
        run(0.5f);

        Array<ImageWithTextActor> prices = buttons(LevelUI.payShopWindow);
        // The first button is the video one, and every later one is a priced pack.
        assertEquals(Strings.WATCH_ADS, text(prices.first()));
        for (int i = 1; i < prices.size; i++) assertEquals("NO PRICE", text(prices.get(i)));
        tap(prices.get(1));
        run(0.5f);
        // Tapping a pack with no store gives nothing, so the count stays 0 until the video's YES
        // adds one gem.
        assertEquals(0, GameInfo.getGems());
        tap(prices.first());
        run(0.5f);
        assertTrue(LevelUI.adsDialog.isVisible());
        tapYes(LevelUI.adsDialog);

        assertEquals(1, GameInfo.getGems());
    }

    @Test
    public void aStoreCompletesGemsAndTheStartPackBoughtAfterThePayShopOpened() throws ReflectiveOperationException {
        EarthScreen earth = secondLaunch();
        store();
        tap(LevelUI.getIns().getFreeGemBtn());
        run(0.5f);
        // Index 1 is the first priced pack after the video button.
        ImageWithTextActor gems3500 = buttons(LevelUI.payShopWindow).get(1);
        assertEquals(RealShopLogic.GEMS3500 + "$", text(gems3500));
        tap(gems3500);
        run(0.5f);
        assertEquals(3500, GameInfo.getGems());
        tap(LevelUI.payShopWindow.close);
        run(0.5f);

        int cats = earth.getMousesWithWorldNum(0).size;
        tap(LevelUI.getIns().getOfferButton());
        run(0.5f);
        ImageWithTextActor offerBuy = buttons(LevelUI.getIns().offerWindow).first();
        assertEquals(RealShopLogic.START_PACK0 + "$", text(offerBuy));
        tap(offerBuy);
        run(0.5f);

        // 3500 from the gem pack plus 100 from the start pack makes 3600.
        assertEquals(3600, GameInfo.getGems());
        assertTrue(RainbowWidget.ins().canDoubleCoin());
        // The pack also adds six cats to world 0, counted against the number before buying.
        assertEquals(cats + 6, earth.getMousesWithWorldNum(0).size);
        assertFalse(LevelUI.getIns().getOfferButton().isVisible());
        assertTrue(GameInfo.checkBuyOffer(RealShopLogic.START_PACK0));
    }

    @Test
    public void theGemIconOffersFreeGemsAndWithoutAVideoSaysSoAndGivesNone() throws ReflectiveOperationException {
        secondLaunch();
        ActionResolver.Listener store = store();
        doAnswer(i -> {
            ((DarkVideoRewardRequest) i.getArgument(0)).callOnVideoLoaded(false);
            return null;
        }).when(store).loadVideoReward(any());
        tap(gemIcon(LevelUI.getIns()));
        run(0.5f);

        assertTrue(LevelUI.adsDialog.isVisible());
        assertEquals("Video is not available, try again later :)", ((Label) LevelUI.adsDialog.findActor("label")).getText().toString());
        Array<ImageWithTextActor> shown = new Array<>();
        // The dialog holds more than one button, but only one is visible in this state, and
        // tapping it closes the dialog without gems.
        for (ImageWithTextActor b : buttons(LevelUI.adsDialog)) if (b.isVisible()) shown.add(b);
        assertEquals(1, shown.size);
        tap(shown.first());
        run(0.5f);
        assertFalse(LevelUI.adsDialog.isVisible());
        assertEquals(0, GameInfo.getGems());
    }

    /**
     * The gem image beside the gem count, the one that takes taps.
     */
    private static Actor gemIcon(Group group) {
        for (Actor a : group.getChildren()) {
            // Groups are searched recursively. A leaf matches when it has listeners and its
            // drawable's region is the same object as the "game_gem" region, which is why == and
            // not equals is used.
            Actor found = a instanceof Group ? gemIcon((Group) a) : a.getListeners().notEmpty()
                    && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == Assets.ins().getRegion("game_gem") ? a : null;
            if (found != null) return found;
        }
        return null;
    }
}
