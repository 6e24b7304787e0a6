/*
 * Drives the game through its Earth, titan and pedia screens and their windows with
 * Assets.getRegion wrapped, collecting the name of every region request that returns null; the
 * test passes only when none do. On Earth it spawns the 19 cat types with their drops and effects,
 * opens every cat, visits four worlds and opens the level windows; it then buys each titan with
 * 1000 suns and pages through the pedia.
 */
package com.bradario.catsevo;

import static com.bradario.catsevo.HeadlessGame.run;
import static com.bradario.catsevo.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.spy;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.bradario.catsevo.gameobjects.EarthMouse;
import com.bradario.catsevo.gameobjects.LevelBuilder;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.screens.PediaScreen;
import com.bradario.catsevo.screens.TitanScreen;
import com.bradario.catsevo.systems.MouseItem;
import com.bradario.catsevo.systems.MouseSystem;
import com.bradario.catsevo.titans.TitanLevelUI;
import com.bradario.catsevo.titans.TitanSystem;
import com.bradario.catsevo.windows.AbstractWindow;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;

public class AssetsTest {
    /**
     * A TreeSet keeps the missing names sorted and unique, so the failure message lists each once.
     */
    private final Set<String> missing = new TreeSet<>();

    /**
     * Every region that the game asks Assets for passes this spy, which notes the ones it lacks.
     */
    private void watchRegions() throws ReflectiveOperationException {
        // Assets keeps its instance in a private static field; replacing it makes every later
        // Assets.ins() return the wrapped copy. It is installed after newGame and before
        // loadEarth, so the Earth screen is built through it.
        Field field = Assets.class.getDeclaredField("ins");
        field.setAccessible(true);
        Assets watched = spy(Assets.ins());
        doAnswer(i -> {
            // The real lookup still runs, so the game behaves as usual; only null results are
            // noted, by region name.
            Object region = i.callRealMethod();
            if (region == null) missing.add(i.getArgument(0));
            return region;
        }).when(watched).getRegion(anyString());
        field.set(null, watched);
    }

    private static void showWindows(Group ui) {
        // Iterates over a copy of the children, so the loop is not disturbed if show or hide
        // changes the group.
        for (Actor a : ui.getChildren().toArray(Actor.class)) {
            if (a instanceof AbstractWindow) {
                ((AbstractWindow) a).show();
                // Half a second of frames between show and hide lets the window act and draw while
                // open.
                run(0.5f);
                ((AbstractWindow) a).hide();
            }
        }
    }

    @Test
    public void everyScreenAndWindowFindsItsArtFontsAndSounds() throws ReflectiveOperationException {
        HeadlessGame.newGame(EarthScreen.class);
        watchRegions();
        HeadlessGame.game.loadEarth();
        EarthScreen earth = HeadlessGame.waitFor(EarthScreen.class);
        LevelBuilder builder = earth.getLevelBuilder();
        // Types 0 to 18 inclusive, the 19 types MouseSystem builds, each with two generateShit
        // kinds and an effect.
        for (int type = 0; type <= 18; type++) {
            EarthMouse cat = builder.generateMouse(type, 300, 300);
            builder.generateShit(cat, 0, 0);
            builder.generateShit(cat, 2, 0);
            builder.generateBoom(cat, Color.WHITE);
        }
        // Opening every cat lets windows that list opened cats request all their art.
        for (MouseItem item : MouseSystem.getIns().getItems()) item.setOpened();
        builder.generateBox(1);
        builder.generateGem(300, 300, 1);
        // Five seconds of frames let the spawned actors act and draw.
        run(5);
        for (int world = 0; world < 4; world++) {
            earth.getWorldManager().changeWorld(world);
            run(1);
        }
        showWindows(LevelUI.getIns());
        LevelUI.limitWindow.show(1);
        LevelUI.tractorWindow.showWithText(100);
        LevelUI.adsDialog.show("5 gems", null);
        LevelUI.dialogWindow.showWithReviewRun(null);
        run(1);

        // Suns are set before the titan screen is built so the sun label shows them; buy's result
        // is not checked.
        TitanSystem.ins().setSuns(1000);
        HeadlessGame.game.loadTitans();
        TitanScreen titans = HeadlessGame.waitFor(TitanScreen.class);
        for (int type = 0; type < TitanSystem.TITAN_COUNT; type++) {
            // Buying a titan's first level opens the opened-mouse window, whose art is then
            // requested.
            titans.buy(type);
            run(1);
        }
        showWindows(TitanLevelUI.ins);

        HeadlessGame.game.loadPedia();
        HeadlessGame.waitFor(PediaScreen.class);
        PediaScreen pedia = (PediaScreen) HeadlessGame.game.getScreen();
        // Each of four pages gets a second of frames before tapping next.
        for (int page = 0; page < 4; page++) {
            run(1);
            tap(pedia.next);
        }
        run(1);
        // Comparing with an empty set makes a failure print the missing region names.
        assertEquals(Set.of(), missing);
    }
}
