/*
 * Sells a one-time starter pack. Init builds an OfferData with three OfferItems, each holding a
 * Runnable that grants its reward. It fills the OfferWindow, shows a pulsing button and registers
 * the purchase id with RealShopLogic. A click on the button opens the window with currentOffer.
 * When the purchase completes, completePurchaseRunnable grants every item, hides the window and
 * button, and saves the id through GameInfo. After that, a later Init returns at the first check
 * and leaves the button hidden.
 */
package com.bradario.catsevo.controllers;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bradario.catsevo.ActionResolver;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.RealShopLogic;
import com.bradario.catsevo.other.RainbowWidget;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.systems.MouseItem;
import com.bradario.catsevo.systems.MouseSystem;
import com.bradario.catsevo.windows.OfferWindow;

public class OfferController {

    private OfferWindow offerWindow;
    private Image button;
    private OfferData currentOffer;

    public OfferController(OfferWindow offerWindow, Image button) {
        this.button = button;
        this.offerWindow = offerWindow;
        // Stays hidden until Init confirms the pack has not been bought, so clicks cannot reach
        // the listener before currentOffer exists.
        button.setVisible(false);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                offerWindow.show();
                offerWindow.CreateOffer(currentOffer);
            }
        });
    }

    public void Init() {
        currentOffer = new OfferData("StartPack", RealShopLogic.START_PACK0);
        // An already bought pack returns here with the button hidden and nothing registered with
        // the shop.
        if (GameInfo.checkBuyOffer(currentOffer.purchaseId)) return;
        currentOffer.setDefaultPrice(0.99f);
        // The lambda reads currentOffer when it runs, not when it is created.
        currentOffer.startPurchaseRunnable = () -> ActionResolver.purchase(currentOffer.purchaseId);
        currentOffer.completePurchaseRunnable = () -> {
            for (OfferItem i : currentOffer.items) {
                i.runnable.run();
            }
            // Rewards are granted before the UI is hidden and the id saved.
            offerWindow.hide();
            button.setVisible(false);
            GameInfo.saveBuyOffer(currentOffer.purchaseId);
        };

        currentOffer.addItem(new OfferItem("Gems Gems Gems", "gems200", "100 gems for you")
                .Runnable(() ->
                        GameInfo.addGems(100)));
        currentOffer.addItem(new OfferItem("Rainbow", "rainbow_main", "x2 coins for you")
                .Runnable(() ->
                        RainbowWidget.ins().addStack()));
        currentOffer.addItem(new OfferItem("Cat pack", "cat_pack", "6 cute cats for you")
                .Runnable(() -> {
                    EarthScreen s = EarthScreen.getIns();
                    // Runs for indexes 0 through 6, so MouseSystem must hold at least seven items.
                    // Each one spawns a mouse of that class at the window's centre.
                    for (int i = 0; i < 7; i++) {
                        MouseItem mi = MouseSystem.getIns().getItems().get(i);
                        s.getLevelBuilder().generateMouse(mi.getClassId(), offerWindow.getX(Align.center), offerWindow.getY(Align.center));
                    }
                }));
        offerWindow.CreateOffer(currentOffer);

        button.setVisible(true);
        // Clearing first keeps a repeated Init from stacking a second pulse on the button.
        button.clearActions();
        // Scales to 0.8 and back, 0.5 s each way, so one pulse lasts a second and repeats forever.
        button.addAction(Actions.forever(Actions.sequence(
                Actions.scaleTo(0.8f, 0.8f, 0.5f)
                , Actions.scaleTo(1f, 1f, 0.5f))));

        RealShopLogic.PayItemData itemData = new RealShopLogic.PayItemData();
        // The shop item gets the same completion runnable, so a finished store purchase runs the
        // reward path above.
        itemData.completePurchaseRunnable = currentOffer.completePurchaseRunnable;
        itemData.needConsume = true;
        RealShopLogic.createItem(currentOffer.purchaseId, itemData);
    }

    /**
     * Display data for one line of the offer plus the Runnable that grants it; Runnable(...)
     * returns the item for chaining.
     */
    public static class OfferItem {
        public String title;
        public String imageName;
        public String description;
        public Runnable runnable;

        public OfferItem(String t, String i, String d) {
            title = t;
            imageName = i;
            description = d;
        }

        public OfferItem Runnable(Runnable r) {
            runnable = r;
            return this;
        }
    }

    public static class OfferData {
        public Array<OfferItem> items = new Array<>();
        public String name;
        public String purchaseId;
        public Runnable startPurchaseRunnable;
        public Runnable completePurchaseRunnable;
        public float defaultPrice;

        public OfferData addItem(OfferItem ii) {
            items.add(ii);
            return this;
        }

        public OfferData(String n, String id) {
            name = n;
            purchaseId = id;
        }

        public void setDefaultPrice(float p) {
            defaultPrice = p;
        }

        /**
         * Joins "$" and the float's string form, e.g. 0.99f gives "$0.99".
         */
        public String getDefaultPrice() {
            return "$" + defaultPrice;
        }
    }
}
