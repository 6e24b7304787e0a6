/*
 * Shows a purchase offer. CreateOffer stacks one card per offer item in a table near the top of
 * the window and adds a pay button below it showing a price. The price comes from ActionResolver,
 * or from the offer's default price if that call throws. Clicking the button passes the offer's
 * purchase runnable to RealShopLogic when one is present. CreateOffer must be called after
 * construction to fill the window, and each call adds another table and button.
 */
package com.bradario.catsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.ActionResolver;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.RealShopLogic;
import com.bradario.catsevo.controllers.OfferController;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.other.DarkFonts;

public class OfferWindow extends AbstractWindow {
    /**
     * Font scale for each card's title and description.
     */
    float fontSize = 0.35f;
    public OfferWindow(float w, float h) {
        super(w, h, Localizaton.get("offer_window"));
    }

    @Override
    public void createMore(float w, float h) {
        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });
    }

    /**
     * Cards are packed before positioning, so the table's size is known when its top-centre is set
     * 40 below the window top.
     */
    public void CreateOffer(OfferController.OfferData data) {

        Table table = new Table();

        for(OfferController.OfferItem offerItem:data.items) {
            Group group = createOfferItem(offerItem);
            table.add(group).row();
        }
        table.pack();
        table.setPosition(getWidth()/2, getHeight()-40, Align.top);
        addActor(table);

        String priceStr = data.getDefaultPrice();
        // The default price stays on the button if looking up the store price throws.
        try {
            priceStr = ActionResolver.getPrice(data.purchaseId);
        } catch (Exception e) {
            priceStr = data.getDefaultPrice();
        }
        ImageWithTextActor buttonWithText = new ImageWithTextActor(Assets.ins().getRegion("shop_pay_btn.png"), priceStr, 0.4f, Color.BLACK);
        // Shifts the price text 20 to the right within the button image.
        buttonWithText.getLabel().moveBy(20, 0);
        // The button's top-centre sits 10 below the table's bottom-centre.
        buttonWithText.setPosition(table.getX(Align.center), table.getY(Align.bottom)-10, Align.top);
        buttonWithText.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(data.startPurchaseRunnable != null) {
                    RealShopLogic.startPurchase(data.startPurchaseRunnable);
                }
            }
        });
        addActor(buttonWithText);
    }

    /**
     * Builds one card the size of the holder image, with a shadow, an icon, a title and a
     * description. Positions are in the group's own coordinates, with the holder at the origin.
     */
    public Group createOfferItem(OfferController.OfferItem offerItem) {
        Group group = new Group();
        Image holderImage = new Image(Assets.ins().getRegion("shop_item_holder.png"));
        group.setSize(holderImage.getWidth(), holderImage.getHeight());
        Image shadow = new Image(Assets.ins().getRegion("shop_shadow.png"));
        // The shadow is centred at (160, 45). The icon's bottom-centre sits 5 below the shadow's
        // centre, so the icon appears to stand on it.
        shadow.setPosition(160, 45, Align.center);

        Image icon = new Image(Assets.ins().getRegion(offerItem.imageName));
        icon.setPosition(shadow.getX(Align.center), shadow.getY(Align.center) - 5, Align.bottom);

        Label title = new Label(offerItem.title, DarkFonts.createLabelStyleBlack());
        title.setFontScale(fontSize);
        title.pack();
        // Packing first gives the scaled size, so the title's top-centre lands 10 below the
        // holder's top edge.
        title.setPosition(holderImage.getX(Align.center), holderImage.getY(Align.top)-10, Align.top);

        Label description = new Label(offerItem.description, DarkFonts.createLabelStyleBlack());
        description.setFontScale(fontSize);
        description.setAlignment(Align.right);
        description.setWrap(true);
        description.setWidth(holderImage.getWidth()/2);
        // The text wraps at half the holder width. Its bottom-right corner sits 30 in from the
        // holder's right edge at height 100 minus half the label height.
        description.setPosition(holderImage.getX(Align.right)-30, 200 - description.getHeight() / 2 - 100, Align.bottom | Align.right);

        group.addActor(holderImage);
        group.addActor(shadow);
        group.addActor(icon);
        group.addActor(title);
        group.addActor(description);

        return group;
    }
}
