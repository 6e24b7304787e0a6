/*
 * Shows a rating prompt built on AbstractAlertWindow: three mouse images and a message over the
 * background, with RATE and NO buttons. RATE calls the static rate(), which opens a store page for
 * the current platform and logs an analytics event. NO just hides the window. Every position is
 * taken relative to the background actor back.
 */
package com.bradario.catsevo.windows;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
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
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.other.DarkFonts;

public class RateWindow extends AbstractAlertWindow {

    /**
     * Built once at class load from the localized package name; it is static and not final, so it
     * can be reassigned.
     */
    public static String
            RATE_URL_ANDROID = "https://play.google.com/store/apps/details?id="
            + Localizaton.get("PACKAGE_NAME");

    public static String
            RATE_URL_IOS = "https://itunes.apple.com";


    public RateWindow(float w, float h) {
        super(w, h, "I love you!");
    }

    @Override
    public void createMore(float w, float h) {

        Array<Image> mice = new Array<>();

        Array<Drawable> mouseDrawable = new Array<>();
        mouseDrawable.add(new Image(Assets.ins().getRegion("game_mouse0.png")).getDrawable());
        mouseDrawable.add(new Image(Assets.ins().getRegion("game_mouse6.png")).getDrawable());
        mouseDrawable.add(new Image(Assets.ins().getRegion("game_mouse11.png")).getDrawable());

        // There is one position per drawable, matched by index: the middle mouse sits 130 above
        // the background centre, and the side ones sit 120 to the left and right and 180 up.
        Vector2[] mousePositions = new Vector2[]{new Vector2(back.getX(Align.center), back.getY(Align.center) + 130),
                new Vector2(back.getX(Align.center) - 120, back.getY(Align.center) + 180),
                new Vector2(back.getX(Align.center) + 120, back.getY(Align.center) + 180)};

        Group mouse = new Group();
        for (int i = 0; i < mousePositions.length; i++) {
            Vector2 pos = mousePositions[i];
            Image m = new Image(mouseDrawable.get(i));
            m.setScale(0.7f);
            // Subtracting half the scaled width centres the 0.7-scale image on pos.x, because the
            // image scales about its bottom-left origin.
            m.setPosition(pos.x - m.getWidth() / 2 * m.getScaleX(), pos.y);
            mouse.addActor(m);
            mice.add(m);
        }

        Label messageLabel = new Label("If you like this app plz like us :)", DarkFonts.createLabelStyleBlack());
        messageLabel.setName("label");
        messageLabel.setFontScale(0.5f);
        messageLabel.setTouchable(Touchable.disabled);
        messageLabel.setWrap(true);
        messageLabel.setWidth(400);
        messageLabel.setAlignment(Align.center);
        // The wrap width is fixed at 400, so the text is centred on the background using that
        // width and its preferred height.
        messageLabel.setPosition(back.getX(Align.center) - messageLabel.getWidth() / 2, back.getY(Align.center) - messageLabel.getPrefHeight() / 2);

        ImageWithTextActor rateButton = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 165, 102), "RATE", 0.7f, Color.BLACK);
        // Subtracting half the height puts the button's centre 220 above the background's bottom;
        // NO's centre sits 90 above it.
        rateButton.setPosition(back.getX(Align.center) - rateButton.getWidth() / 2, back.getY() - rateButton.getHeight() / 2 + 220);

        ImageWithTextActor no = new ImageWithTextActor(AUtils.createNinePatchFromRegion("no_btn.png", 21, 21, 27, 27, 165, 102), "NO", 0.6f, Color.BLACK);
        no.setPosition(back.getX(Align.center) - no.getWidth() / 2, back.getY() - no.getHeight() / 2 + 90);

        addActor(mouse);
        addActor(messageLabel);
        addActor(rateButton);
        addActor(no);

        rateButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                rate();
            }
        });

        no.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                RateWindow.this.hide();
            }
        });

        // The window takes the background's size.
        setSize(back.getWidth(), back.getHeight());

    }

    /**
     * Left empty, so recreating does nothing for this window.
     */
    @Override
    public void recreateWindow() {

    }


    /**
     * Static, so it can be called without a window. Every platform other than iOS, desktop
     * included, gets the Android store link, and the analytics event is logged after the link is
     * opened.
     */
    public static void rate() {
        String url = RATE_URL_ANDROID;
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            url = RATE_URL_IOS;
        }
        Gdx.net.openURI(url);

        Analytic.ins.RateWindowOpen();
    }
}
