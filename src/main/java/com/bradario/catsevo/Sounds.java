/*
 * Plays the game's sound effects and background music through a lazily created singleton: ins()
 * builds the instance and loads each Sound from Assets on first use. Each effect method returns
 * early when GameInfo.isSound() is false, and the music methods check GameInfo.isMusic(). The two
 * toggles flip those settings, and the music toggle also starts or stops the track at once.
 */
package com.bradario.catsevo;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;

public class Sounds {

    private static Sounds instance;

    public static Sounds ins() {
        if (instance == null) {
            instance = new Sounds();
            instance.load();
        }
        return instance;
    }

    private Sound box_open, window_show, mouse_evo, warning, mouse_falling, mouse_laugh, collect1;

    private Sounds() {

    }

    public void load() {
        Assets as = Assets.ins();
        box_open = as.getSound("sounds/box_open.mp3");
        window_show = as.getSound("sounds/open.mp3");
        mouse_evo = as.getSound("sounds/mouse_evo.mp3");
        warning = as.getSound("sounds/warning.mp3");
        mouse_falling = as.getSound("sounds/mouse_falling.mp3");
        mouse_laugh = as.getSound("sounds/mouse_laugh.mp3");
        collect1 = as.getSound("sounds/collect1.mp3");
        DarkUtils.log("Sounds loaded");
    }

    public void playCoin() {
        if (!GameInfo.isSound()) return;
        playRandomCollect();
    }

    public void playBoxOpen() {
        if (!GameInfo.isSound()) return;
        // play() returns the id of the new playing instance, so setVolume changes only this
        // playback, here to half volume.
        box_open.setVolume(box_open.play(), .5f);
    }

    public void playWindowShow() {
        if (!GameInfo.isSound()) return;
        window_show.setVolume(window_show.play(), .05f);
    }

    public void playMouseEvo() {
        if (!GameInfo.isSound()) return;
        mouse_evo.setVolume(mouse_evo.play(), .4f);
    }

    public void playMeowOrFurrRandomPitch() {
        if (!GameInfo.isSound()) return;
        // Picks one of two effects at random and plays it at 40% volume, with a pitch between 0.9
        // and 1.1 and centered pan.
        float pitch = MathUtils.random(.9f, 1.1f);
        boolean meow = MathUtils.randomBoolean();
        Sound sound = meow ? mouse_falling : mouse_evo;
        sound.play(.4f, pitch, 0f);
    }

    public void playWarning() {
        if (!GameInfo.isSound()) return;
        warning.setVolume(warning.play(), .5f);
    }

    public void playMouseFalling() {
        if (!GameInfo.isSound()) return;
        mouse_falling.setVolume(mouse_falling.play(), .4f);
    }

    public void playMouseLaugh() {
        if (!GameInfo.isSound()) return;
        mouse_laugh.setVolume(mouse_laugh.play(), .25f);
    }

    public void playRandomCollect() {
        if (!GameInfo.isSound()) return;
        // Very quiet, with a pitch from AUtils.randFloat(.9f, 1.2f) and pan 1, which is fully to
        // the right.
        collect1.play(.05f, AUtils.randFloat(.9f, 1.2f), 1f);
    }

    public void playFart() {
    }

    public void onOffSounds() {
        GameInfo.setSounds(!GameInfo.isSound());
    }

    public void onOffMusic() {
        GameInfo.setMusic(!GameInfo.isMusic());
        if (GameInfo.isMusic()) {
            playMusic();
        } else {
            stopAllMusic();
        }
    }

    public void playMusic() {
        if (GameInfo.isMusic()) {
            Music bgMusic = Assets.ins().getEarthMusic();
            // Looping and the 0.1 volume are set only when starting, so a track that is already
            // playing is left untouched.
            if (!bgMusic.isPlaying()) {
                bgMusic.setLooping(true);
                bgMusic.setVolume(.1f);
                bgMusic.play();
            }
        }
    }

    public void resumeMusic() {
        if (GameInfo.isMusic()) {
            Music bgMusic = Assets.ins().getEarthMusic();
            if (!bgMusic.isPlaying()) {
                // Resumes without setting looping or volume and relies on playMusic having set
                // them.
                bgMusic.play();
            }
        }
    }

    public void pauseMusic() {
        // Does nothing while music is disabled; stopAllMusic, by contrast, stops the track
        // whatever the setting.
        if (GameInfo.isMusic()) {
            Music bgMusic = Assets.ins().getEarthMusic();
            if (bgMusic.isPlaying()) {
                bgMusic.pause();
            }
        }
    }

    public void stopAllMusic() {
        Music bgMusic = Assets.ins().getEarthMusic();
        bgMusic.stop();

    }

    public void dispose() {
        // Only drops the singleton; the next ins() creates a new instance and fetches the sounds
        // from Assets again.
        instance = null;
    }
}
