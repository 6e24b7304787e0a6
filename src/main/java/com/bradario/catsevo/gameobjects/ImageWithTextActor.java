/*
 * A group that shows an ImageGray with a label centered over it, used as a simple captioned image
 * or button. Three main constructors build the same two children from a nine-patch or texture
 * region, with a white or colored font. The shorter constructors load a region by name or wrap a
 * texture and pass it on. The label ignores touches, so input goes to the image. enable and
 * disable toggle touch and a light gray tint together.
 */
package com.bradario.catsevo.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.other.DarkFonts;
import com.bradario.catsevo.other.ImageGray;

/** Image with label on center of the picture. */
public class ImageWithTextActor extends Group {
    ImageGray main;
    Label lbl;
    /**
     * Set alongside the touchable state; enable and disable keep both in step.
     */
    boolean enabled = true;

    public ImageWithTextActor(NinePatch main, String text, float lblScale, Color lblColor) {
        this.main = new ImageGray(main);
        this.main.setName("image");
        this.main.setOrigin(Align.center);

        lbl = new Label(text, DarkFonts.createLabelStyleWithColor(lblColor));
        lbl.setName("label");
        lbl.setFontScale(lblScale);
        lbl.setTouchable(Touchable.disabled);
        lbl.setAlignment(Align.center);
        // The image sits at the group's origin, so its center minus half the label size centers
        // the label on the image.
        lbl.setPosition(this.main.getX(Align.center) - lbl.getWidth() / 2, this.main.getY(Align.center) - lbl.getHeight() / 2);

        addActor(this.main);
        addActor(lbl);
        // The group size matches the unscaled image, so scaleImage later does not change the
        // group's bounds.
        setSize(this.main.getWidth(), this.main.getHeight());
    }

    public ImageWithTextActor(TextureRegion main, String text, float lblScale) {
        this.main = new ImageGray(main);
        this.main.setName("image");
        this.main.setOrigin(Align.center);

        lbl = new Label(text, DarkFonts.createLabelStyleWhite());
        lbl.setName("label");
        lbl.setFontScale(lblScale);
        lbl.setTouchable(Touchable.disabled);
        lbl.setAlignment(Align.center);
        lbl.setPosition(this.main.getX(Align.center) - lbl.getWidth() / 2, this.main.getY(Align.center) - lbl.getHeight() / 2);

        addActor(this.main);
        addActor(lbl);
        setSize(this.main.getWidth(), this.main.getHeight());
    }

    public ImageWithTextActor(TextureRegion main, String text, float lblScale, Color lblColor) {
        this.main = new ImageGray(main);
        this.main.setName("image");
        this.main.setOrigin(Align.center);

        lbl = new Label(text, DarkFonts.createLabelStyleWithColor(lblColor));
        lbl.setName("label");
        lbl.setFontScale(lblScale);
        lbl.setTouchable(Touchable.disabled);
        lbl.setAlignment(Align.center);
        lbl.setPosition(this.main.getX(Align.center) - lbl.getWidth() / 2, this.main.getY(Align.center) - lbl.getHeight() / 2);

        addActor(this.main);
        addActor(lbl);
        setSize(this.main.getWidth(), this.main.getHeight());
    }

    public ImageWithTextActor(String regionName, String text) {
        // Uses the white label style at scale 0.7.
        this(Assets.ins().getRegion(regionName), text, 0.7f);
    }

    public ImageWithTextActor(String regionName, String text, float lblScale, Color lblColor) {
        this(Assets.ins().getRegion(regionName), text, lblScale, lblColor);
    }

    public ImageWithTextActor(Texture t, String text, float lblScale, Color lblColor) {
        this(new TextureRegion(t), text, lblScale, lblColor);
    }

    /**
     * Reports the image's width rather than the group's stored size.
     */
    @Override
    public float getWidth() {
        return main.getWidth();
    }

    @Override
    public float getHeight() {
        return main.getHeight();
    }

    public void moveLabelBy(float dx, float dy) {
        // Shifts relative to the current spot, so an offset applied after setText must be applied
        // again, because setText recenters.
        lbl.setPosition(lbl.getX() + dx, lbl.getY() + dy);
    }

    public void scaleImage(float scaleX, float scaleY) {
        this.main.setScale(scaleX, scaleY);
    }

    public Label getLabel() {
        return lbl;
    }

    public Image getImage() {
        return main;
    }

    public void enable() {
        setTouchable(Touchable.enabled);
        getImage().setColor(Color.WHITE);
        enabled = true;

    }

    public void disable() {
        setTouchable(Touchable.disabled);
        // A light gray tint marks the disabled state; enable restores white.
        getImage().setColor(new Color(0.8f, 0.8f, 0.8f, 1));
        enabled = false;
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            enable();
        } else {
            disable();
        }
    }

    public void setText(String text) {
        lbl.setText(text);
        // Recenters with the label's current size, because a new text can change its width.
        lbl.setPosition(main.getX(Align.center) - lbl.getWidth() / 2, main.getY(Align.center) - lbl.getHeight() / 2);
    }
}
