/*
 * Covers the note window opened from the pedia button and what it leads to. It checks the stats
 * list, sound and music toggles, restore purchases, the like and more dialogs that open addresses
 * through Gdx.net, and the dim layer placed under an open window. It also checks the rate prompt
 * shown after new-cat windows, and the pedia screen's pages across pause and resume. secondLaunch
 * stubs Gdx.net.openURI, so verify can see the addresses asked for. A mocked
 * ActionResolver.Listener stands in for the host app.
 */
package com.bradario.catsevo.windows;

import static com.bradario.catsevo.HeadlessGame.run;
import static com.bradario.catsevo.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.SnapshotArray;
import com.bradario.catsevo.ActionResolver;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.HeadlessGame;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.Localizaton;
import com.bradario.catsevo.gameobjects.EarthMouse;
import com.bradario.catsevo.gameobjects.LevelBuilder;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.screens.PediaScreen;

import org.junit.Test;

public class NoteWindowTest {
    /**
     * A second launch (no tutorial, no consent window), with addresses opened by nothing real.
     */
    private static EarthScreen secondLaunch() throws ReflectiveOperationException {
        EarthScreen earth = HeadlessGame.secondLaunch();
        run(1);
        // doReturn/when needs Gdx.net to be a Mockito mock or spy from the harness.
        // clearInvocations drops calls made during startup, so verify only counts taps made in the
        // test.
        doReturn(true).when(Gdx.net).openURI(any());
        clearInvocations(Gdx.net);
        return earth;
    }

    private static NoteWindow openNote() {
        tap(LevelUI.getIns().getPediaBtn());
        // Half a second lets the window's show animation finish before its holders are tapped.
        run(0.5f);
        return LevelUI.noteWindow;
    }

    private static void tapButton(Group window, String text) {
        tap(HeadlessGame.buttons(window, text).first());
        run(0.5f);
    }

    /**
     * The value beside a title in the stats list.
     */
    private static String stat(Group group, String title) {
        for (Actor a : group.getChildren()) {
            // When any label in a group matches the title, the value is taken from that group's
            // second child. Each stats row is therefore expected to hold its title and value as
            // one group.
            if (a instanceof Label && ((Label) a).getText().toString().equals(title)) return ((Label) group.getChild(1)).getText().toString();
            String found = a instanceof Group ? stat((Group) a, title) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static void mergeTwo(LevelBuilder builder, int type) {
        // Two cats of one type sit 20 px apart. checkEvolutionAll(first) merges them, and 2.5 s
        // covers the merge until the new-cat window appears.
        EarthMouse first = builder.generateMouse(type, 200, 300);
        builder.generateMouse(type, 220, 300);
        builder.checkEvolutionAll(first);
        run(2.5f);
    }

    @Test
    public void theNoteOpensStatsOptionsAndTheLikeAndMoreAddresses() throws ReflectiveOperationException {
        EarthScreen earth = secondLaunch();
        ActionResolver.Listener host = mock(ActionResolver.Listener.class);
        // Building an ActionResolver with the mock gives the game its host listener, so "RESTORE
        // PURCHASES" reaches host.restorePurchases().
        new ActionResolver(host);
        mergeTwo(earth.getLevelBuilder(), 1);
        tap(LevelUI.openedMouseWindow);
        run(0.5f);

        tap(openNote().statsHolder);
        run(0.5f);
        assertTrue(LevelUI.statWindow.isVisible());
        assertFalse(LevelUI.noteWindow.isVisible());
        // One merge made above, so the merge count reads "1".
        assertEquals("1", stat(LevelUI.statWindow, Localizaton.get("MERGE_COUNTS")));
        tap(LevelUI.statWindow.close);
        run(0.5f);

        tap(LevelUI.noteWindow.optionsHolder);
        run(0.5f);
        NoteOptionsWindow options = LevelUI.optionsWindow;
        assertTrue(options.isVisible());
        // The sound and music rows' tap areas are the window's last two actors.
        SnapshotArray<Actor> rows = options.getChildren();
        // Both switches start on. The first pass taps them off and expects false with alpha 0, and
        // the second taps them back on with alpha 1.
        for (boolean on : new boolean[]{false, true}) {
            tap(rows.get(rows.size - 2));
            tap(rows.get(rows.size - 1));
            assertEquals(on, GameInfo.isSound());
            assertEquals(on, GameInfo.isMusic());
            assertEquals(on ? 1 : 0, options.audio.getColor().a, 0);
            assertEquals(on ? 1 : 0, options.music.getColor().a, 0);
        }
        tapButton(options, "RESTORE PURCHASES");
        verify(host).restorePurchases();
        tap(options.close);
        run(0.5f);

        tap(LevelUI.noteWindow.likeHolder);
        run(0.5f);
        tapButton(LevelUI.dialogWindow, Localizaton.get("YES"));
        verify(Gdx.net).openURI(RateWindow.RATE_URL_ANDROID);
        tap(openNote().moreHolder);
        run(0.5f);
        tapButton(LevelUI.dialogWindow, Localizaton.get("YES"));
        verify(Gdx.net).openURI("https://studio.example/");
    }

    @Test
    public void aWindowDimsTheSceneByHalfRightUnderItself() throws ReflectiveOperationException {
        secondLaunch();
        Group parent = LevelUI.noteWindow.getParent();
        // The actor just under the note window is recorded before opening. Opening inserts a new
        // half-transparent dim between that actor and the window.
        Actor under = parent.getChildren().get(LevelUI.noteWindow.getZIndex() - 1);
        NoteWindow note = openNote();
        Actor dim = parent.getChildren().get(note.getZIndex() - 1);
        assertTrue(dim != under);
        // The dim sits exactly one z-index above the old neighbour, so it covers everything under
        // the window and nothing above it.
        assertEquals(dim.getZIndex() - 1, under.getZIndex());
        assertEquals(0.5f, dim.getColor().a, 0.01f);
    }

    @Test
    public void everyFifthNewCatWindowAsksForARatingThatOpensTheStore() throws ReflectiveOperationException {
        EarthScreen earth = secondLaunch();
        // With the counter at 3, the first new-cat window shows no prompt. The second brings the
        // rate window and resets the counter to 0.
        GameInfo.setRateInt(3);
        mergeTwo(earth.getLevelBuilder(), 1);
        tap(LevelUI.openedMouseWindow);
        run(0.5f);
        assertFalse(LevelUI.rateWindow.isVisible());
        mergeTwo(earth.getLevelBuilder(), 2);
        tap(LevelUI.openedMouseWindow);
        run(0.5f);

        assertTrue(LevelUI.rateWindow.isVisible());
        assertEquals(0, GameInfo.getRateInt());
        tapButton(LevelUI.rateWindow, "RATE");
        verify(Gdx.net).openURI(RateWindow.RATE_URL_ANDROID);
        // Tapping "RATE" opens the store address but leaves the window open, so "NO" is what hides
        // it.
        tapButton(LevelUI.rateWindow, "NO");
        assertFalse(LevelUI.rateWindow.isVisible());
    }

    @Test
    public void thePediaPagesRoundItsSetsAndTitansAndOutlivesPauseAndResume() throws ReflectiveOperationException {
        secondLaunch();
        tap(openNote().pediaHolder);
        PediaScreen pedia = HeadlessGame.waitFor(PediaScreen.class);
        // Pages are numbered from 1. next goes from 1 to 2, and prev from 1 wraps round to the
        // last page, 4.
        assertEquals("1", pedia.stickersNumberLabel.getLabel().getText().toString());
        tap(pedia.next);
        run(0.5f);
        assertEquals("2", pedia.stickersNumberLabel.getLabel().getText().toString());
        tap(pedia.prev);
        run(0.5f);
        tap(pedia.prev);
        run(0.5f);
        assertEquals("4", pedia.stickersNumberLabel.getLabel().getText().toString());

        // Exit still returns to EarthScreen after a pause and resume.
        HeadlessGame.game.pause();
        HeadlessGame.game.resume();
        tap(pedia.exit);
        HeadlessGame.waitFor(EarthScreen.class);
    }
}
