/*
 * Plays the sky bonuses of a second launch through taps. A balloon or sputnik crossing a world
 * pays coins and goes back to wait. The rainbow window's video button doubles the coins per
 * second, adding an hour per view up to seven hours, and the rainbow ends once its time runs out
 * or lies too far ahead. Each test acts through the shared run and tap helpers, then reads the
 * static GameInfo, LevelUI and RainbowWidget state after frames have passed.
 */
package com.bradario.catsevo.gameobjects;

import static com.bradario.catsevo.HeadlessGame.run;
import static com.bradario.catsevo.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.TimeUtils;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.HeadlessGame;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.other.RainbowWidget;
import com.bradario.catsevo.screens.EarthScreen;

import org.junit.Test;

public class SkyBonusTest {
    /**
     * One hour in milliseconds, 3,600,000, the unit TimeUtils.millis and the rainbow end time use.
     */
    private static final long HOUR = 60 * 60 * 1000;

    /**
     * A second launch (no tutorial, no consent window), run until the rainbow widget shows.
     */
    private static EarthScreen secondLaunch() throws ReflectiveOperationException {
        EarthScreen earth = HeadlessGame.secondLaunch();
        // The fixed run gives the rainbow widget time to appear, since the tests tap or check it
        // next.
        run(6);
        return earth;
    }

    /**
     * Searches only the group's direct children and returns the first of the given type, or null
     * when none matches.
     */
    private static <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor a : group.getChildren()) {
            if (type.isInstance(a)) return type.cast(a);
        }
        return null;
    }

    /**
     * Lets the flyer wait out its delay, then moves it on until its middle is on the screen, where
     * a finger reaches it.
     */
    private static void flyIntoReach(Group flyer, float delay) {
        Stage stage = flyer.getStage();
        // Acting once by the full delay uses up the wait, so the loop below only has to follow the
        // flight.
        flyer.act(delay);
        Vector2 p = new Vector2();
        do {
            flyer.act(0.1f);
            // Each 0.1 step moves the flyer, then maps its centre to stage coordinates. The loop
            // ends only when that point lies within the stage and a touchable hit there lands on
            // the flyer or one of its children, so the following tap reaches it.
            flyer.localToStageCoordinates(p.set(flyer.getWidth() / 2, flyer.getHeight() / 2));
        } while (p.x < 0 || p.y < 0 || p.x > stage.getWidth() || p.y > stage.getHeight()
                || !flyer.isAscendantOf(stage.hit(p.x, p.y, true)));
    }

    private static String perSec(long coins) {
        // Builds the text the per-second label should show: the formatted coins, a space, then the
        // localised COINS_SEC word.
        return AUtils.convertCoins(coins) + " " + Localizaton.get("COINS_SEC");
    }

    @Test
    public void tappingTheBalloonOrTheSputnikPaysAndSendsItBackToWait() throws ReflectiveOperationException {
        EarthScreen earth = secondLaunch();
        // Cats of types 6 and 12 are placed before the loop visits worlds 1 and 2.
        earth.getLevelBuilder().generateMouse(6, 300, 300);
        earth.getLevelBuilder().generateMouse(12, 300, 300);
        run(0.1f);
        // Expected payouts by world: pay[0] is 10000 for the balloon in world 1, and pay[1] is
        // 100000 for the sputnik in world 2.
        int[] pay = {10000, 100000};
        // The bar child tapped is 3 + world: index 4 for world 1 and index 5 for world 2.
        for (int world = 1; world <= 2; world++) {
            // The world bar's icons follow its three background pieces.
            tap(LevelUI.earthWorldBar.getChild(3 + world));
            run(0.3f);
            Group flyer = null;
            // Keeps the last balloon or sputnik among the room's children. It is handled as a
            // Group because flyIntoReach's hit test accepts a hit on any of its children.
            for (Actor a : earth.roomsHolder.getRoom(world).getChildren()) {
                if (a instanceof BalloonActor || a instanceof SputnikActor) flyer = (Group) a;
            }
            // The balloon waits BALLOON_DELAY and the sputnik SPUTNIK_DELAY before flying.
            flyIntoReach(flyer, world == 1 ? AUtils.BALLOON_DELAY : AUtils.SPUTNIK_DELAY);
            // Coins are read right before the tap, with no run between, so the difference is the
            // flyer's payout alone.
            long coins = GameInfo.getCoins();
            tap(flyer);

            assertEquals(coins + pay[world - 1], GameInfo.getCoins());
            // Once paid, the flyer sits back at its waiting x, exactly -200 for the balloon and
            // -300 for the sputnik.
            assertEquals(world == 1 ? -200 : -300, flyer.getX(), 0);
        }
    }

    @Test
    public void aVideoInTheRainbowWindowDoublesTheIncomeForAnHour() throws ReflectiveOperationException {
        EarthScreen earth = secondLaunch();
        earth.getLevelBuilder().generateMouse(3, 300, 300);
        run(0.5f);
        // The type-3 cat's income must already show, undoubled, in the label before the video.
        long perSec = GameInfo.getCoinsPerSec();
        assertTrue(perSec > 0);
        assertEquals(perSec(perSec), LevelUI.getIns().getPersecLbl().getText().toString());
        assertTrue(LevelUI.rainbowWidget.isVisible());

        tap(LevelUI.rainbowWidget);
        run(0.5f);
        assertTrue(LevelUI.rainbowWindow.isVisible());
        // The window's first text button is its watch-video button.
        tap(find(LevelUI.rainbowWindow, ImageWithTextActor.class));
        run(0.5f);

        assertTrue(RainbowWidget.ins().canDoubleCoin());
        // The end time must be one hour from now, within 2000 ms.
        assertEquals(TimeUtils.millis() + HOUR, GameInfo.getRainbowEndTime(), 2000);
        assertEquals(perSec(2 * perSec), LevelUI.getIns().getPersecLbl().getText().toString());
    }

    @Test
    public void eachVideoAddsAnHourUntilSevenThenTheButtonReadsMax() throws ReflectiveOperationException {
        secondLaunch();
        tap(LevelUI.rainbowWidget);
        run(0.5f);
        ImageWithTextActor watch = find(LevelUI.rainbowWindow, ImageWithTextActor.class);
        // After tap i the end lies i hours out, so seven taps reach seven hours. The label then
        // reads MAX, and an eighth tap leaves the end at seven hours.
        for (int i = 1; i <= 7; i++) {
            assertEquals("WATCH", watch.getLabel().getText().toString());
            tap(watch);
            run(0.1f);
            assertEquals(TimeUtils.millis() + i * HOUR, GameInfo.getRainbowEndTime(), 2000);
        }
        assertEquals("MAX", watch.getLabel().getText().toString());
        tap(watch);
        run(0.1f);
        assertEquals(TimeUtils.millis() + 7 * HOUR, GameInfo.getRainbowEndTime(), 2000);
    }

    @Test
    public void theRainbowEndsWhenItsTimeIsUpOrLiesBeyondEightHours() throws ReflectiveOperationException {
        secondLaunch();
        // Two cases: an end one millisecond past, and one nine hours ahead, beyond eight. Either
        // must stop the doubling and reset the end time to -1.
        for (long end : new long[]{TimeUtils.millis() - 1, TimeUtils.millis() + 9 * HOUR}) {
            GameInfo.setRainbowEndTime(end);
            run(0.1f);

            assertFalse(RainbowWidget.ins().canDoubleCoin());
            assertEquals(-1, GameInfo.getRainbowEndTime());
        }
    }
}
