/*
 * Consent prompt built on the full window frame, so show() clears and rebuilds all its content
 * each time. It shows the privacy text, a tappable confidentiality line that opens the policy URL,
 * with a thin underline bar, and an accept button that records consent and hides the window. The
 * close button is hidden.
 */
package com.bradario.catsevo.windows;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.ActionResolver;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.other.DarkFonts;

public class ConsentWindow extends AbstractWindow {

    Label contentLabel, confLabel;
    ImageWithTextActor acceptButton;
    /**
     * Seconds accumulated in act(); the accept button stays disabled until this passes 1.5.
     */
    private float time = 0.0f;

    public ConsentWindow(float w, float h) {
        super(w, h, Localizaton.get("consent_window"));
    }

    @Override
    public void createMore(float w, float h) {

        contentLabel = new Label(Localizaton.get("privacy_policy_text"), DarkFonts.createLabelStyleBlack());
        confLabel = new Label(Localizaton.get("confidentiality"), DarkFonts.createLabelStyleBlack());

        addActor(contentLabel);
        contentLabel.setFontScale(0.5f);
        contentLabel.setWrap(true);
        // Sizes come from the group, whose width and height createWindow set from the background;
        // the width minus 140, centred, insets the text 70 units per side.
        contentLabel.setHeight(getHeight() / 3);
        contentLabel.setWidth(getWidth() - 140);
        contentLabel.setPosition(getWidth() / 2, getHeight() - 150, Align.top);
        contentLabel.setAlignment(Align.center);

        confLabel.setPosition(getWidth() / 2, getHeight() / 2, Align.top);
        addActor(confLabel);

        Image hr_line = new Image(Assets.ins().getRegion("pixel.png"));
        hr_line.setWidth(confLabel.getWidth());
        hr_line.setHeight(5);
        hr_line.setColor(Color.BLACK);
        addActor(hr_line);
        // Align.top at the label's bottom edge puts the 5-unit bar just under the text, spanning
        // its width, like an underline.
        hr_line.setPosition(getWidth() / 2, confLabel.getY(Align.bottom), Align.top);

        acceptButton = new ImageWithTextActor(AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 200, 102), Localizaton.get("accept"), 0.5f, Color.BLACK);
        addActor(acceptButton);
        acceptButton.setPosition(getWidth() / 2, 200, Align.bottom);
        acceptButton.setEnabled(false);
        close.setVisible(false);

        acceptButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                ActionResolver.setConsent(true);
                hide();
            }
        });

        confLabel.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.net.openURI(Localizaton.get("privacy_policy_url"));
            }
        });

        hide();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Once the delay has passed, this early return stops both the counting and any further
        // setEnabled calls.
        if (time > 1.5f) return;
        time += delta;
        if (acceptButton != null) acceptButton.setEnabled(time > 1.5f);
    }
}
