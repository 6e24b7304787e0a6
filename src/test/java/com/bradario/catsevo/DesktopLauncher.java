package com.bradario.catsevo;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.bradario.catsevo.analytics.Analytic;

/**
 * Runs the game in a desktop window, doing the Android backend's part and no more: analytics as
 * the launcher sets them up, and no ActionResolver listener, so its own fallbacks apply.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        new Analytic();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Cats Evolution");
        config.setWindowedMode(450, 800);
        config.disableAudio(true);
        new Lwjgl3Application(new EvolutionGame(null), config);
    }
}
