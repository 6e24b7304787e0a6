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
    static final String queString = "What could it be?";

    public AfterFirstSunWindow(float w, float h) {
        super(w, h, titleString);
    }

    @Override
    public void createMore(float w, float h) {

        // Both texts wrap at 500 and are centred on the back, 100 apart.
        Label mSt = new Label(mainString, DarkFonts.createLabelStyleBlack());
        mSt.setName("label");
        mSt.setFontScale(0.5f);
        mSt.setTouchable(Touchable.disabled);
        mSt.setWrap(true);
        mSt.setWidth(500);
        mSt.setAlignment(Align.center);
        mSt.setPosition(back.getX(Align.center), title.getY() - 100, Align.top);

        Label qSt = new Label(queString, DarkFonts.createLabelStyleBlack());
        qSt.setName("label");
        qSt.setFontScale(0.5f);
        qSt.setTouchable(Touchable.disabled);
        qSt.setWrap(true);
        qSt.setWidth(500);
        qSt.setAlignment(Align.center);
        // Top edge is placed 100 below the bottom edge of the main text.
        qSt.setPosition(back.getX(Align.center), mSt.getY() - 100, Align.top);

        ImageWithTextActor ok = new ImageWithTextActor(AUtils.createNinePatchFromRegion("ok_btn.png", 22, 22, 18, 18, 267, 60), "GO", .6f, Color.BLACK);
        // Horizontally centred; vertically centred 70 above the back's bottom edge.
        ok.setPosition(back.getX(Align.center) - ok.getWidth() / 2, back.getY() - ok.getHeight() / 2 + 70);
        ok.getLabel().moveBy(0, 5);
        addActor(mSt);
        addActor(qSt);
        addActor(ok);

        ok.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Titans are marked open and checked before the screen changes to them.
                hide();
                TitanSystem.ins().setOpen();
                LevelUI.earthWorldBar.check();
                EarthScreen.getIns().goToTitans();
            }
        });
    }
}
