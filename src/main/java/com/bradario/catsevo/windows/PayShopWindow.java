/*
 * Lists each purchasable item from RealShopLogic in a scrolling table, one card per item.
 * createMore builds the list once and leaves the window hidden. show initialises RealShopLogic
 * before displaying the window, then logs an analytics event. Clicking an item's price button
 * hands that item's purchase runnable to RealShopLogic.startPurchase.
 */
package com.bradario.catsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.RealShopLogic;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.other.DarkFonts;

public class PayShopWindow extends AbstractWindow {

    float itemW, itemH, maxItemImageH;

    float fontSize = 0.35f;
    boolean isEarth = false;

    /**
     * Private, so instances come from create.
     */
    private PayShopWindow(float w, float h) {
        super(w, h, "SHOP");
    }

    public static PayShopWindow create(float w, float h, boolean isEarth) {
        PayShopWindow window = new PayShopWindow(w, h);
        // Set after the constructor returns, so it is still false for any code that runs during
        // construction.
        window.isEarth = isEarth;
        return window;
    }

    @Override
    public void createMore(float w, float h) {
        this.itemW = w;
        itemH = 300;

        maxItemImageH = 180;

        Table table = new Table();
        ScrollPane pane = new ScrollPane(table);
        table.align(Align.top);

        // The pane spans the window's full width and is 1000 tall, centred horizontally and placed
        // 50 above the window's bottom.
        pane.setSize(getWidth(), 1000);
        pane.setPosition(getWidth() / 2 - pane.getWidth() / 2, 50);


        for (String itemName : RealShopLogic.ITEMS_ORDER) {
            // A padded row is opened for every name in ITEMS_ORDER, even one missing from ITEMS,
            // which leaves an empty row; the order of that list sets the display order.
            table.row().pad(10);
            if (RealShopLogic.ITEMS.containsKey(itemName)) {
                table.add(addItem(RealShopLogic.ITEMS.get(itemName)));
            }
        }

        addActor(pane);

        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });

        // Built hidden; show makes it visible.
        setVisible(false);
    }


    /**
     * Builds one item card; children are added holder first and price last, so later ones draw on
     * top.
     */
    public Group addItem(final RealShopLogic.PayItemData data) {

        Group container = new Group();

        Image holder = new Image(Assets.ins().getRegion("shop_item_holder.png"));
        final Image shadow = new Image(Assets.ins().getRegion("shop_shadow.png"));
        shadow.setPosition(160, 45, Align.center);
        Image mainImage = new Image(Assets.ins().getRegion(data.textureName));
        // The main image stands with its bottom centre 5 below the shadow centre at (160, 45), so
        // it appears to rest on the shadow.
        mainImage.setPosition(shadow.getX(Align.center), shadow.getY(Align.center) - 5, Align.bottom);

        Label desc = new Label(data.getRewardText(), DarkFonts.createLabelStyleBlack());
        desc.setFontScale(fontSize);
        desc.setTouchable(Touchable.disabled);
        desc.setWrap(true);

        // The width is multiplied by fontSize to approximate the scaled text width when centring.
        desc.setPosition(holder.getX(Align.center) - desc.getWidth() / 2 * fontSize, holder.getY(Align.top) - 80);

        Label shopDesc = new Label(data.desc, DarkFonts.createLabelStyleBlack());
        shopDesc.setFontScale(fontSize);
        shopDesc.setTouchable(Touchable.disabled);
        shopDesc.setAlignment(Align.right);
        shopDesc.setWrap(true);
        shopDesc.setHeight(150);
        shopDesc.setWidth(250);
        // Right-aligned text sits in a 250 by 150 box whose bottom-right corner is 30 left of the
        // holder's right edge, at y = 200 - 75 - 100 = 25.
        shopDesc.setPosition(holder.getX(Align.right) - 30, 200 - shopDesc.getHeight() / 2 - 100, Align.bottomRight);

        //buy field
        ImageWithTextActor price = new ImageWithTextActor(Assets.ins().getRegion("shop_pay_btn.png"), data.price, 0.4f, Color.BLACK);
        price.getLabel().moveBy(20, 0);
        // The button goes to the top-right corner, 20 in from the right edge w and 20 below the
        // holder's top.
        price.setPosition(w - price.getWidth() - 20, (holder.getY(Align.top)) - price.getHeight() - 20);
        price.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Items without a purchase runnable ignore clicks.
                if (data.startPurchaseRunnable != null)
                    RealShopLogic.startPurchase(data.startPurchaseRunnable);
            }
        });


        container.setPosition(50, 50);
        container.setSize(itemW, itemH);
        container.addActor(holder);
        container.addActor(shadow);
        container.addActor(mainImage);
        container.addActor(desc);
        container.addActor(shopDesc);
        container.addActor(price);

        return container;
    }


    @Override
    public void show() {
        // Init runs before the window becomes visible.
        RealShopLogic.init();
        super.show();
        Analytic.ins.PayshopWindowOpen();
    }

}
