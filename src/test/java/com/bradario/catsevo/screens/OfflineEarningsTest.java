/*
 * Checks the money paid for time spent away when the game restarts. Each test builds a running
 * game that earns 32 coins a second, with ShopSystem.TRACTOR either on or off. It moves the saved
 * last game time into the past and restarts on EarthScreen. It then reads LevelUI.tractorWindow's
 * label and the coin total. One test swaps Gdx.net for a mock whose requests always fail on the
 * game loop, then puts the harness's own Net back.
 */
package com.bradario.catsevo.screens;

import static com.bradario.catsevo.HeadlessGame.run;
import static com.bradario.catsevo.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.TimeUtils;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.HeadlessGame;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.systems.ShopSystem;

import org.junit.Test;

import java.io.IOException;

/**
 * Offline earnings: the broom pays the time away when the game starts again.
 */
public class OfflineEarningsTest {
    /**
     * One hour in milliseconds, the same unit as TimeUtils.millis(), so 3 * HOUR sets the last
     * game time 10,800,000 ms back.
     */
    static final long HOUR = 3600_000;

    /**
     * A game past its first launch earning 32 coins a second, with the broom on or off.
     */
    static void playing(boolean broom) throws ReflectiveOperationException {
        HeadlessGame.secondLaunch();
        run(1);
        // Every expected payout is this rate times whole seconds, for example 2 * 3600 * 32 =
        // 230,400 for two hours.
        GameInfo.setCoinsPerSec(32);
        if (broom) ShopSystem.getIns().setOn(ShopSystem.TRACTOR);
    }

    /**
     * Quits having last seen the time that long ago, and starts again.
     */
    static void startAgain(long away) throws ReflectiveOperationException {
        // The last time is stored as an absolute timestamp, so the time away only counts if it is
        // set before the restart, which is when the game reads it.
        GameInfo.setLastGameTime(TimeUtils.millis() - away);
        HeadlessGame.restart(EarthScreen.class);
        run(1);
    }

    static String text() {
        // The window's text lives in a child actor named "label", and the cast assumes that actor
        // is a Label.
        return ((Label) LevelUI.tractorWindow.findActor("label")).getText().toString();
    }

    @Test
    public void theBroomPaysItsHoursAwayAndDoublePaysAgainAfterAVideo() throws ReflectiveOperationException {
        playing(true);
        long coins = GameInfo.getCoins();
        // Three hours away is only paid up to the broom's two-hour cap, so the expected sum is
        // 230,400, not 345,600.
        startAgain(3 * HOUR);

        // Three hours away, but the broom's first level holds two.
        long paid = 2 * 3600 * 32;
        assertTrue(LevelUI.tractorWindow.isVisible());
        assertEquals("You have earned:\n" + AUtils.convertCoins(paid), text());
        // The 100-coin tolerance absorbs ordinary income while run(1) steps the game: 32 coins a
        // second adds about 32.
        assertEquals(coins + paid, GameInfo.getCoins(), 100);

        // The first button pays the sum once more, and the label then shows the doubled 460,800.
        // The second button only closes the window, so the total stays at the first payout plus
        // the second, within 200 for two stepped seconds.
        coins = GameInfo.getCoins();
        tap(HeadlessGame.button(LevelUI.tractorWindow));
        run(1);
        assertEquals(coins + paid, GameInfo.getCoins(), 100);
        assertTrue(text().endsWith(AUtils.convertCoins(2 * paid) + " coins"));
        tap(HeadlessGame.button(LevelUI.tractorWindow));
        run(1);
        assertFalse(LevelUI.tractorWindow.isVisible());
        assertEquals(coins + paid, GameInfo.getCoins(), 200);
    }

    @Test
    public void withoutATimeServerItSaysItNeedsInternetAndPaysNothing() throws ReflectiveOperationException {
        playing(true);
        long coins = GameInfo.getCoins();
        Net harness = Gdx.net;
        // The mock's default answer handles sendHttpRequest(request, listener) by taking argument
        // 1 as the listener. It reports failure through postRunnable, so the failure arrives on
        // the game loop like a real network callback.
        Gdx.net = mock(Net.class, i -> {
            Net.HttpResponseListener listener = i.getArgument(1);
            Gdx.app.postRunnable(() -> listener.failed(new IOException("offline")));
            return null;
        });
        // startAgain's run(1) delivers the posted failure before the finally block puts the
        // harness's Net back. Later tests then get a working network even if the restart throws.
        try {
            startAgain(3 * HOUR);
        } finally {
            Gdx.net = harness;
        }

        assertTrue(LevelUI.tractorWindow.isVisible());
        assertEquals("need internet to get coins offline", text());
        // The time check failed, so nothing is paid; only the normal income of the stepped frames
        // falls within the tolerance.
        assertEquals(coins, GameInfo.getCoins(), 100);
        tap(HeadlessGame.button(LevelUI.tractorWindow));
        run(1);
        assertFalse(LevelUI.tractorWindow.isVisible());
    }

    @Test
    public void withoutTheBroomOrUnderThirtySecondsAwayNothingIsPaid() throws ReflectiveOperationException {
        // The first restart shows that with the item off, three hours pays nothing. The second
        // turns the item on and sets the game only 20,000 ms (20 s) back, which is under the
        // 30-second threshold.
        playing(false);
        long coins = GameInfo.getCoins();
        startAgain(3 * HOUR);
        assertFalse(LevelUI.tractorWindow.isVisible());

        ShopSystem.getIns().setOn(ShopSystem.TRACTOR);
        startAgain(20_000);
        assertFalse(LevelUI.tractorWindow.isVisible());
        // Both restarts together leave the coins unchanged apart from per-second income, which the
        // 100 tolerance covers.
        assertEquals(coins, GameInfo.getCoins(), 100);
    }
}
