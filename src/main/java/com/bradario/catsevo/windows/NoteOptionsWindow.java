/*
 * Builds the options screen: a restore-purchases button and two toggle rows, one for sound effects
 * and one for music. Each row stacks a checker box, a check-mark image, a label and an invisible
 * holder that sits on top and receives the taps. A tap flips the setting through Sounds, then
 * updateView reads the flags back from GameInfo and shows or hides the two check marks. Closing
 * the window hides it and asks the listener to show the note screen again.
 */
package com.bradario.catsevo.windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.ActionResolver;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.Sounds;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.other.DarkFonts;

/**
 * Built only through create, which sets the listener after the base constructor has run.
 */
public class NoteOptionsWindow extends AbstractWindow {


    /**
     * Check marks are never removed. They are shown or hidden by switching between opaque white
     * and fully transparent white.
     */
    Color hideColor, showColor;
    /**
     * Check-mark images whose colour updateView switches. They must exist before updateView runs.
     */
    Image audio, music;

    /**
     * Receives showNote when the window closes. It may be null, and every use checks for that.
     */
    OptionsWindowListener listener;

    public static NoteOptionsWindow create(float w, float h, OptionsWindowListener listener) {
        NoteOptionsWindow window = new NoteOptionsWindow(w, h);
        window.listener = listener;
        return window;
    }

    /**
     * The base constructor is passed the localized "OPTIONS" title.
     */
    private NoteOptionsWindow(float w, float h) {
        super(w, h, Localizaton.get("OPTIONS"));
    }

    @Override
    public void createMore(float w, float h) {
        // Both colours must be set before updateView is first called further down.
        hideColor = new Color(1, 1, 1, 0);
        showColor = Color.WHITE;
        //region Create
        close.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                hide();
                if (listener != null)
                    listener.showNote();
            }
        });

        ImageWithTextActor restoreButton = new ImageWithTextActor(
                AUtils.createNinePatchFromRegion("ok_btn.png", 22, 22, 18, 18, 450, 80),
                "RESTORE PURCHASES", 0.5f, Color.BLACK);
        // Centres the button horizontally on the back panel and places its bottom-left corner 325
        // below the panel's top edge.
        restoreButton.setPosition(back.getX(Align.center) - restoreButton.getWidth() / 2, back.getY(Align.top) - 325);

        //holders
        Image audioHolder = new Image(Assets.ins().getRegion("options_checker_back.png"));
        Image musicHolder = new Image(Assets.ins().getRegion("options_checker_back.png"));
        //checkers
        Image audioCheck = new Image(Assets.ins().getRegion("options_checker_back.png"));
        Image musicCheck = new Image(Assets.ins().getRegion("options_checker_back.png"));
        // The checkers and labels ignore touches, so a tap passes through to the holder behind
        // them.
        audioCheck.setTouchable(Touchable.disabled);
        musicCheck.setTouchable(Touchable.disabled);

        audio = new Image(Assets.ins().getRegion("ach_check_open.png"));
        music = new Image(Assets.ins().getRegion("ach_check_open.png"));
        //labels
        Label.LabelStyle labelStyle = DarkFonts.createLabelStyleBlack();
        Label audioLabel = new Label("Audio effects.", labelStyle);
        Label musicLabel = new Label("Music.", labelStyle);
        audioLabel.setTouchable(Touchable.disabled);
        musicLabel.setTouchable(Touchable.disabled);

        //endregion

        float offs = audioLabel.getX(Align.right) - audioCheck.getX();
        // Moves the checker left by half the label width so that the checker and its label
        // together sit roughly centred. In the example, the checker centre is at width/2 - 150.
        audioCheck.setPosition(getWidth() / 2.0f - offs/2, back.getY(Align.center) + audioCheck.getHeight() / 2 - 80, Align.center);
        musicCheck.setPosition(getWidth() / 2.0f - offs/2, back.getY(Align.center) - musicCheck.getHeight() / 2 - 50 - 100, Align.center);

        // Each check mark shares its checker's bottom-left corner, so it is drawn over the box.
        audio.setPosition(audioCheck.getX(), audioCheck.getY());
        music.setPosition(musicCheck.getX(), musicCheck.getY());

        audioLabel.setPosition(audioCheck.getX(Align.right) + 20, audioCheck.getY(Align.center), Align.left);
        musicLabel.setPosition(musicCheck.getX(Align.right) + 20, musicCheck.getY(Align.center), Align.left);

        // Each holder spans the label width plus 100, so it covers both the checker and the label.
        // It is centred and bottom-aligned with its check mark.
        float holderWidth = offs + 100;
        audioHolder.setSize(holderWidth, audioHolder.getHeight());
        audioHolder.setPosition(getWidth() / 2.0f - audioHolder.getWidth() / 2, audio.getY());
        // Fully transparent, so the holder can be clicked but is not seen.
        audioHolder.setColor(new Color(1, 1, 1, 0));

        musicHolder.setSize(holderWidth, audioHolder.getHeight());
        musicHolder.setPosition(getWidth() / 2.0f - musicHolder.getWidth() / 2, music.getY());
        musicHolder.setColor(new Color(1, 1, 1, 0));

        // Sets the check marks from the stored settings before the user can tap.
        updateView();

        audioHolder.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Toggles the stored setting first, so updateView reads the new value.
                Sounds.ins().onOffSounds();
                updateView();
            }
        });

        musicHolder.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.ins().onOffMusic();
                updateView();
            }
        });

        restoreButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ActionResolver.restorePurchases();
            }
        });

        addActor(restoreButton);

        addActor(audioCheck);
        addActor(musicCheck);
        addActor(audio);
        addActor(music);

        addActor(audioLabel);
        addActor(musicLabel);

        // The holders are added last, so they sit above the checkers and labels and receive the
        // taps.
        addActor(audioHolder);
        addActor(musicHolder);

        // The window starts hidden until show is called.
        setVisible(false);
    }

    @Override
    public void show() {
        super.show();
        // Logs the opening after the base class has shown the window.
        Analytic.ins.OptionsWindowOpen();
    }

    /**
     * Shows each check mark only while its setting is on, using the colours set in createMore.
     */
    private void updateView() {
        audio.setColor(GameInfo.isSound() ? showColor : hideColor);
        music.setColor(GameInfo.isMusic() ? showColor : hideColor);
    }


    /**
     * Lets the owner bring the note screen back when this window closes.
     */
    public interface OptionsWindowListener {
        void showNote();
    }
}
