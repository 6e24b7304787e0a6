/*
 * Builds a warning popup that shows three identical mouse pictures in a row, above a fixed count
 * label, a localized limit description, a red hint and an OK button. The factories fill the
 * picture list for one world: Earth gets three pictures and Mars gets two. show(index) then swaps
 * all three row images to the picture at that index before displaying the window. A click anywhere
 * on the window hides it.
 */
package com.bradario.catsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.other.DarkFonts;

public class MouseLimitAlertWindow extends AbstractAlertWindow {
    /**
     * Pictures the row can switch to, in the order the factory added them; show(index) reads from
     * this list.
     */
    Array<Drawable> draws;
    /**
     * The three row images built in createMore; show updates all of them together.
     */
    Array<Image> imgs;

    /**
     * Replaces the single default picture that createMore adds with the given names, so index 0 of
     * show is names[0]. It needs draws to exist already, so createMore must have run by the time
     * the constructor returns.
     */
    private static MouseLimitAlertWindow create(float w, float h, String[] names) {
        MouseLimitAlertWindow window = new MouseLimitAlertWindow(w, h);
        window.clearDraws();
        for (String name : names) {
            window.addDrawsItem(name);
        }
        return window;
    }

    /**
     * Three pictures, so show accepts index 0 to 2.
     */
    public static MouseLimitAlertWindow createEarth(float w, float h) {
        return create(w,h,new String[]{"game_mouse0.png", "game_mouse6.png", "game_mouse12.png"});
    }

    /**
     * Only two pictures, so show accepts index 0 or 1; index 2 would fall outside draws.
     */
    public static MouseLimitAlertWindow createMars(float w, float h) {
        return create(w,h,new String[]{"mars_mouse0.png", "mars_mouse6.png"});
    }

    private MouseLimitAlertWindow(float w, float h) {
        super(w, h, "Warning");
    }

    @Override
    public void createMore(float w, float h) {
        // Starts with one default picture so the row images have something to draw before a
        // factory refills the list.
        imgs = new Array<>();
        draws = new Array<>();
        addDrawsItem("game_mouse0.png");

        // Row anchors: the middle one sits at the panel's half width and the others 120 to each
        // side. All three are shifted 20 left and raised 130 above the panel's vertical centre.
        Vector2[] points = {
                new Vector2(back.getWidth() / 2 - 20, back.getY(Align.center) + 130),
                new Vector2(back.getWidth() / 2 - 120 - 20, back.getY(Align.center) + 130),
                new Vector2(back.getWidth() / 2 + 120 - 20, back.getY(Align.center) + 130),
        };
        Group mouseGroup = new Group();
        for (int i = 0; i < 3; i++) {
            Vector2 point = points[i];
            Image cat = new Image(draws.get(0));
            cat.setScale(0.7f);
            // Subtracting half the scaled width makes the anchor the image's horizontal centre; a
            // 100 wide picture at 0.7 starts 35 left of the anchor.
            cat.setPosition(point.x - cat.getWidth() / 2 * cat.getScaleX(), point.y);
            mouseGroup.addActor(cat);
            imgs.add(cat);
        }

        Label labelInfo = new Label("16/16", DarkFonts.createLabelStyleBorderBlack());
        labelInfo.setName("label");
        labelInfo.setFontScale(0.5f);
        labelInfo.setTouchable(Touchable.disabled);
        labelInfo.setPosition(back.getX(Align.center) - labelInfo.getPrefWidth() / 2, back.getY(Align.center) - labelInfo.getPrefHeight() / 2 + 50);

        Label highDescription = new Label(Localizaton.get("LIMIT_MOUSE_DESCRIPTION"), DarkFonts.createLabelStyleBlack());
        highDescription.setName("label");
        highDescription.setFontScale(0.5f);
        highDescription.setTouchable(Touchable.disabled);
        highDescription.setWrap(true);
        highDescription.setWidth(400);
        highDescription.setAlignment(Align.center);
        highDescription.setPosition(back.getX(Align.center) - highDescription.getWidth() / 2, back.getY(Align.center) - highDescription.getPrefHeight() / 2);

        Label redDescription = new Label(Localizaton.get("MERGE_FEW"), DarkFonts.createLabelStyleRed());
        redDescription.setName("label");
        redDescription.setFontScale(0.5f);
        redDescription.setTouchable(Touchable.disabled);
        redDescription.setWrap(true);
        redDescription.setWidth(300);
        redDescription.setAlignment(Align.center);
        // Places the red hint 30 below the bottom of the description, so it follows the
        // description's wrapped height.
        redDescription.setPosition(back.getX(Align.center) - redDescription.getWidth() / 2, highDescription.getY() - redDescription.getPrefHeight() - 30);

        ImageWithTextActor okButton = new ImageWithTextActor(AUtils.createNinePatchFromRegion("ok_btn.png", 22, 22, 18, 18, 267, 60), "OK", 0.6f, Color.BLACK);
        okButton.setPosition(back.getX(Align.center) - okButton.getWidth() / 2, back.getY() - okButton.getHeight() / 2 + 70);
        okButton.getLabel().moveBy(0, 5);

        addActor(mouseGroup);
        addActor(labelInfo);
        addActor(highDescription);
        addActor(redDescription);
        addActor(okButton);
        // The listener is on the whole window, not on okButton, so a click anywhere on it hides
        // the alert.
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });
        // Sizes the window to the panel so that touches across the whole panel area hit the window
        // and reach the listener above.
        setSize(back.getWidth(), back.getHeight());
    }

    /**
     * Swaps every row image to draws[index]; index must be below the number of pictures the
     * factory supplied.
     */
    public void show(int index) {
        for (Image cat : imgs) {
            Drawable requiredImage = draws.get(index);
            cat.setDrawable(requiredImage);
            // Keeps the picture centred on its spot at the 0.7 scale.
            cat.moveBy((cat.getWidth() - requiredImage.getMinWidth()) / 2 * cat.getScaleX(), 0);
            // The resize comes after the move because the move reads the old width: going from 100
            // to 80 wide shifts right by (100 - 80) / 2 * 0.7 = 7.
            cat.setSize(requiredImage.getMinWidth(), requiredImage.getMinHeight());
        }
        show();

    }

    private void clearDraws() {
        draws.clear();
    }

    private void addDrawsItem(String imgSrc) {
        draws.add(new Image(Assets.ins().getRegion(imgSrc)).getDrawable());
    }
}
