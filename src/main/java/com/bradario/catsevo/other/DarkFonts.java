/*
 * Factory of scene2d LabelStyles that pair one of two fonts from the Assets singleton with a fixed
 * colour. Every call builds a new LabelStyle, so a caller can change its own style's fields
 * without touching styles handed to other labels. Assets must already be able to supply the fonts
 * when any of these is called.
 */
package com.bradario.catsevo.other;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bradario.catsevo.Assets;

public class DarkFonts {
    /**
     * The three Border variants use the outlined font; every other method uses the plain one.
     */
    public static Label.LabelStyle createLabelStyleBorderWhite() {
        return new Label.LabelStyle(Assets.ins().getFont600WithBorder(), Color.WHITE);
    }

    public static Label.LabelStyle createLabelStyleBorderBlack() {
        return new Label.LabelStyle(Assets.ins().getFont600WithBorder(), Color.BLACK);
    }

    public static Label.LabelStyle createLabelStyleBorderRed() {
        return new Label.LabelStyle(Assets.ins().getFont600WithBorder(), Color.RED);
    }

    public static Label.LabelStyle createLabelStyleBlack() {
        return new Label.LabelStyle(Assets.ins().getFont600(), Color.BLACK);
    }

    public static Label.LabelStyle createLabelStyleRed() {
        return new Label.LabelStyle(Assets.ins().getFont600(), Color.RED);
    }

    public static Label.LabelStyle createLabelStyleWhite() {
        return new Label.LabelStyle(Assets.ins().getFont600(), Color.WHITE);
    }

    public static Label.LabelStyle createLabelStyleBlue() {
        return new Label.LabelStyle(Assets.ins().getFont600(), Color.BLUE);
    }

    public static Label.LabelStyle createLabelStylePink() {
        return new Label.LabelStyle(Assets.ins().getFont600(), Color.PINK);
    }

    public static Label.LabelStyle createLabelStyleGray() {
        return new Label.LabelStyle(Assets.ins().getFont600(), Color.GRAY);
    }

    /**
     * Black at half opacity, built as a new Color on each call.
     */
    public static Label.LabelStyle createLabelStyleBlackHalfAlpha() {
        return new Label.LabelStyle(Assets.ins().getFont600(), new Color(0, 0, 0, 0.5f));
    }

    /**
     * Accepts any colour, for shades with no named method.
     */
    public static Label.LabelStyle createLabelStyleWithColor(Color color){
        return new Label.LabelStyle(Assets.ins().getFont600(),color);
    }
}
