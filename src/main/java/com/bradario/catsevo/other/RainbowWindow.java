/*
 * Builds the rainbow bonus popup and provides the hooks RainbowWidget calls to keep it in step.
 * createMore stacks its parts under the inherited back image: a description, a framed picture with
 * a tilted mouse, a timer pill, an extend caption and a WATCH button. The picture, timer, caption
 * and button each hang 10 units below the bottom of the one above. The button requests a rewarded
 * video whose reward calls RainbowWidget.ins().addStack(). The widget in turn calls
 * onUpdateStackCount, onUpdateTimeLeft, onStartWidget and onEndWidget.
 */
package com.bradario.catsevo.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.ActionResolver;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.windows.AbstractAlertWindow;

public class RainbowWindow extends AbstractAlertWindow {
    Label descLbl;
    ImageWithTextActor freeBtn;
    Group timerGroup;
    Label timerLbl;

    public RainbowWindow(float w, float h) {
        super(w, h, "Rainbow");
    }

    @Override
    public void createMore(float w, float h) {

        Image closeBtn = new Image(Assets.ins().getRegion("shop_close_btn.png"));
        // A fixed 500 width with wrapping lets the text break over lines; Align.top then hangs it
        // 40 below the top of back.
        descLbl = new Label("Double your coin production for 1 hour! Stack up to 8 hours!", DarkFonts.createLabelStyleBlack());
        descLbl.setFontScale(0.4f);
        descLbl.setWrap(true);
        descLbl.setWidth(500f);
        descLbl.setAlignment(Align.center);
        descLbl.setPosition(back.getX(Align.center), back.getY(Align.top) - 40, Align.top);

        Image rectImage = new Image(Assets.ins().getRegion("rainbow_window.png"));
        // descLbl.getY() is the label's bottom edge, so the picture starts 10 below the text.
        rectImage.setPosition(back.getX(Align.center), descLbl.getY() - 10, Align.top);

        Image mouseImage = new Image(Assets.ins().getRegion("game_mouse0.png"));
        mouseImage.setPosition(rectImage.getX(Align.center), rectImage.getY(Align.center), Align.center);
        // Tilts the mouse 10 degrees clockwise about its origin.
        mouseImage.setRotation(-10);


        timerGroup = new Group();

        Image rainbowClock=new Image(Assets.ins().getRegion("rainbow_clock.png"));
        timerLbl=new Label("1:44:33",DarkFonts.createLabelStyleBlack());
        timerLbl.setFontScale(0.4f);
        // The width covers the scaled label, 10 units of padding and the clock image, so the clock
        // fits at the right end.
        Image timerBack=new Image(AUtils.createNinePatchFromRegion("rainbow_timer_back.png",28,28,10,10,timerLbl.getWidth()*timerLbl.getFontScaleX()+10+rainbowClock.getWidth(),timerLbl.getHeight()*timerLbl.getFontScaleX()+10));
        timerBack.setColor(Color.valueOf("81D1FF"));

        timerGroup.addActor(timerBack);
        timerGroup.addActor(rainbowClock);
        timerGroup.addActor(timerLbl);

        // The clock sits at the right edge of the background, and the label sits 10 in from the
        // left, centred vertically.
        rainbowClock.setPosition(timerBack.getWidth()-rainbowClock.getWidth(),0);
        timerLbl.setPosition(10,timerBack.getY(Align.center)-timerLbl.getHeight()/2);

        // A new Group has zero size, so it is sized from its children; without this the Align.top
        // and width-based placement below would work from zero.
        Vector2 groupSize = AUtils.calcGroupSize(timerGroup.getChildren().toArray());
        timerGroup.setSize(groupSize.x, groupSize.y);

        // Placed a quarter of its width to the right of the centre of back.
        timerGroup.setPosition(back.getX(Align.center)+timerGroup.getWidth()/4, rectImage.getY() - 10, Align.top);


        Label extendLbl=new Label("Extend time after ads:",DarkFonts.createLabelStyleBlack());
        extendLbl.setFontScale(0.4f);
        extendLbl.setWrap(true);
        extendLbl.setWidth(500f);
        extendLbl.setAlignment(Align.center);
        extendLbl.setPosition(back.getX(Align.center), timerGroup.getY() - 10, Align.top);


        freeBtn = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 280, 120), "WATCH", 0.7f, Color.BLACK);
        freeBtn.setPosition(back.getX(Align.center), extendLbl.getY() - 10, Align.top);

        addActor(closeBtn);
        addActor(descLbl);
        addActor(rectImage);
        addActor(mouseImage);
        addActor(timerGroup);
        addActor(extendLbl);
        addActor(freeBtn);

        freeBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // onReward adds one hour through the widget, so a RainbowWidget must have been
                // built by then; "rainbow" is the reward id sent with the request.
                ActionResolver.showVideoReward(new DarkVideoRewardRequest()
                {
                    @Override
                    protected void onReward()
                    {
                        RainbowWidget.ins().addStack();
                    }

                    @Override
                    public String getRewardId()
                    {
                        return "rainbow";
                    }

                    @Override
                    public boolean canShowVideoAsSoonAsLoaded()
                    {
                        return true;
                    }
                });
            }
        });

        // Centred on the top-right corner of back.
        closeBtn.setPosition(back.getX(Align.right), back.getY(Align.top), Align.center);
        closeBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
            }
        });

    }

    @Override
    public void act(float delta) {
        super.act(delta);


    }

    /**
     * While the widget reports the maximum stack, the button is disabled and reads MAX; otherwise
     * it is enabled and reads WATCH.
     */
    public void onUpdateStackCount(long stackCount, boolean maxStack) {
        freeBtn.setEnabled(!maxStack);
        freeBtn.setText(maxStack ?"MAX" : "WATCH");
    }

    public void onUpdateTimeLeft(String newText) {
        timerLbl.setText(newText);
    }

    /**
     * Called when the bonus starts or is restored: shows the timer and mentions stacking.
     */
    public void onStartWidget() {
        timerGroup.setVisible(true);
        descLbl.setText("Double your coin production for 1 hour! Stack up to 8 hours!");
    }

    /**
     * Called when the bonus ends: hides the timer and drops the stacking sentence.
     */
    public void onEndWidget() {
        timerGroup.setVisible(false);
        descLbl.setText("Double your coin production for 1 hour!");
    }
}
