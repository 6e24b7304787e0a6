/*
 * Shows and drives a timed coin-doubling rainbow bonus whose only state is one end timestamp kept
 * in GameInfo, with -1 meaning inactive. addStack either starts the bonus at one hour from now or
 * adds another hour. Each call of update turns the remaining time into an H:MM:SS label, ends the
 * bonus once the time has run out or is more than eight hours ahead, and pushes the stack count
 * and text to LevelUI.rainbowWindow. onStart, onEnd and onLoading keep the widget's timer and
 * alarm images, that window and the EarthScreen rainbow in step. The constructor registers the
 * static instance that ins() returns.
 */
package com.bradario.catsevo.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.screens.EarthScreen;

import java.util.concurrent.TimeUnit;

public class RainbowWidget extends Group {
    /**
     * Set by the constructor, so ins() returns the most recently built widget, or null before any
     * is built.
     */
    private static RainbowWidget instance;
    private static int MILLIS = 1;
    private static int SECOND = MILLIS * 1000;
    private static int MINUTE = SECOND * 60;
    private static int HOUR = MINUTE * 60;
    /**
     * One stack is one hour, 3,600,000 ms.
     */
    private static int STACK_TIME = HOUR;

    /**
     * Eight hours; update ends the bonus when the remaining time is above this.
     */
    private static int STACK_MAX_TIME = MINUTE * 480;
    private static int STACK_MAX_COUNT = 8;

    Label timerLbl;
    Image timerBack;
    Image alarm;


    /**
     * With no bonus running this starts one hour; otherwise it adds an hour unless isMaxStack
     * already holds, so a call with 6 hours left is ignored.
     */
    public void addStack() {
        if (GameInfo.getRainbowEndTime() == -1) {
            onStart();
        } else {
            if (!isMaxStack()) {
                GameInfo.addRainbowEndTime(STACK_TIME);
            }
        }
    }

    /**
     * True once the count reaches 7, that is with 6 hours or more left (6 + 1 = 7), so addStack
     * can raise the remaining time to just under seven hours at most.
     */
    private boolean isMaxStack() {
        return calcCurrentStackCount() >= (STACK_MAX_COUNT - 1);
    }

    /**
     * Возвращает количества стаков. Например, если есть 1.5 часа, возврат 2. Если 10 минут, 1 стак.
     */
    private long calcCurrentStackCount() {
        // Integer division truncates: 5,400,000 / 3,600,000 = 1, plus 1 gives 2.
        return (getCurrentTimeLeft() / STACK_TIME) + 1l;
    }

    private long getCurrentTimeLeft() {
        // timeSinceMillis gives now minus the end time, so negating it yields end minus now, which
        // is positive while the bonus runs.
        return TimeUtils.timeSinceMillis(GameInfo.getRainbowEndTime()) * (-1);
    }

    private String timeToStringHMS(long millis) {
        // Hours are not wrapped, while minutes and seconds are taken modulo 60, so 5,400,000 ms
        // prints as 1:30:00.
        return String.format("%01d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
                TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1));
    }

    public void update() {
        if (GameInfo.getRainbowEndTime() == -1) {
            return;
        }
        long timeLeftMillis = getCurrentTimeLeft();
        String newTimerText = timeToStringHMS(timeLeftMillis);
        timerLbl.setText(newTimerText);
        // An end time already passed or more than eight hours ahead ends the bonus; the label text
        // is set before this check.
        if (timeLeftMillis < 0 || timeLeftMillis > STACK_MAX_TIME) {
            onEnd();
        }

        // The window gets the count and max flag on every call made while an end time is stored,
        // keeping its button state current.
        LevelUI.rainbowWindow.onUpdateStackCount(calcCurrentStackCount(), isMaxStack());
        LevelUI.rainbowWindow.onUpdateTimeLeft(newTimerText);

    }



    private void onStart() {
        // The end is stored as an absolute clock value, so the remaining time is recomputed from
        // the clock on each update rather than counted per frame.
        GameInfo.setRainbowEndTime(TimeUtils.millis() + STACK_TIME);

        timerLbl.setVisible(true);
        timerBack.setVisible(true);
        alarm.setVisible(false);
        LevelUI.rainbowWindow.onStartWidget();
        EarthScreen.getIns().setRainbowVisible(true);
    }

    public void onEnd() {
        // Resetting to -1 makes update return early and canDoubleCoin report false.
        GameInfo.setRainbowEndTime(-1);
        timerLbl.setVisible(false);
        timerBack.setVisible(false);
        alarm.setVisible(true);
        LevelUI.rainbowWindow.onEndWidget();
        EarthScreen.getIns().setRainbowVisible(false);
    }

    /**
     * Restores the active look for an end time that is already stored, without changing that time
     * as onStart does.
     */
    private void onLoading() {
        timerLbl.setVisible(true);
        timerBack.setVisible(true);
        alarm.setVisible(false);
        LevelUI.rainbowWindow.onStartWidget();
        EarthScreen.getIns().setRainbowVisible(true);


    }

    /**
     * True from onStart until onEnd resets the time, even if the end has passed but update has not
     * yet run.
     */
    public boolean canDoubleCoin() {
        return GameInfo.getRainbowEndTime() != -1;
    }

    public static RainbowWidget ins() {
        return instance;
    }

    /**
     * LevelUI.rainbowWindow and EarthScreen.getIns() must be usable here, since onLoading or onEnd
     * call them at the end.
     */
    public RainbowWidget() {
        instance = this;

        setSize(150, 100);

        Image bowImage = new Image(Assets.ins().getRegion("rainbow_main.png"));

        timerLbl = new Label("1:44:33", DarkFonts.createLabelStyleBlack());
        timerLbl.setFontScale(0.4f);
        timerLbl.setAlignment(Align.center);

        // Sized from the scaled width of the sample text plus 30 and its scaled height plus 10.
        timerBack = new Image(AUtils.createNinePatchFromRegion("rainbow_timer_back.png", 28, 28, 10, 10, timerLbl.getWidth() * timerLbl.getFontScaleX() + 30, timerLbl.getHeight() * timerLbl.getFontScaleX() + 10));
        timerBack.setColor(Color.valueOf("81D1FF"));

        alarm = new Image(Assets.ins().getRegion("mouse_shop_alarm.png"));
        // The alarm pulses forever, fading out and back in over one second per cycle.
        alarm.addAction(Actions.forever(Actions.sequence(
                Actions.fadeOut(0.5f),
                Actions.fadeIn(0.5f)
        )));

        // Actors added later draw on top, so the label and alarm cover the bow.
        addActor(timerBack);
        addActor(bowImage);
        addActor(timerLbl);
        addActor(alarm);

        bowImage.setPosition(getWidth() / 2, 0, Align.bottom);

        alarm.setPosition(bowImage.getX(Align.top), bowImage.getY(Align.top), Align.center);
        // The background's bottom centre sits on the bow's top, and the label is centred on the
        // background.
        timerBack.setPosition(bowImage.getX(Align.center), bowImage.getY(Align.top), Align.bottom);
        timerLbl.setPosition(timerBack.getX(Align.center), timerBack.getY(Align.center), Align.center);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                LevelUI.getIns();
                LevelUI.rainbowWindow.show();
            }
        });

        // A stored end time restores the running look; otherwise onEnd shows the alarm and also
        // writes -1 back.
        if (GameInfo.getRainbowEndTime() != -1) {
            onLoading();
        } else {
            onEnd();

        }
    }
}
