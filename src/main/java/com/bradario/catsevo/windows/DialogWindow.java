/*
 * Yes/no prompt asking the player whether to look at more games or write a review, shown above a
 * fixed picture of mice, gems and a coin. Each public show method sets the question text, stores
 * the callback that yes will run, and slides the window in. Yes runs the callback and then hides;
 * no just hides. Since the alert base skips rebuilding on show, text written to descLbl before
 * show() is what the player sees.
 */
package com.bradario.catsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.other.DarkFonts;

public class DialogWindow extends AbstractAlertWindow {
    String moreGamesQuestion = "Wanna watch more our games? :)";
    String reviewQuestion = "Wanna write a review about game? :)";
    private ImageWithTextActor no, yes;
    private Label descLbl, coins;
    /**
     * Survives between showings and may be null; the yes listener checks for null before running
     * it.
     */
    private Runnable yesRunnable = null;

    public DialogWindow(float w, float h) {
        super(w, h, "Warning!");
    }

    @Override
    public void createMore(float w, float h) {
        yes = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 165, 102), Localizaton.get("YES"), 0.7f, Color.BLACK);
        no = new ImageWithTextActor(AUtils.createNinePatchFromRegion("no_btn.png", 21, 21, 27, 27, 165, 102), Localizaton.get("NO"), 0.7f, Color.BLACK);

        // The two buttons' centres sit so that a 20-unit gap separates them around the
        // background's middle, both 90 units up from the bottom.
        no.setPosition(back.getWidth() / 2 - no.getWidth() / 2 - 10, 90, Align.center);
        yes.setPosition(back.getWidth() / 2 + yes.getWidth() / 2 + 10, 90, Align.center);

        descLbl = new Label(Localizaton.get("FROM_BEGIN"), DarkFonts.createLabelStyleBlack());
        descLbl.setName("label");
        descLbl.setFontScale(0.6f);
        descLbl.setTouchable(Touchable.disabled);
        descLbl.setWrap(true);
        descLbl.setWidth(500);
        descLbl.setAlignment(Align.center);
        // Uses the preferred height of the wrapped 500-wide text to centre it vertically, then
        // raises it 200 units above the background's centre.
        descLbl.setPosition(back.getX(Align.center) - descLbl.getWidth() / 2,
                back.getY(Align.center) - descLbl.getPrefHeight() / 2 + 200);

        Group presentGroup = new Group();
        // Every picture's y includes this offset, moving the whole cluster 150 units down;
        // presentGroup itself is then moved 50 left.
        float pictureOffsetY = -150;
        Image mouseCenter = new Image(Assets.ins().getRegion("game_mouse0.png"));
        mouseCenter.setPosition(back.getX(Align.center), back.getY(Align.center) + 50 + pictureOffsetY);
        presentGroup.addActor(mouseCenter);

        Image mouseLeft = new Image(Assets.ins().getRegion("game_mouse0.png"));
        mouseLeft.setPosition(back.getX(Align.center) - 90, back.getY(Align.center) + 20 + pictureOffsetY);
        presentGroup.addActor(mouseLeft);

        Image mouseRight = new Image(Assets.ins().getRegion("game_mouse0.png"));
        mouseRight.setPosition(back.getX(Align.center) + 90, back.getY(Align.center) + 20 + pictureOffsetY);
        presentGroup.addActor(mouseRight);

        Image gemRight = new Image(Assets.ins().getRegion("game_gem.png"));
        gemRight.setPosition(back.getX(Align.center) + 150, back.getY(Align.center) + -50 + pictureOffsetY);
        presentGroup.addActor(gemRight);

        Image coinLeft = new Image(Assets.ins().getRegion("game_coin.png"));
        coinLeft.setPosition(back.getX(Align.center) - 100, back.getY(Align.center) + -50 + pictureOffsetY);
        presentGroup.addActor(coinLeft);

        Image gemLeft = new Image(Assets.ins().getRegion("game_gem.png"));
        gemLeft.setPosition(back.getX(Align.center) - 150, back.getY(Align.center) + 50 + pictureOffsetY);
        presentGroup.addActor(gemLeft);

        Image questionImage = new Image(Assets.ins().getRegion("question.png"));
        questionImage.setAlign(Align.center);
        questionImage.setScale(0.7f);
        // Scaled to 0.7 about its default bottom-left origin, so it shrinks towards that corner
        // rather than its centre.
        questionImage.setPosition(back.getX(Align.center) - questionImage.getWidth() / 2 + 100, back.getY(Align.center) + 20 + pictureOffsetY);
        presentGroup.addActor(questionImage);

        presentGroup.setPosition(-50, 0);

        addActor(presentGroup);
        addActor(descLbl);
        addActor(yes);
        addActor(no);

        // Re-applies the background's size to the group after all children have been added.
        this.setSize(back.getWidth(), back.getHeight());

        yes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The callback runs first, while the window is still marked open, and then the
                // slide-out starts.
                if (yesRunnable != null) {
                    yesRunnable.run();
                }
                hide();
            }
        });
        no.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });

    }

    public void showWithRun(Runnable run) {
        yesRunnable = run;
        show();
    }

    public void showWithMoreGamesRun(Runnable run) {
        // Text must be set before showWithRun, because show() does not rebuild the label and no
        // later step changes it.
        descLbl.setText(moreGamesQuestion);
        showWithRun(run);
    }

    public void showWithReviewRun(Runnable run) {
        descLbl.setText(reviewQuestion);
        showWithRun(run);
    }

}
