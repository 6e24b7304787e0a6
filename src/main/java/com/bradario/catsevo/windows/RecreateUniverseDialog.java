/*
 * Shows a confirmation alert before recreating the universe: a wrapped warning text, a row of gem
 * and sun reward amounts, three coloured option lines, and YES/NO buttons. The reward amounts come
 * from AUtils once, when createMore builds the dialog, so they are not refreshed while the dialog
 * stays open. createMore places every actor relative to the inherited back image, so back must
 * already have its size when it runs. YES runs the sticker-set check and then opens LevelUI's
 * recreate selector window without hiding this dialog; NO only hides it.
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
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.StickersSetManager;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.other.DarkFonts;

public class RecreateUniverseDialog extends AbstractAlertWindow {
    static final String mainString = "If you recreate the Universe you " +
            "will restart the game from the beginning but...";
    //options
    static final String optionString0 = "- Discover many NEW CATS!!!";
    static final String optionString1 = "- Receive SUNS to discover new Titans!";
    static final String optionString2 = "- Keep current upgrades, suns and all Titans";

    public RecreateUniverseDialog(float w, float h) {
        super(w, h, "Warning!");
    }

    @Override
    public void createMore(float w, float h) {
        // Both buttons share the same text scale and colour; they differ only in their nine-patch
        // image and localized label.
        ImageWithTextActor yesBtn = new ImageWithTextActor(AUtils.createNinePatchFromRegion
                ("yes_btn.png", 18, 18, 25, 25, 165, 102), Localizaton.get("YES"), 0.7f, Color.BLACK);
        ImageWithTextActor noBtn = new ImageWithTextActor(AUtils.createNinePatchFromRegion
                ("no_btn.png", 21, 21, 27, 27, 165, 102), Localizaton.get("NO"), 0.7f, Color.BLACK);
        // Each centre sits half a button width plus 10 px from the middle of back, so for equal
        // widths the inner edges end 10 px either side of centre, leaving a 20 px gap; both are
        // centred at y 70.
        noBtn.setPosition(back.getWidth() / 2 - noBtn.getWidth() / 2 - 10, 70, Align.center);
        yesBtn.setPosition(back.getWidth() / 2 + yesBtn.getWidth() / 2 + 10, 70, Align.center);

        Label warningLabel = new Label(mainString, DarkFonts.createLabelStyleBlack());
        warningLabel.setName("label");
        warningLabel.setFontScale(0.4f);
        warningLabel.setTouchable(Touchable.disabled);
        // Wrapping only works with a fixed width, set next; with 500 px and centre alignment the
        // text breaks into centred lines that hang 50 px below the top edge of back.
        warningLabel.setWrap(true);

        warningLabel.setWidth(500);
        warningLabel.setAlignment(Align.center);
        warningLabel.setPosition(back.getX(Align.center), back.getY(Align.top) - 50, Align.top);

        //Rewards
        Group rewardsGroup = new Group();
        //gems
        Label gemsLbl = new Label("+" + AUtils.calcGemsFromRecreation(), DarkFonts.createLabelStyleBorderWhite());
        gemsLbl.setFontScale(0.7f);
        gemsLbl.setTouchable(Touchable.disabled);
        gemsLbl.setAlignment(Align.right);
        Image gemImage = new Image(Assets.ins().getRegion("game_gem.png"));
        gemImage.setPosition(back.getWidth() / 2 - 100, 0);
        // The amount's bottom-right corner goes 30 px left of its icon and a quarter of the icon
        // height below the icon's bottom, so the number reads just before the icon; with back 600
        // px wide the gem icon sits at x 200 and the text ends at x 170.
        gemsLbl.setPosition(gemImage.getX() - 30, gemImage.getY() - gemImage.getHeight() / 4, Align.bottomRight);
        rewardsGroup.addActor(gemImage);
        rewardsGroup.addActor(gemsLbl);
        //suns
        Label sunsLbl = new Label("+" + AUtils.calcSunsFromRecreation(), DarkFonts.createLabelStyleBorderWhite());
        sunsLbl.setFontScale(0.7f);
        sunsLbl.setTouchable(Touchable.disabled);
        sunsLbl.setAlignment(Align.right);
        Image sunImage = new Image(Assets.ins().getRegion("sun.png"));
        // The sun icon is 250 px right of the gem icon, so the two amount and icon pairs read left
        // to right inside the group.
        sunImage.setPosition(back.getWidth() / 2 + 150, 0);
        sunsLbl.setPosition(sunImage.getX() - 30, sunImage.getY() - sunImage.getHeight() / 4, Align.bottomRight);
        rewardsGroup.addActor(sunImage);
        rewardsGroup.addActor(sunsLbl);

        //end Rewards

        Vector2 size = AUtils.calcGroupSize(rewardsGroup.getChildren().toArray());
        rewardsGroup.setSize(back.getWidth(), size.y);
        rewardsGroup.setPosition(back.getX(Align.center), warningLabel.getY(), Align.top);

        Label cats = new Label(optionString0, DarkFonts.createLabelStylePink());
        cats.setFontScale(0.4f);
        cats.setTouchable(Touchable.disabled);
        cats.setWrap(true);
        cats.setWidth(500);
        cats.setAlignment(Align.left);
        // Each option line hangs from the y of the actor placed before it with Align.top, so
        // moving the rewards row shifts all three lines along with it.
        cats.setPosition(back.getX(Align.center), rewardsGroup.getY() - 50, Align.top);

        Label suns = new Label(String.format(optionString1, AUtils.calcGemsFromRecreation()), DarkFonts.createLabelStyleBlue());
        suns.setFontScale(0.4f);
        suns.setTouchable(Touchable.disabled);
        suns.setWrap(true);
        suns.setWidth(500);
        suns.setAlignment(Align.left);
        suns.setPosition(back.getX(Align.center), cats.getY() + 20, Align.top);

        Label upgrades = new Label(optionString2, DarkFonts.createLabelStyleBlue());
        upgrades.setFontScale(0.4f);
        upgrades.setTouchable(Touchable.disabled);
        upgrades.setWrap(true);
        upgrades.setWidth(500);
        upgrades.setAlignment(Align.left);
        upgrades.setPosition(back.getX(Align.center), suns.getY() + 20, Align.top);
        addActor(rewardsGroup);
        addActor(cats);
        addActor(suns);
        addActor(upgrades);
        addActor(warningLabel);
        addActor(yesBtn);
        addActor(noBtn);

        //listeners
        setSize(back.getWidth(), back.getHeight());
        yesBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The sticker-set check runs before the selector window opens.
                StickersSetManager.ins().checkLastSetCompleted();
                LevelUI.recreateSelectorWindow.show();
            }
        });

        noBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }

        });
    }
}
