/*
 * Builds a scrollable window with one card per titan, each showing a name, skill description,
 * upgrade value text and a sun price button. Cards read TitanSystem's adapters, and a titan that
 * is not opened shows "?????" text and a question-mark image. Pressing the price button passes the
 * purchase to TitanScreen.ins.buy. On success the card refreshes its value and price labels and
 * tells the screen the new level. addItem lays out each card and names its actors so createItem
 * can find them again with findActor.
 */
package com.bradario.catsevo.titans;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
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
import com.bradario.catsevo.other.DarkFonts;
import com.bradario.catsevo.other.ImageGray;
import com.bradario.catsevo.screens.TitanScreen;
import com.bradario.catsevo.windows.AbstractWindow;

public class TitanUpgradeShop extends AbstractWindow {
    /**
     * Scale applied to every label font; the centring math also multiplies label widths by it.
     */
    float fontSize = 0.4f;
    /**
     * Cards span the window width read from w; maxItemImageH caps the height of each titan
     * picture.
     */
    float itemW = w;
    float itemH = 300;
    float maxItemImageH = 160;

    public TitanUpgradeShop(float w, float h) {
        super(w, h, "TITAN SHOP");
    }


    @Override
    public void createMore(float w, float h) {
        VerticalGroup items = new VerticalGroup();
        items.align(Align.top);
        ScrollPane scrollPane = new ScrollPane(items);
        // The scroll area is a fixed 1000 units tall, centred horizontally and placed 50 units
        // above the window bottom.
        float scrollH = 1000;
        scrollPane.setSize(getWidth(), scrollH);
        scrollPane.setPosition(getWidth() / 2 - scrollPane.getWidth() / 2, 50);
        Array<TitanMouseItemAdapter> titanAdapters = TitanSystem.ins().getItems();
        // The loop is bounded by TITAN_COUNT, not titanAdapters.size, so there must be at least
        // TITAN_COUNT adapters or get() throws.
        for (int index = 0; index < TitanSystem.TITAN_COUNT; index++) {
            // pad sets the group's padding on every side; repeating it each pass just applies the
            // same 10 units again.
            items.pad(10);
            items.addActor(createItem(titanAdapters.get(index)));
        }
        addActor(scrollPane);
        // The close button only hides the window.
        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });
    }

    private Group createItem(TitanMouseItemAdapter itemAdapter) {
        TitanSystem sys = TitanSystem.ins();
        // The opened state chooses between real data and placeholders for every field except the
        // price, which is shown either way.
        boolean itemOpenedInPlayerStorage = itemAdapter.isOpened();
        String itemName = itemOpenedInPlayerStorage ? itemAdapter.getName() : "?????";
        String itemDesc = itemOpenedInPlayerStorage ? sys.getSkillDesc(itemAdapter.getType()) : "?????";

        String itemTextureName = itemOpenedInPlayerStorage ? itemAdapter.getTextureName() : "question.png";
        String itemValue = itemOpenedInPlayerStorage ? sys.getUpgradeValueStringWithPrefix(itemAdapter.getType()) : "?????";

        Group upgradeGroup = addItem(itemName, itemDesc, itemTextureName, true, itemAdapter.getPriceString(), itemValue);
        // These lookups rely on the names set in addItem; a renamed actor would come back null.
        Image itemImage = upgradeGroup.findActor("itemImage");
        Label valueLbl = upgradeGroup.findActor("valueLbl");

        Image itemGem = upgradeGroup.findActor("itemGem");
        final Label itemGemLbl = upgradeGroup.findActor("itemGemLbl");

        ClickListener gemCl = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Buying goes through TitanScreen rather than straight to TitanSystem. When it
                // fails, the price button plays a warning effect instead.
                if (TitanScreen.ins.buy(itemAdapter.getType())) {
                    AUtils.imageBuyAction(itemImage);
                    valueLbl.setText(sys.getUpgradeValueStringWithPrefix(itemAdapter.getType()));
                    itemGemLbl.setText(itemAdapter.getPriceString());
                    TitanScreen.ins.updateTitanLevel(itemAdapter.getType(), itemAdapter.getLevel());
                } else {
                    AUtils.warningButtonClick(itemGem);
                }
            }
        };

        //если еще нет ни одного открытого типа, то предлагаем купить только первую мышь
        if (sys.hasAnyTitans() || itemAdapter.firstType()) {
            // Affordability is checked once, when the card is built. The listener is attached only
            // if the player could pay at that moment; otherwise the price button is grayed.
            if (sys.canBuyTitan(itemAdapter.getType())) {
                itemGem.addListener(gemCl);
            } else {
                itemGem.setColor(Color.GRAY);
            }
        } else {
            itemGem.setColor(Color.GRAY);
        }

        return upgradeGroup;
    }

    private Group addItem(String itemName, String itemDesc, String textureName, boolean showPrice, String levelPrice, String itemValue) {
        Group itemGroup = new Group();
        Image itemBack = new Image(Assets.ins().getRegion("shop_item_holder.png"));
        itemGroup.addActor(itemBack);

        Image shadow = new Image(Assets.ins().getRegion("shop_shadow.png"));
        shadow.setPosition(130, 45, Align.center);

        Image image = new Image(Assets.ins().getRegion(textureName));
        image.setName("itemImage");
        // Scales down only when the image is taller than maxItemImageH, keeping its aspect ratio.
        // A 320-tall image gives k = 2 and is drawn at half width and half height.
        if (image.getHeight() > maxItemImageH) {
            float k = image.getHeight() / maxItemImageH;
            image.setSize(image.getWidth() / k, image.getHeight() / k);
        }
        // The image's bottom sits 5 units below the shadow's centre, so the figure stands on the
        // shadow.
        image.setPosition(shadow.getX(Align.center), shadow.getY(Align.center) - 5, Align.bottom);

        Label nameLbl = new Label(itemName, DarkFonts.createLabelStyleBlue());
        nameLbl.setFontScale(fontSize);
        nameLbl.setPosition(itemBack.getX(Align.center) - nameLbl.getWidth() / 2 * fontSize, itemBack.getY(Align.top) - 80);
        nameLbl.setTouchable(Touchable.disabled);
        nameLbl.setName("nameLbl");

        Label valueLbl = new Label(itemValue, DarkFonts.createLabelStyleRed());
        valueLbl.setFontScale(fontSize);
        // The value and description labels are right-aligned 30 units inside the card's right
        // edge.
        valueLbl.setPosition(itemBack.getX(Align.right) - 30, (215.0f - valueLbl.getHeight() / 2) - 25, Align.bottomRight);
        valueLbl.setTouchable(Touchable.disabled);
        valueLbl.setName("valueLbl");
        valueLbl.setAlignment(Align.right);

        Label descLbl = new Label(itemDesc, DarkFonts.createLabelStyleBlack());
        descLbl.setFontScale(fontSize);
        descLbl.setTouchable(Touchable.disabled);
        descLbl.setWrap(true);
        descLbl.setWidth(300);
        descLbl.setPosition(itemBack.getX(Align.right) - 30, (200.0f - descLbl.getHeight() / 2) - 100, Align.bottomRight);
        descLbl.setAlignment(Align.right);


        ImageGray itemGem = new ImageGray(Assets.ins().getRegion("sun_price.png"));
        // The price button is placed from the window width w, 20 units in from the right and 20
        // units below the card top.
        itemGem.setPosition(w - itemGem.getWidth() - 20, itemBack.getY(Align.top) - itemGem.getHeight() - 20);
        itemGem.setName("itemGem");

        Label itemGemLbl = new Label(levelPrice, DarkFonts.createLabelStyleBlack());
        itemGemLbl.setFontScale(fontSize);
        itemGemLbl.setPosition(itemGem.getX(Align.center) - itemGemLbl.getWidth() / 2 * fontSize + 20, itemGem.getY() - 10);
        itemGemLbl.setTouchable(Touchable.disabled);
        itemGemLbl.setName("itemGemLbl");

        itemGroup.addActor(itemGem);
        itemGroup.addActor(itemGemLbl);
        // createItem always passes true, so the price is always visible on these cards.
        itemGem.setVisible(showPrice);
        itemGemLbl.setVisible(showPrice);

        // Actors are added back to front: background, price, shadow, picture, then the labels on
        // top.
        itemGroup.addActor(shadow);
        itemGroup.addActor(image);
        itemGroup.addActor(descLbl);
        itemGroup.addActor(nameLbl);
        itemGroup.addActor(valueLbl);

        itemGroup.setSize(itemW, itemH);
        return itemGroup;
    }

}
