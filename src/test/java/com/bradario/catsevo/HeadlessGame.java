package com.bradario.catsevo;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;
import static org.mockito.Answers.CALLS_REAL_METHODS;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.systems.AchievsSystem;
import com.bradario.catsevo.systems.MouseSystem;
import com.bradario.catsevo.systems.ShopSystem;
import com.bradario.catsevo.titans.TitanSystem;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.IntBuffer;

/**
 * Test host for the game: libGDX headless with a GL mock whose shaders compile, a 450x800 screen,
 * and no loop of its own, so a test runs the game's frames on its own thread. The game's time
 * requests go to a server on this machine, and their answers come on the next frame of the same
 * game: a game started again never hears the answers to the one that quit.
 */
public final class HeadlessGame {
    public static EvolutionGame game;
    private static int started;

    static {
        try {
            HttpServer time = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            time.createContext("/", e -> {
                e.sendResponseHeaders(200, -1);
                e.close();
            });
            time.start();
            System.setProperty("catsevo.time.url", "http://127.0.0.1:" + time.getAddress().getPort() + "/");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        config.preferencesDirectory = ".prefs/catsevo-test/";
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = mock(Gdx.graphics.getClass(), withSettings().spiedInstance(Gdx.graphics).defaultAnswer(CALLS_REAL_METHODS).stubOnly());
        doReturn(450).when(Gdx.graphics).getWidth();
        doReturn(800).when(Gdx.graphics).getHeight();
        doReturn(450).when(Gdx.graphics).getBackBufferWidth();
        doReturn(800).when(Gdx.graphics).getBackBufferHeight();
        Net net = Gdx.net;
        Gdx.net = spy(net);
        doAnswer(i -> {
            Net.HttpResponseListener game = i.getArgument(1);
            int asker = started;
            net.sendHttpRequest(i.getArgument(0), new Net.HttpResponseListener() {
                public void handleHttpResponse(Net.HttpResponse response) {
                    answer(() -> game.handleHttpResponse(response));
                }

                public void failed(Throwable t) {
                    answer(() -> game.failed(t));
                }

                public void cancelled() {
                    answer(game::cancelled);
                }

                private void answer(Runnable r) {
                    Gdx.app.postRunnable(() -> {
                        if (asker == started) r.run();
                    });
                }
            });
            return null;
        }).when(Gdx.net).sendHttpRequest(any(), any());
    }

    /**
     * Starts the game on an empty save (titans included) and runs it to its first screen.
     */
    public static <T extends Screen> T newGame(Class<T> screen) {
        GameInfo.clearAll();
        GameInfo.prefRate.clear();
        TitanSystem.clear();
        return start(screen);
    }

    /**
     * A game past its first launch: no tutorial, no consent window.
     */
    public static EarthScreen secondLaunch() throws ReflectiveOperationException {
        newGame(EarthScreen.class);
        return restart(EarthScreen.class);
    }

    /**
     * A group's text buttons, left to right, or those with the given text.
     */
    public static Array<Actor> buttons(Group group, String text) {
        Array<Actor> buttons = new Array<>();
        for (Actor a : group.getChildren()) {
            if (a instanceof ImageWithTextActor
                    && (text == null || ((ImageWithTextActor) a).getLabel().getText().toString().equals(text))) {
                buttons.add(a);
            }
        }
        buttons.sort((a, b) -> Float.compare(a.getX(), b.getX()));
        return buttons;
    }

    /**
     * The first text button of a window.
     */
    public static Actor button(Group window) {
        return buttons(window, null).first();
    }

    /**
     * Quits the game as the app does, then starts it again as a new process would.
     */
    public static <T extends Screen> T restart(Class<T> screen) throws ReflectiveOperationException {
        game.pause();
        game.dispose();
        Field titans = TitanSystem.class.getDeclaredField("ins");
        titans.setAccessible(true);
        titans.set(null, null);
        return start(screen);
    }

    private static <T extends Screen> T start(Class<T> screen) {
        ShopSystem.getIns().clear();
        MouseSystem.getIns().clear();
        AchievsSystem.setAchievsSystem(null);
        started++;
        new Analytic();
        game = new EvolutionGame(null);
        game.create();
        return waitFor(screen);
    }

    /**
     * Runs frames until the loading screen hands over to the given screen.
     */
    public static <T extends Screen> T waitFor(Class<T> screen) {
        for (long end = System.currentTimeMillis() + 60000; !screen.isInstance(game.getScreen()) && System.currentTimeMillis() < end; ) {
            game.getScreen().render(1 / 30f);
        }
        return screen.cast(game.getScreen());
    }

    /**
     * Runs the current screen for the given seconds of game time, ten frames a second.
     */
    public static void run(float seconds) {
        for (float t = 0; t < seconds; t += 0.1f) {
            ((HeadlessApplication) Gdx.app).executeRunnables();
            game.getScreen().render(0.1f);
        }
    }

    /**
     * A tap on the middle of the actor, through its stage as the player's finger would go, after
     * scrolling it into view where it lies in a scrolling list.
     */
    public static void tap(Actor actor) {
        for (Actor a = actor; a != null; a = a.getParent()) {
            if (a instanceof ScrollPane) {
                ScrollPane pane = (ScrollPane) a;
                Vector2 at = actor.localToAscendantCoordinates(pane.getActor(), new Vector2());
                pane.scrollTo(at.x, at.y, actor.getWidth(), actor.getHeight());
                pane.updateVisualScroll();
                pane.layout();
            }
        }
        Vector2 p = onScreen(actor);
        actor.getStage().touchDown((int) p.x, (int) p.y, 0, 0);
        actor.getStage().touchUp((int) p.x, (int) p.y, 0, 0);
    }

    /**
     * A finger that picks the actor up and lets it go on the middle of another.
     */
    public static void drag(Actor actor, Actor onto) {
        Stage stage = actor.getStage();
        Vector2 from = onScreen(actor), to = onScreen(onto);
        stage.touchDown((int) from.x, (int) from.y, 0, 0);
        for (int i = 1; i <= 10; i++) {
            stage.touchDragged((int) (from.x + (to.x - from.x) * i / 10), (int) (from.y + (to.y - from.y) * i / 10), 0);
        }
        stage.touchUp((int) to.x, (int) to.y, 0, 0);
    }

    private static Vector2 onScreen(Actor actor) {
        if (actor.getWidth() == 0 && actor instanceof Group) actor = ((Group) actor).getChildren().first();
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return actor.getStage().stageToScreenCoordinates(p);
    }
}
