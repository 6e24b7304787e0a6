/*
 * Builds a scrollable shop that lists each unlocked, non-divine mouse type from the highest index
 * down. Each row shows the type's picture, world icon, output and purchase count, plus gold and
 * gem price buttons. Pressing a price checks the world's mouse limit first and then the balance.
 * It then either spawns a mouse, charges and refreshes the row, or gives a warning on the button
 * and opens the pay shop or the limit alert. One row, picked from the count of unlocked types, can
 * also get a pulsing button that gives that mouse for a rewarded video; the button appears only
 * once a video has loaded.
 */
package com.bradario.catsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.ActionResolver;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.StickersSetManager;
import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.other.DarkFonts;
import com.bradario.catsevo.other.ImageGray;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.systems.AchievsSystem;
import com.bradario.catsevo.systems.MouseItem;
import com.bradario.catsevo.systems.MouseSystem;
import com.bradario.catsevo.systems.TutorialSystem;

public class MouseShopWindow extends AbstractWindow {
    /**
     * Static, so it counts openings across all shop windows; show increments it.
     */
    public static int openCnt;
    private float itemW, itemH;
    private float maxItemImageH;
    /**
     * Base scale for the price labels; row name and info labels use this plus 0.1.
     */
    private float fontSize = 0.35f;
    /**
     * Index of the mouse type that may get the free video button, set in createMore.
     */
    private int freeAdMouseNum = -1;
    /**
     * Stays null when the chosen index is not listed, for example when that type is divine, which
     * is why the video callback checks it.
     */
    private Group freeAdBtn = null;

    public MouseShopWindow(float w, float h) {
        super(w, h, Localizaton.get("MOUSE_SHOP_TITLE"));
    }

    @Override
    public void createMore(float w, float h) {
        // Clears the alarm that flags the shop in the level UI.
        LevelUI.getIns().hideMouseShopAlarm();

        itemW = w;
        itemH = 300;
        maxItemImageH = 160;
        Table items = new Table();

        ScrollPane scrpane = new ScrollPane(items);
        items.align(Align.top);
        // Fixed 1000 high viewport, centred horizontally and placed 50 above the window's bottom;
        // the item table scrolls inside it.
        scrpane.setSize(getWidth(), 1000);
        scrpane.setPosition(getWidth() / 2 - scrpane.getWidth() / 2, 50);

        // show only the unlocked cats
        int fakeMouseItemsSize = MouseSystem.getIns().getFakeMouseItemsSize();
        // The last unlocked index, held to 0..16: with 5 unlocked types it is 4, with none it is
        // 0, with 30 it is 16.
        freeAdMouseNum = MathUtils.clamp(fakeMouseItemsSize-1, 0, 16);

        // Walks from the highest index down, so higher indices appear at the top of the table; i
        // is also the type passed to the world and name lookups.
        for (int i = MouseSystem.getIns().getItems().size - 1; i >= 0; i--) {
            MouseItem item = MouseSystem.getIns().getItems().get(i);

            // skip divine cats and those locked by fakeMouseItemsSize
            if(item.isDivinity() || i >= fakeMouseItemsSize){
                continue;
            }

            Group itemGroup = new Group();

            Image backImage = new Image(AUtils.createNinePatchFromRegion("limit_mouse_window_back.png", 32,32,37,37,itemW, itemH + 30));
            Image back = new Image(Assets.ins().getRegion("shop_item_holder.png"));
            back.setPosition(0, backImage.getHeight() / 2, Align.left);

            int worldNum = AUtils.getWorldNumFromMouseType(i);
            Image worldIcon = new Image(Assets.ins().getRegion("world_icon"+worldNum+".png"));
            worldIcon.setPosition(40,back.getY(Align.top)-worldIcon.getHeight()/2-10,Align.center);

            Image alarm = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));
            alarm.setPosition(20,10);
            // The alarm badge shows only for items flagged new.
            alarm.setVisible(item.isNew());

            Image shadow = new Image(Assets.ins().getRegion("shop_shadow.png"));
            shadow.setPosition(190, back.getY() + 30, Align.bottom);
            
            Image itemImage = new Image(Assets.ins().getRegion(item.getGameSrc()));
            // Shrinks tall pictures to 160 high while keeping proportions: a 120 by 200 picture
            // gets scale 1.25 and becomes 96 by 160. Shorter pictures keep their size.
            if (itemImage.getHeight() > maxItemImageH) {
                float scale = itemImage.getHeight() / maxItemImageH;

                itemImage.setSize(itemImage.getWidth() / scale, itemImage.getHeight() / scale);
            }

            // Stands the picture on the shadow's centre.
            itemImage.setPosition(shadow.getX(Align.center), shadow.getY(Align.center), Align.bottom);
            
            Label name = new Label(StickersSetManager.ins().getName(i), DarkFonts.createLabelStyleBlack());
            name.setFontScale(fontSize + 0.1f);
            name.setPosition(back.getX(Align.center) - (name.getWidth() / 2) * fontSize, back.getY(Align.top) - 80);
            name.setTouchable(Touchable.disabled);
            name.setColor(Color.RED);

            Label info = new Label(Localizaton.get("MOUSE_SHOP_PRODUCED") + "\n" + AUtils.convertCoins(item.getProductivity()) + "\n" + Localizaton.get("MOUSE_SHOP_PURCHASED") + "\n" + item.getPurchasedCount(), DarkFonts.createLabelStyleBlack());
            info.setFontScale(fontSize + 0.1f);
            info.setPosition(back.getX() + 180, -80);
            info.setTouchable(Touchable.disabled);
            info.setAlignment(Align.right);

            Group goldGroup = new Group();
            Image gold = new Image(Assets.ins().getRegion("shop_gold_price.png"));
            gold.setPosition(itemW - 20, backImage.getHeight() - 10, Align.topRight);
            gold.setName("itemGold");
            Label goldLabel = new Label(AUtils.convertCoins(item.getGoldPrice()), DarkFonts.createLabelStyleBlack());
            goldLabel.setName("itemGoldLbl");
            goldLabel.setFontScale(fontSize);
            // Centres the label horizontally on the icon, using half its unscaled width times the
            // scale and nudging it 10 right, with its bottom 10 below the icon's bottom.
            goldLabel.setPosition(gold.getX(Align.center) - (goldLabel.getWidth() / 2) * fontSize+10, gold.getY() - 10);
            goldLabel.setTouchable(Touchable.disabled);

            Group gemGroup = new Group();
            ImageGray gem = new ImageGray(Assets.ins().getRegion("shop_gem_price.png"));
            gem.setName("itemGem");
            // Puts the gem button's top-left corner at the gold button's bottom-left corner, so it
            // sits directly below the gold price.
            gem.setPosition(gold.getX(), gold.getY(), Align.topLeft);

            Label gemLabel = new Label(AUtils.convertCoins(item.getGemPrice()), DarkFonts.createLabelStyleBlack());
            gemLabel.setName("itemGemLbl");
            gemLabel.setFontScale(fontSize);
            gemLabel.setTouchable(Touchable.disabled);
            gemLabel.setPosition(gem.getX(Align.center) - (gemLabel.getWidth() / 2) * fontSize+10, gem.getY() - 10);

            goldGroup.addActor(gold);
            goldGroup.addActor(goldLabel);

            gemGroup.addActor(gem);
            gemGroup.addActor(gemLabel);

            itemGroup.addActor(backImage);
            itemGroup.addActor(back);
            itemGroup.addActor(worldIcon);
            itemGroup.addActor(shadow);
            itemGroup.addActor(itemImage);
            itemGroup.addActor(alarm);
            itemGroup.addActor(name);
            itemGroup.addActor(info);
            itemGroup.addActor(goldGroup);
            itemGroup.addActor(gemGroup);

            // Only the row whose index equals freeAdMouseNum gets the hidden video button, laid
            // over the gem price's spot.
            if(i == freeAdMouseNum){
                freeAdBtn = createFreeBtn(goldGroup,gold,freeAdMouseNum);
                freeAdBtn.setVisible(false);
                freeAdBtn.setPosition(gem.getX(),gem.getY(),Align.topLeft);
                itemGroup.addActor(freeAdBtn);
            }

            itemGroup.setSize(backImage.getWidth(), backImage.getHeight());
            // Each item goes on its own padded table row.
            items.row().pad(10);
            items.add(itemGroup);

            // Copies for the listeners, which run long after the loop has moved on.
            final MouseItem mouseItem = item;
            final int index = i;
            // World taken from the class id and passed on to the limit window if a purchase is
            // refused.
            final int worldNumber = AUtils.getWorldNumFromMouseType(mouseItem.getClassId());
            gold.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    gold.setColor(0.8f, 0.8f, 0.8f, 1f);
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    gold.setColor(Color.WHITE);
                    buyGold(mouseItem, index, itemImage, info, gold, goldLabel, worldNumber);
                }
            });

            // While the buy tutorial is unfinished, a tutorial step is attached to the gold group
            // of every listed row.
            if (!TutorialSystem.isCompleted(TutorialSystem.TYPE.BUY_MOUSE)) {
                TutorialSystem.createBuyMouse(goldGroup, this);
            }

            gem.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    buyGem(mouseItem, index, itemImage, info, gem, gemLabel,worldNumber);
                }
            });
        }

        addActor(scrpane);
        close.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
            
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                hide();
            }
        });
        // Stays hidden until show is called.
        setVisible(false);

        // do it only when no tutorial is active
        if(!TutorialSystem.isActive()){
            // Requests a video in advance; the callback reveals the free button only if a video
            // loaded.
            ActionResolver.loadVideoReward(new DarkVideoRewardRequest() {
                @Override
                protected void onVideoLoaded(boolean loaded) {
                    if (freeAdBtn != null) freeAdBtn.setVisible(loaded);

                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        // Counts every display, including repeated shows of the same window.
        openCnt++;
        Analytic.ins.MouseshopWindowOpen();
    }

    /**
     * Checks the world limit first and then coins, so a full world opens the limit alert even when
     * coins are short. On success it spawns the mouse at the window's centre and charges the
     * current price. It then raises the count and updates the price before redrawing the labels
     * with the new values.
     */
    private void buyGold(MouseItem mouseItem, int index, Image itemImage, Label info, Image gold, Label goldLabel,int worldNum) {
        EarthScreen earthScreen = EarthScreen.getIns();
        // The limit is checked for the world derived from the row index, while the refusal below
        // opens the limit window for worldNum, taken from the class id.
        if (earthScreen.canGenerateMouse(AUtils.getWorldNumFromMouseType(index))) {

            if (GameInfo.getCoins() >= mouseItem.getGoldPrice()) {
                earthScreen.getLevelBuilder().generateMouse(mouseItem.getClassId(), w / 2, h / 2);

                GameInfo.addCoins(-mouseItem.getGoldPrice());
                mouseItem.incPurchased();
                // Updated after the count rises, so the refreshed label shows the next price.
                mouseItem.updateGoldPrice();
                info.setText(Localizaton.get("MOUSE_SHOP_PRODUCED") + "\n" + AUtils.convertCoins(mouseItem.getProductivity()) + "\n" + Localizaton.get("MOUSE_SHOP_PURCHASED") + "\n" + mouseItem.getPurchasedCount());
                goldLabel.setText(AUtils.convertCoins(mouseItem.getGoldPrice()));
                // Recentres the label because the new price text can change its width.
                goldLabel.setPosition(gold.getX(Align.center) - (goldLabel.getWidth() / 2) * fontSize+10, gold.getY() - 10);
                AchievsSystem.getIns().incBuyMouse();
                AUtils.imageBuyAction(itemImage);

                Analytic.ins.MouseshopGoldPurchase(index);

            } else {
                // Refuses with the warning effect on the button and opens the pay shop.
                AUtils.warningButtonClick(gold);
                LevelUI.getIns().showPayShopWindow();
            }
        } else {
            AUtils.warningButtonClick(gold);
            LevelUI.getIns().showLimitWindow(worldNum);
        }
    }

    /**
     * Follows the same order as buyGold but with gems. The gem price is cast to int when charged,
     * and no buy-mouse achievement is counted here.
     */
    private void buyGem(MouseItem mouseItem, int index, Image itemImage, Label info, Image gem, Label gemLabel,int worldNum) {
        EarthScreen earthScreen = EarthScreen.getIns();
        if (earthScreen.canGenerateMouse(AUtils.getWorldNumFromMouseType(index))) {
            if (GameInfo.getGems() >= mouseItem.getGemPrice()) {
                earthScreen.getLevelBuilder().generateMouse(mouseItem.getClassId(), w / 2, h / 2);

                GameInfo.addGems(-(int) mouseItem.getGemPrice());
                mouseItem.incPurchased();
                mouseItem.updateGemPrice();
                info.setText(Localizaton.get("MOUSE_SHOP_PRODUCED") + "\n" + AUtils.convertCoins(mouseItem.getProductivity()) + "\n" + Localizaton.get("MOUSE_SHOP_PURCHASED") + "\n" + mouseItem.getPurchasedCount());
                gemLabel.setText(AUtils.convertCoins(mouseItem.getGemPrice()));
                gemLabel.setPosition(gem.getX(Align.center) - (gemLabel.getWidth() / 2) * fontSize+10, gem.getY() - 10);
                AUtils.imageBuyAction(itemImage);

                Analytic.ins.MouseshopGemPurchase(index);

            } else {
                AUtils.warningButtonClick(gem);
                LevelUI.getIns().showPayShopWindow();
            }
        } else {
            AUtils.warningButtonClick(gem);
            LevelUI.getIns().showLimitWindow(worldNum);
        }
    }

    /**
     * Asks through the ads dialog first, and only on acceptance shows the rewarded video. When the
     * reward arrives it spawns mouseIndex at the window centre and calls showAlarm on it. It then
     * removes the free button for good and makes goldGrp visible.
     */
    private void getFreeCat(Actor freeBtn, Actor goldGrp, final int mouseIndex){
        Runnable onAccept = new Runnable() {
            @Override
            public void run() {
                ActionResolver.showVideoReward(new DarkVideoRewardRequest() {
                    @Override
                    protected void onReward() {
                        EarthScreen.getIns().getLevelBuilder().generateMouse(mouseIndex,w/2,h/2,false).showAlarm();
                        freeBtn.remove();
                        goldGrp.setVisible(true);
                    }

                    @Override
                    public String getRewardId() {
                        // Identifies this reward placement to the video request.
                        return "mouseshop";
                    }

                    @Override
                    public boolean canShowVideoAsSoonAsLoaded() {
                        return true;
                    }
                });

            }
        };
        LevelUI.adsDialog.show("a cat",onAccept);
    }

    /**
     * Builds the pulsing WATCH button. The position set here, taken from the gold icon's offset
     * inside goldGrp, is overwritten by createMore, which places the button at the gem price.
     */
    private Group createFreeBtn(Actor goldGrp, Actor gold, final int mouseIndex){
        ImageWithTextActor free = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 200, 102), "WATCH", 0.5f, Color.BLACK);
        free.setName("btn");
        // A centre origin makes the pulse scale around the button's middle.
        free.setOrigin(Align.center);

        free.setPosition(goldGrp.getX()+gold.getX() , goldGrp.getY()+gold.getY());

        // Loops between scale 1 and 0.9, taking 0.4 seconds per cycle, for as long as the button
        // exists.
        free.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.scaleTo(1,1,0.2f),Actions.scaleTo(0.9f,0.9f,0.2f)
                        )
                )

        );

        free.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                getFreeCat(free,goldGrp,mouseIndex);
            }
        });
        return free;
    }
}
