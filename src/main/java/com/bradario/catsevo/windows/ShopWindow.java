/*
 * Builds the shop as a scrolling vertical list of rows. Each row is a Group of named actors.
 * createMore decides which rows exist and in what order from ShopSystem.isOpenInShop and the
 * tutorial state. Upgrade rows come from createNewShort, which builds the row with addItemNew and
 * attaches a coin purchase listener from createItemListener. That listener finds the row's actors
 * by the names addItemNew gives them, so the names in both places must match. A purchase spends
 * coins from GameInfo and either turns the entry on, running an optional onOpen callback, or
 * raises its value, then refreshes the price and value labels. The cheese row uses addItem with a
 * gem price instead.
 */
package com.bradario.catsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.gameobjects.MagnetActor;
import com.bradario.catsevo.other.DarkFonts;
import com.bradario.catsevo.other.ImageGray;
import com.bradario.catsevo.systems.ShopSystem;
import com.bradario.catsevo.systems.TutorialSystem;

public class ShopWindow extends AbstractWindow {
    /**
     * Content of the scroll pane; rows are stacked top-aligned, and the fusion bar purchase can
     * insert a new row here later.
     */
    VerticalGroup vg;
    /**
     * Size given to every row group; itemW is the width passed to createMore and itemH is fixed at
     * 300 there.
     */
    float itemW, itemH;
    /**
     * Only the rate row uses this, as a cap on its image height.
     */
    float maxItemImageH;
    /**
     * Font scale for the text in every row; it is also used to scale label widths when centring
     * price and name text.
     */
    float fontSize = 0.4f;
    ScrollPane pane;
    /**
     * Receives the rate row's button press; may be null, which the click handler checks.
     */
    ShopWindowListener listener;

    public ShopWindow(float w, float h, ShopWindowListener listener) {
        super(w, h, "SHOP");
        this.listener = listener;
    }

    @Override
    public void createMore(float w, float h) {
        // These sizes must be set before any row is built, because addItem, addItemNew and
        // createRate read them.
        itemW = w;
        itemH = 300;
        maxItemImageH = 180;
        vg = new VerticalGroup();
        vg.align(Align.top);
        pane = new ScrollPane(vg);
        pane.setSize(getWidth(), 1000);
        pane.setPosition(getWidth() / 2 - pane.getWidth() / 2, 50);
        // The delivery row is built even when it is not listed, because the BUY_BOX tutorial check
        // below attaches to it.
        Group openDelivery = createOpenDeliveryNew();
        Array<Actor> actors = new Array<Actor>();
        ShopSystem sys = ShopSystem.getIns();
        //tutorial
        if (!TutorialSystem.isActive())
            actors.add(createRate());
        // This order sets the row order. createFusionBarNew inserts the timer row right after the
        // fusion bar row.
        if (sys.isOpenInShop(ShopSystem.BOX_DELIVERY)) {
            actors.add(openDelivery);
        }
        if (sys.isOpenInShop(ShopSystem.TRACTOR)) {
            actors.add(createOpenTractorNew());
        }
        if (sys.isOpenInShop(ShopSystem.FUSION_BAR)) {
            actors.add(createFusionBarNew());
        }
        if (sys.isOpenInShop(ShopSystem.FUSION_BAR_TIMER)) {
            actors.add(createFusionBarTimeNew());
        }
        if (sys.isOpenInShop(ShopSystem.BOX_QUALITY)) {
            actors.add(createBoxQualityNew());
        }
        if (sys.isOpenInShop(ShopSystem.MAGNET)) {
            actors.add(createMagnetNew());
        }
        if (sys.isOpenInShop(ShopSystem.BIG_MAGNET)) {
            actors.add(createBigMagnetNew());
        }
        if (sys.isOpenInShop(ShopSystem.HUGE_MAGNET)) {
            actors.add(createHugeMagnetNew());
        }
        if (sys.isOpenInShop(ShopSystem.SOAP)) {
            actors.add(createSoapNew());
        }
        if (!TutorialSystem.isActive())
            actors.add(createOpenCheese());

        // Padding applies to the whole VerticalGroup, so setting it on each pass keeps the same 10
        // px between rows.
        for (Actor a : actors) {
            vg.pad(10);
            vg.addActor(a);
        }

        addActor(pane);

        // touchDown must return true for scene2d to deliver the matching touchUp, which is where
        // the window hides.
        close.addListener(new InputListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                hide();
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
        });

        // The window starts hidden and is shown through show().
        setVisible(false);
        //show tutorial
        if (!TutorialSystem.isCompleted(TutorialSystem.TYPE.BUY_BOX) && openDelivery.findActor("arrow") == null) {
            TutorialSystem.createBuyBox(openDelivery, this);
        }

        // Building the shop clears the shop alarm on the level UI.
        LevelUI.getIns().hideShopAlarm();
    }

    @Override
    public void show() {
        super.show();
        // An analytics event is logged on each opening, after the window is shown.
        Analytic.ins.UpgradesWindowOpen();
    }

    /**
     * Looks up the row's actors by name, so the group must come from addItemNew. Clicks are taken
     * only on the price icon, and the listener is also returned to the caller.
     */
    private ClickListener createItemListener(final ShopSystem sys, final String key,
                                             Group group, final String unitSuffix, final Runnable onOpen) {
        final Image itemImage = group.findActor("itemImage");
        final Label valueLbl = group.findActor("valueLbl");
        final Image itemGold = group.findActor("itemGold");
        final Label itemGoldLbl = group.findActor("itemGoldLbl");

        ClickListener listener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks at max level do nothing, because the price icon is hidden at max.
                if (!(sys.isMax(key))) {
                    if (GameInfo.getCoins() >= sys.getCurPrice(key)) {
                        GameInfo.addCoins(-sys.getCurPrice(key));
                        // The first purchase only turns the entry on and runs onOpen; only later
                        // purchases raise the value and log UpgradeUsed.
                        if (!sys.isOn(key)) {
                            sys.setOn(key);
                            if (onOpen != null)
                                onOpen.run();

                        } else {
                            //inc value
                            sys.incCurValue(key);
                            Analytic.ins.UpgradeUsed(key);
                        }
                        // The price is read again after the purchase, so the label shows the cost
                        // of the next level.
                        itemGoldLbl.setText(AUtils.convertCoins(sys.getCurPrice(key)));
                        itemGoldLbl.setPosition(itemGold.getX(Align.center) - itemGoldLbl.getWidth() / 2 * fontSize + 10, itemGold.getY() - 10);
                        //label text
                        valueLbl.setText(checkValueStartAndMax(sys, key, unitSuffix));
                        // At max, "(MAX)" replaces the value text and the price icon and label
                        // hide, so no further clicks are taken.
                        if (sys.isMax(key)) {
                            valueLbl.setText("(MAX)");
                            itemGold.setVisible(false);
                            itemGoldLbl.setVisible(false);
                        }
                        AUtils.imageBuyAction(itemImage);


                    } else {
                        //not enough gold
                        AUtils.warningButtonClick(itemGold);
                        LevelUI.getIns().showPayShopWindow();
                    }
                }
            }

        };
        itemGold.addListener(listener);
        return listener;
    }

    /**
     * Returns "" while the entry is off and "(MAX)" at max. Otherwise it returns current and next
     * value with the unit suffix, e.g. current 5, next 4, unitSuffix "s" gives "(5.0s -> 4.0s)";
     * floats always print a decimal.
     */
    private String checkValueStartAndMax(ShopSystem sys, String key, String unitSuffix) {
        boolean isOn = sys.isOn(key);
        boolean isMax = sys.isMax(key);
        float curValue = sys.getCurValue(key);
        float nextValue = sys.getNextValue(key);

        String value = "";
        //if isn't on
        if (!isOn) return value;
        //if is max
        if (isMax) {
            value = "(MAX)";
            return value;
        }

        value = "(" + curValue + unitSuffix + " -> " + nextValue + unitSuffix + ")"; //(curValue)s -> (nextValue)s
        return value;
    }

    /**
     * The price visibility, value text and new-item alarm are read from ShopSystem once, when the
     * row is built; after that only the click listener updates them.
     */
    private Group createNewShort(final String key, String unitSuffix, final Runnable onOpen) {
        final ShopSystem sys = ShopSystem.getIns();
        boolean isNew = sys.isNew(key);
        Group group = addItemNew(sys.getName(key), sys.getDescription(key), sys.getImageSrc(key)
                , !sys.isMax(key), sys.getCurPrice(key), checkValueStartAndMax(sys, key, unitSuffix), isNew);
        createItemListener(sys, key, group, unitSuffix, onOpen);
        return group;
    }

    private Group createNewShort(String key, String unitSuffix) {
        return createNewShort(key, unitSuffix, null);
    }

    private Group createOpenDeliveryNew() {
        return createNewShort(ShopSystem.BOX_DELIVERY, "s");
    }

    private Group createOpenTractorNew() {
        return createNewShort(ShopSystem.TRACTOR, "h");
    }

    private Group createFusionBarNew() {
        // A one-element array lets the Runnable reach the row group, which only exists once
        // createNewShort returns; it is filled at the return, before any click can run onOpen.
        final Group[] row = new Group[1];
        final Runnable onOpen = new Runnable() {
            @Override
            public void run() {
                // The first fusion bar purchase unlocks the timer row, right after this row as in
                // createMore. The guard keeps a second timer row out when createMore already added
                // one.
                if (!ShopSystem.getIns().isOpenInShop(ShopSystem.FUSION_BAR_TIMER)) {
                    ShopSystem.getIns().setOpenInShop(ShopSystem.FUSION_BAR_TIMER);
                    vg.pad(10);
                    // The new timer row is inserted directly after the fusion bar row, matching
                    // the order createMore uses.
                    vg.addActorAfter(row[0], createFusionBarTimeNew());
                }
            }
        };
        return row[0] = createNewShort(ShopSystem.FUSION_BAR, "", onOpen);
    }

    private Group createFusionBarTimeNew() {
        return createNewShort(ShopSystem.FUSION_BAR_TIMER, "s");
    }

    private Group createBoxQualityNew() {
        return createNewShort(ShopSystem.BOX_QUALITY, "");
    }

    private Group createMagnetNew() {
        final String key = ShopSystem.MAGNET;
        Runnable onOpen = new Runnable() {
            @Override
            public void run() {
                // setOn has already run when onOpen fires, so this check passes on the first
                // purchase; the magnet starts and the world buttons are refreshed. The big and
                // huge magnet rows repeat this with their own keys.
                if (ShopSystem.getIns().isOn(key)) {
                    MagnetActor.start(key);
                    LevelUI.getIns().setVisibleForCurrentWorldButtons();
                }
            }
        };

        return createNewShort(key, "s", onOpen);
    }

    private Group createBigMagnetNew() {
        final String key = ShopSystem.BIG_MAGNET;
        Runnable onOpen = new Runnable() {
            @Override
            public void run() {
                if (ShopSystem.getIns().isOn(key)) {
                    MagnetActor.start(key);
                    LevelUI.getIns().setVisibleForCurrentWorldButtons();
                }
            }
        };

        return createNewShort(key, "s", onOpen);
    }

    private Group createHugeMagnetNew() {
        final String key = ShopSystem.HUGE_MAGNET;
        Runnable onOpen = new Runnable() {
            @Override
            public void run() {
                if (ShopSystem.getIns().isOn(key)) {
                    MagnetActor.start(key);
                    LevelUI.getIns().setVisibleForCurrentWorldButtons();
                }
            }
        };

        return createNewShort(key, "s", onOpen);
    }

    private Group createSoapNew() {
        return createNewShort(ShopSystem.SOAP, "s");
    }

    private Group createOpenCheese() {
        // Its gem price shows only until the cheese is open.
        Group group = addItem(Localizaton.get("CHEESE_TITLE"), Localizaton.get("CHEESE_DESC"),
                "shop_cheese.png", !GameInfo.isCheeseOpen(), AUtils.SHOP_CHEESE_PRICE, false);

        final Image itemImage = group.findActor("itemImage");
        final Image itemGem = group.findActor("itemGem");
        final Label itemGemLbl = group.findActor("itemGemLbl");
        // There is no max check here: once the cheese is bought, the gem icon is hidden and cannot
        // be clicked again.
        itemGem.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (GameInfo.getGems() >= AUtils.SHOP_CHEESE_PRICE) {
                    GameInfo.addGems(-AUtils.SHOP_CHEESE_PRICE);
                    GameInfo.setCheeseOpen();
                    itemGem.setVisible(false);
                    itemGemLbl.setVisible(false);
                    AUtils.imageBuyAction(itemImage);
                } else {
                    AUtils.warningButtonClick(itemGem);
                }
            }
        });
        return group;
    }


    /**
     * Fixed-price row. isGold picks a coin or gem price icon, named "itemGold" or "itemGem" for
     * later lookups; showPrice toggles its visibility.
     */
    private Group addItem(String name, String description, String imageSrc, boolean showPrice, int price, boolean isGold) {
        Group group = new Group();
        Image frame = new Image(Assets.ins().getRegion("shop_item_holder.png"));
        group.addActor(frame);
        //shadow
        Image shadow = new Image(Assets.ins().getRegion("shop_shadow.png"));
        shadow.setPosition(130, 45, Align.center);
        //image
        Image itemImage = new Image(Assets.ins().getRegion(imageSrc));
        itemImage.setName("itemImage");
        itemImage.setPosition(shadow.getX(Align.center), shadow.getY(Align.center) - 5, Align.bottom);
        //name
        Label itemName = new Label(name, DarkFonts.createLabelStyleBlue());
        itemName.setFontScale(fontSize);
        itemName.setPosition(frame.getX(Align.center) - itemName.getWidth() / 2 * fontSize, frame.getY(Align.top) - 80);
        itemName.setTouchable(Touchable.disabled);
        itemName.setName("nameLbl");

        //description
        Label itemDesc = new Label(description, DarkFonts.createLabelStyleBlack());
        itemDesc.setFontScale(fontSize);
        itemDesc.setTouchable(Touchable.disabled);
        itemDesc.setWrap(true);
        itemDesc.setWidth(300);

        // The description's bottom-right corner sits 30 px inside the frame's right edge, at y 100
        // minus half the label height.
        itemDesc.setPosition(frame.getX(Align.right) - 30, 200 - itemDesc.getHeight() / 2 - 100
                , Align.bottomRight);
        itemDesc.setAlignment(Align.right);

        if (isGold) {
            //gold
            ImageGray gold = new ImageGray(Assets.ins().getRegion("shop_gold_price.png"));
            gold.setPosition(w - gold.getWidth() - 20, frame.getY(Align.top) - gold.getHeight() - 20);
            gold.setName("itemGold");

            Label price_label = new Label(AUtils.convertCoins(price), DarkFonts.createLabelStyleBlack());
            price_label.setFontScale(fontSize);
            // The price text is centred under the icon by halving the label width scaled by
            // fontSize, then shifted 10 px right and 10 px below the icon's bottom.
            price_label.setPosition(gold.getX(Align.center) - price_label.getWidth() / 2 * fontSize + 10, gold.getY() - 10);
            price_label.setTouchable(Touchable.disabled);
            price_label.setName("itemGoldLbl");

            group.addActor(gold);
            group.addActor(price_label);

            gold.setVisible(showPrice);
            price_label.setVisible(showPrice);
        } else {
            //gem
            ImageGray gem = new ImageGray(Assets.ins().getRegion("shop_gem_price.png"));
            gem.setPosition(w - gem.getWidth() - 20, frame.getY(Align.top) - gem.getHeight() - 20);
            gem.setName("itemGem");

            Label price_label = new Label(AUtils.convertCoins(price), DarkFonts.createLabelStyleBlack());
            price_label.setFontScale(fontSize);
            // The gem label is shifted 20 px right, where the gold label is shifted 10 px.
            price_label.setPosition(gem.getX(Align.center) - price_label.getWidth() / 2 * fontSize + 20, gem.getY() - 10);
            price_label.setTouchable(Touchable.disabled);
            price_label.setName("itemGemLbl");

            group.addActor(gem);
            group.addActor(price_label);

            gem.setVisible(showPrice);
            price_label.setVisible(showPrice);
        }

        //add actors
        group.addActor(shadow);
        group.addActor(itemImage);
        group.addActor(itemDesc);
        group.addActor(itemName);
        group.setSize(itemW, itemH);
        return group;
    }

    /**
     * Upgrade row: the price is always in coins, and showPrice only decides whether it is visible.
     * The alarm marks entries that ShopSystem reports as new.
     */
    private Group addItemNew(String name, String description, String imageSrc, boolean showPrice, long price, String value,
                             boolean newItem) {
        Group group = new Group();
        final Image frame = new Image(Assets.ins().getRegion("shop_item_holder.png"));
        group.addActor(frame);
        // The alarm is added after the item image, so when it is visible it draws over the image's
        // lower left.
        Image alarm = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));
        alarm.setPosition(20, 10);
        alarm.setVisible(newItem);

        //shadow
        Image shadow = new Image(Assets.ins().getRegion("shop_shadow.png"));
        shadow.setPosition(130, 45, Align.center);
        //image
        final Image itemImage = new Image(Assets.ins().getRegion(imageSrc));
        itemImage.setName("itemImage");
        itemImage.setPosition(shadow.getX(Align.center), shadow.getY(Align.center) - 5, Align.bottom);
        //name
        final Label itemName = new Label(name, DarkFonts.createLabelStyleBlue());
        itemName.setFontScale(fontSize);
        itemName.setPosition(frame.getX(Align.center) - itemName.getWidth() / 2 * fontSize, frame.getY(Align.top) - 80);
        itemName.setTouchable(Touchable.disabled);
        itemName.setName("nameLbl");

        //value
        final Label itemValueLbl = new Label(value, DarkFonts.createLabelStyleRed());
        itemValueLbl.setFontScale(fontSize);
        // The value text ends 30 px inside the frame's right edge, with its bottom at 190 minus
        // half its height, above the description.
        itemValueLbl.setPosition(frame.getX(Align.right) - 30, 215 - itemValueLbl.getHeight() / 2 - 25
                , Align.bottomRight);
        itemValueLbl.setTouchable(Touchable.disabled);
        itemValueLbl.setName("valueLbl");
        itemValueLbl.setAlignment(Align.right);

        //description
        Label itemDesc = new Label(description, DarkFonts.createLabelStyleBlack());
        itemDesc.setFontScale(fontSize);
        itemDesc.setWrap(true);
        // The description is 250 px wide here, narrower than the 300 px used by addItem.
        itemDesc.setWidth(250);

        itemDesc.setPosition(frame.getX(Align.right) - 30, 200 - itemDesc.getHeight() / 2 - 100
                , Align.bottomRight);
        itemDesc.setTouchable(Touchable.disabled);
        itemDesc.setAlignment(Align.right);

        // The price is always in coins here, and the icon keeps the name "itemGold" that
        // createItemListener looks up.
        ImageGray gold = new ImageGray(Assets.ins().getRegion("shop_gold_price.png"));
        gold.setPosition(w - gold.getWidth() - 20, frame.getY(Align.top) - gold.getHeight() - 20);
        gold.setName("itemGold");

        Label price_label = new Label(AUtils.convertCoins(price), DarkFonts.createLabelStyleBlack());
        price_label.setFontScale(fontSize);
        price_label.setPosition(gold.getX(Align.center) - price_label.getWidth() / 2 * fontSize + 10, gold.getY() - 10);
        price_label.setTouchable(Touchable.disabled);
        price_label.setName("itemGoldLbl");

        group.addActor(gold);
        group.addActor(price_label);

        gold.setVisible(showPrice);
        price_label.setVisible(showPrice);

        //add actors
        group.addActor(shadow);
        group.addActor(itemImage);
        group.addActor(alarm);
        group.addActor(itemName);
        group.addActor(itemValueLbl);
        group.addActor(itemDesc);
        group.setSize(itemW, itemH);

        return group;
    }

    private Group createRate() {
        Group group = new Group();
        Image frame = new Image(Assets.ins().getRegion("shop_item_holder.png"));
        group.addActor(frame);
        //shadow
        Image shadow = new Image(Assets.ins().getRegion("shop_shadow.png"));
        shadow.setPosition(130, 45, Align.center);
        //image
        Image itemImage = new Image(Assets.ins().getRegion("question.png"));
        itemImage.setPosition(shadow.getX(Align.center), shadow.getY(Align.center) - 5, Align.bottom);
        itemImage.setTouchable(Touchable.disabled);

        // Images taller than 165 px (maxItemImageH 180 minus 15) are shrunk to 165 px with their
        // aspect ratio kept: a 330 × 200 image gets scale 2 and becomes 165 × 100.
        float itemMaxImageSize = maxItemImageH - 15;
        if (itemImage.getHeight() > itemMaxImageSize) {
            float scale = itemImage.getHeight() / itemMaxImageSize;
            itemImage.setSize(itemImage.getWidth() / scale, itemImage.getHeight() / scale);
        }

        //name
        Label nameLbl = new Label("Happy Cat", DarkFonts.createLabelStyleBlack());
        nameLbl.setFontScale(fontSize);
        nameLbl.setPosition(frame.getX(Align.center) - nameLbl.getWidth() / 2 * fontSize, frame.getY(Align.top) - 80);
        nameLbl.setTouchable(Touchable.disabled);

        ImageWithTextActor rateButton = new ImageWithTextActor(AUtils.createNinePatchFromRegion
                ("yes_btn.png", 18, 18, 25, 25, 215, 202), "Write\na\nReview!", 0.5f, Color.BLACK);
        rateButton.setPosition(w - rateButton.getWidth() - 20, frame.getY(Align.center) - rateButton.getHeight() / 2);

        //desc
        Label descLbl = new Label("What do you want to see in the next update? " +
                "Tell us in a review!", DarkFonts.createLabelStyleBlack());
        descLbl.setFontScale(fontSize);
        descLbl.setTouchable(Touchable.disabled);
        descLbl.setWidth(320);
        descLbl.setWrap(true);
        descLbl.setPosition(frame.getX(Align.right) - 5, frame.getY(Align.center) - 65
                , Align.bottomRight);

        //add actors
        group.addActor(shadow);
        group.addActor(itemImage);
        group.addActor(nameLbl);
        group.addActor(descLbl);
        group.addActor(rateButton);
        group.setPosition(50, 50);
        group.setSize(itemW, itemH);

        //listeners
        rateButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (listener != null) {
                    listener.showLike();
                }
            }
        });
        return group;
    }

    /**
     * Callback the shop's owner supplies in the constructor; showLike is called when the rate
     * row's button is pressed.
     */
    public interface ShopWindowListener {
        void showLike();
    }
}
