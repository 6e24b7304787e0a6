/*
 * Shows a drop-down popup that reports coins earned offline and offers to double them with a
 * rewarded video. showWithText sets the DOUBLE! state and points the button at getFreeCoins, which
 * asks ActionResolver for a video. The reward callback credits the coins and switches to the
 * COLLECT! state, whose button only hides the window. showNoInternet is a fallback state with a
 * single ok button. The afterWatchAd flag is shared by the ad flow and both show entry points, so
 * the first show request after an ad is started is dropped.
 */
package com.bradario.catsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.ActionResolver;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.Sounds;
import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.other.DarkFonts;

public class TractorAlertWindow extends AbstractAlertWindow {
    Label draggedLbl;
    Group coinsTop;
    Group coinsBottom;
    ImageWithTextActor okBtn;

    /**
     * Set when a rewarded video is requested. The next showWithText or showNoInternet call clears
     * it and returns without changing or showing the window.
     */
    boolean afterWatchAd = false;

    public TractorAlertWindow(float w, float h) {
        super(w, h, "Offline work");
    }

    @Override
    public void createMore(float w, float h) {
        createUI();
    }

    private void createUI() {
        setSize(back.getWidth(), back.getHeight());

        close = new Image(Assets.ins().getRegion("shop_close_btn.png"));
        close.setPosition(back.getX(Align.right), back.getY(Align.top), Align.center);

        coinsTop = new Group();
        coinsBottom = new Group();

        float cent_x = back.getX(Align.center);
        float width = 50;
        float cent_y = back.getY(Align.top);
        float tr_dy = -100;
        // The bottom row sits one coin width below the top row. With width 50, the top row is 100
        // below the top edge of back and the bottom row is 150 below it.
        float br_dy = tr_dy - width;

        // Five coins spaced 50 apart, starting 125 left of center, give left edges at center -125,
        // -75, -25, +25 and +75.
        float x_start = cent_x - 125;


        for (int i = 0; i < 5; i++) {
            Image topI = new Image(Assets.ins().getRegion("game_coin"));
            Image bottomI = new Image(Assets.ins().getRegion("game_coin"));
            float x = x_start + i * width;
            topI.setPosition(x, cent_y + tr_dy, Align.left);
            bottomI.setPosition(x, cent_y + br_dy, Align.left);

            coinsTop.addActor(topI);
            coinsBottom.addActor(bottomI);
        }


        // Placeholder text; each state method replaces it.
        draggedLbl = new Label("You have\nYou have\nYou have", DarkFonts.createLabelStyleBlack());
        draggedLbl.setName("label");
        draggedLbl.setFontScale(0.5f);
        draggedLbl.setTouchable(Touchable.disabled);
        draggedLbl.setWrap(true);
        draggedLbl.setWidth(400);
        draggedLbl.setAlignment(Align.center);
        draggedLbl.setPosition(back.getX(Align.center), back.getY(Align.center), Align.center);


        okBtn = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 350, 150), "DOUBLE", 0.8f, Color.BLACK);
        okBtn.setPosition(back.getX(Align.center), back.getY(Align.bottom) + 20, Align.bottom);

        addActor(draggedLbl);
        addActor(okBtn);


        addActor(close);

        addActor(coinsTop);
        addActor(coinsBottom);


        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });
    }

    public void showWithText(long earnedCoins) {
        if (afterWatchAd) {
            afterWatchAd = false;
            return;
        }

        normalState(earnedCoins);
        // Clearing first stops a listener from an earlier state, such as hide from COLLECT!, from
        // also firing on this click.
        okBtn.clearListeners();
        okBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                getFreeCoins(earnedCoins);
            }
        });

        show();
    }

    public void showNoInternet() {
        if (afterWatchAd) {
            afterWatchAd = false;
            return;
        }

        // Only the bottom coin row is hidden here. The top row stays visible in every state.
        coinsBottom.setVisible(false);

        okBtn.setText("ok");
        draggedLbl.setText("need internet to get coins offline");
        okBtn.clearListeners();
        okBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });


        show();
    }

    private void getFreeCoins(long earnedCoins) {
        // Set before the video starts, so the next show request is swallowed.
        afterWatchAd = true;

        ActionResolver.showVideoReward(new DarkVideoRewardRequest() {
            @Override
            protected void onReward() {
                // Adds earnedCoins once more. The label then reports the amount doubled, so 300 is
                // shown as rising to 600.
                GameInfo.addCoins(earnedCoins);

                afterWatchAdState(earnedCoins);
            }

            @Override
            public String getRewardId() {
                return "tractor";
            }

            @Override
            public boolean canShowVideoAsSoonAsLoaded() {
                return true;
            }
        });


    }

    private void normalState(long earnedCoins) {
        coinsBottom.setVisible(false);

        okBtn.setText("DOUBLE!");
        draggedLbl.setText("You have earned:\n" + AUtils.convertCoins(earnedCoins));
    }

    private void afterWatchAdState(long earnedCoins) {
        // The second coin row appears only in this state, to mark the doubled amount.
        coinsBottom.setVisible(true);
        okBtn.setText("COLLECT!");
        okBtn.clearListeners();
        okBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });

        draggedLbl.setText("Your earnings have\n" +
                "been doubled from\n" +
                AUtils.convertCoins(earnedCoins) + " to " + AUtils.convertCoins(earnedCoins * 2) + " coins");
    }


    @Override
    public void show() {
        // Only a hidden window is rebuilt and animated. A call while it is visible is ignored.
        if (!isVisible()) {
            recreateWindow();

            // Starts at the inherited h as y, drops to 50 below init_y in 0.2 s, then settles back
            // up to init_y in another 0.2 s.
            setPosition(init_x, h);
            addAction(Actions.sequence(Actions.moveTo(init_x, init_y - 50, 0.2f), Actions.moveTo(init_x, init_y, 0.2f)));
            setVisible(true);
            Sounds.ins().playWindowShow();
        }
    }

    @Override
    public void hide() {
        if (isVisible()) {
            // Actions.hide runs only after the 0.2 s slide, so isVisible stays true until the
            // window has moved off.
            addAction(Actions.sequence(Actions.moveTo(hide_x, hide_y, 0.2f), Actions.hide()));
        }
    }
}
