/*
 * Alert window that tells the player a new area has appeared and, on GO, unlocks it and navigates
 * there. createMore stacks two centred, wrapped labels below the title banner and puts a single
 * button near the bottom.
 */
package com.bradario.catsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.other.DarkFonts;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.titans.TitanSystem;

public class AfterFirstSunWindow extends AbstractAlertWindow {
    static final String titleString = "Unknown Area";
    static final String mainString = "The clouds have opened up. The Sun has shrunk. There's a mysterious shiny area under the world.";
    static final String questionString = "What could it be?";

    public AfterFirstSunWindow(float w, float h) {
        super(w, h, titleString);
    }

    @Override
    public void createMore(float w, float h) {

        Label mainLabel = new Label(mainString, DarkFonts.createLabelStyleBlack());
        mainLabel.setName("label");
        mainLabel.setFontScale(0.5f);
        mainLabel.setTouchable(Touchable.disabled);
        mainLabel.setWrap(true);
        mainLabel.setWidth(500);
        mainLabel.setAlignment(Align.center);
        // Align.top anchors the label's top centre, so the 500-wide text is centred on the
        // background and starts 100 units below the title banner's bottom edge.
        mainLabel.setPosition(back.getX(Align.center), title.getY() - 100, Align.top);

        Label questionLabel = new Label(questionString, DarkFonts.createLabelStyleBlack());
        questionLabel.setName("label");
        questionLabel.setFontScale(0.5f);
        questionLabel.setTouchable(Touchable.disabled);
        questionLabel.setWrap(true);
        questionLabel.setWidth(500);
        questionLabel.setAlignment(Align.center);
        // getY() is mainLabel's bottom edge, so the question starts 100 units below it.
        questionLabel.setPosition(back.getX(Align.center), mainLabel.getY() - 100, Align.top);

        ImageWithTextActor ok = new ImageWithTextActor(AUtils.createNinePatchFromRegion("ok_btn.png", 22, 22, 18, 18, 267, 60), "GO", .6f, Color.BLACK);
        // Places the button's left edge so it is centred horizontally, with its vertical centre 70
        // units above the background's bottom.
        ok.setPosition(back.getX(Align.center) - ok.getWidth() / 2, back.getY() - ok.getHeight() / 2 + 70);
        ok.getLabel().moveBy(0, 5);
        addActor(mainLabel);
        addActor(questionLabel);
        addActor(ok);

        ok.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // hide() starts the slide-out first; then the titan area is marked open, the world
                // bar re-checks its state, and the screen moves to the titans view.
                hide();
                TitanSystem.ins().setOpen();
                LevelUI.earthWorldBar.check();
                EarthScreen.getIns().goToTitans();
            }
        });
    }
}
