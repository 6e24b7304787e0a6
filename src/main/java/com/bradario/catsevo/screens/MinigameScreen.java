/*
 * Runs a side-scrolling boat-hopping minigame in which a cat jumps along a row of boats and the
 * camera follows it. A tap on the left half of the screen jumps one boat and a tap on the right
 * half jumps two. Each jump drops boats off the front of the row and appends new ones whose state
 * (water, coin, clock) is rolled from the current score. When the jump animation finishes, the
 * landing boat decides the outcome: coins are added, time is added, or the game ends. A countdown
 * timer drawn as a clipped bar also ends the game when it runs out.
 */
package com.bradario.catsevo.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.DarkStage;
import com.bradario.catsevo.EvolutionGame;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.minigames.Boat;
import com.bradario.catsevo.other.DarkClipImage;
import com.bradario.catsevo.other.DarkFonts;

public class MinigameScreen extends ScreenAdapter {
    /**
     * Two layers on one stage: gameLayer scrolls with the cat, while uiLayer is added second so it
     * draws above and stays fixed.
     */
    Group gameLayer, uiLayer;
    DarkStage stage;
    DarkClipImage timerClip;
    Image hero;
    Label coinsLabel, scoreLabel;
    Color backColor = Color.valueOf("42D7FF");
    GameOverWindow gameOverWindow;
    /**
     * Number of boats kept in the row; moveBoats removes and adds boats in equal numbers, so the
     * count stays at this value.
     */
    int boatCount = 10;
    Array<Boat> boats = new Array<>();
    TextureRegion boatReg = Assets.ins().getRegion("boat");
    float boatW = boatReg.getRegionWidth() * 1.2f;
    /**
     * Boats start two widths left of the origin, so the boat at index 2 has its left edge at x =
     * 0.
     */
    float startX = -boatW * 2, startY = DarkStage.halfH / 2;
    /**
     * Set while the jump animation runs; jump() ignores taps until heroJumpComplete clears it.
     */
    boolean jumping = false;
    float jumpHeight = 100, jumpHalfDuration = 0.1f;
    /**
     * The cat's boat stays at index 2 for the whole game, because each step removes the front boat
     * and shifts the landing boat into this slot.
     */
    int catBoatIndex = 2;
    int coins = 0, score = 0;
    String coinsPrefix = "coins: ", scorePrefix = "score: ";
    int coinsGives = 10;
    /**
     * scoreWithCoin and scoreWithClock are the next score thresholds at which a coin or clock boat
     * is generated; each grows after it fires.
     */
    int scoreWithCoin = 5, coinDeltaMin = 5, coinDeltaMax = 10;
    int scoreWithClock = 11, clockDeltaValue = 11;

    final float timerMax = 20;
    float timer = timerMax;
    float bonusTime = 10f / 3;
    /**
     * Runs as the last action of the jump, so the landing boat is checked only once the cat is
     * standing on it.
     */
    Runnable heroJumpComplete = new Runnable() {
        @Override
        public void run() {
            jumping = false;
            checkBoatUnderCat();
        }
    };

    public void show() {
        // GameOverWindow reads stage's size, so the stage must exist before createUI runs.
        stage = new DarkStage(AUtils.GAME_SCENE_HEIGHT_MIN * 1.2f, AUtils.GAME_SCENE_HEIGHT_MIN * 1.2f, AUtils.GAME_SCENE_HEIGHT_MIN * 1.2f, AUtils.GAME_SCENE_HEIGHT_MAX * 1.2f);
        Gdx.input.setInputProcessor(stage);
        stage.addActor(gameLayer = new Group());
        stage.addActor(uiLayer = new Group());
        gameLayer.setSize(stage.w, stage.h);
        uiLayer.setSize(stage.w, stage.h);
        createGame();
        createUI();
    }

    @Override
    public void hide() {
        stage.dispose();
    }

    @Override
    public void render(float delta) {
        Gdx.gl20.glClearColor(backColor.r, backColor.g, backColor.b, backColor.a);
        stage.act(delta);
        stage.draw();
        float destX = gameLayer.getX();
        // Moves the layer 20% of the way toward its target each frame, easing the camera until the
        // cat's right edge sits at a quarter of the stage width.
        destX = MathUtils.lerp(destX, -hero.getX(Align.right) + stage.halfW / 2, 0.2f);
        gameLayer.setX(destX);

        timer -= delta;
        // The visibility check makes the window open only once, even though the timer keeps
        // falling below zero.
        if (timer <= 0 && !gameOverWindow.isVisible()) {
            gameOverWindow.show();
        }
        timerClip.setTargetWidthPercent(timer / timerMax);
    }

    private void createUI() {
        Image leftZone = new Image(Assets.ins().getRegion("onestep"));
        Image rightZone = new Image(Assets.ins().getRegion("twostep"));

        leftZone.setPosition(0, 0, Align.bottomLeft);
        rightZone.setPosition(stage.w, 0, Align.bottomRight);

        // Invisible half-screen touch areas. They are added after the labels and zones so they are
        // hit first, and the game-over window is added last so it lies above them.
        Group leftClick = new Group();
        leftClick.setSize(stage.halfW, stage.h);

        Group rightClick = new Group();
        rightClick.setSize(stage.halfW, stage.h);
        rightClick.setX(stage.halfW);

        coinsLabel = new Label(coinsPrefix + "0", DarkFonts.createLabelStyleBlack());
        coinsLabel.setAlignment(Align.center);
        coinsLabel.setPosition(stage.halfW, stage.h - 50, Align.top);

        scoreLabel = new Label(scorePrefix + "0", DarkFonts.createLabelStyleBlack());
        scoreLabel.setAlignment(Align.center);
        scoreLabel.setPosition(stage.halfW, coinsLabel.getY() - 50, Align.top);

        gameOverWindow = new GameOverWindow();

        Image clipTimerImage = new Image(Assets.ins().getRegion("timeline"));
        clipTimerImage.setWidth(stage.w);
        timerClip = new DarkClipImage(clipTimerImage);
        timerClip.setPosition(stage.halfW, stage.halfH, Align.center);

        uiLayer.addActor(leftZone);
        uiLayer.addActor(rightZone);
        uiLayer.addActor(coinsLabel);
        uiLayer.addActor(scoreLabel);
        uiLayer.addActor(timerClip);
        uiLayer.addActor(leftClick);
        uiLayer.addActor(rightClick);
        uiLayer.addActor(gameOverWindow);

        leftClick.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                jump(1);
            }
        });
        rightClick.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                jump(2);
            }
        });
    }

    private void createGame() {
        hero = new Image(Assets.ins().getRegion("cat"));
        for (int i = 0; i < boatCount; i++) {
            // With i = 0..9, boats are placed at x = startX, startX + boatW, …, edge to edge.
            createBoat(startX + boatW * i, startY, Align.bottomLeft);
        }
        Boat catBoat = boats.get(catBoatIndex);
        gameLayer.addActor(hero);
        // The cat stands bottom-centred on boat 2.
        hero.setPosition(
                catBoat.getX(Align.center),
                catBoat.getY(),
                Align.bottom
        );
    }

    private void jump(int nSteps) {
        // Blocks taps during a jump; without it the boat list would shift again before the landing
        // check.
        if (jumping) return;
        // Un-highlights the boat being left. After moveBoats the same index refers to the landing
        // boat, which is then tinted green.
        boats.get(catBoatIndex).boatImage.setColor(Color.WHITE);
        jumpHero(nSteps);
        moveBoats(nSteps);
        // The score is raised after moveBoats, so new boats are rolled against the score from
        // before this jump. For example, at score 4 a two-step jump produces no coin and only
        // reaches 6 afterwards.
        updateScore(nSteps);
        boats.get(catBoatIndex).boatImage.setColor(Color.GREEN);
        hero.toFront();
    }

    private void checkBoatUnderCat() {
        Boat b = boats.get(catBoatIndex);
        // Coin and clock boats are turned back into plain boats once they have been collected.
        if (b.isCoin()) {
            b.setState(Boat.BoatState.BOAT);
            coins += coinsGives;
            updateCoinsLabel();
        } else if (b.isWater()) {
            gameOverWindow.show();
            // Sinks the cat 400 units below the boat over half a second.
            hero.addAction(Actions.moveBy(0, -400, 0.5f));
        } else if (b.isClock()) {
            b.setState(Boat.BoatState.BOAT);
            timer += bonusTime;
        }
    }

    private void jumpHero(int nSteps) {
        jumping = true;
        // The jump is two half-arcs that each cover half the distance. In total the cat moves
        // boatW × nSteps horizontally and returns to its starting height.
        float boatDeltaW = boatW / 2 * nSteps;
        hero.addAction(Actions.sequence(
                Actions.moveBy(boatDeltaW, jumpHeight, jumpHalfDuration),
                Actions.moveBy(boatDeltaW, -jumpHeight, jumpHalfDuration),
                Actions.run(heroJumpComplete)
        ));
    }

    private void moveBoats(int count) {
        // One pass per step: the front boat is dropped and a new one is placed one boat width
        // after the current last boat, at the same height.
        for (int i = 0; i < count; i++) {
            removeFirstBoat();
            Boat lastBoat = boats.peek();
            float newLastX = lastBoat.getX() + boatW;
            createBoat(newLastX, lastBoat.getY(), Align.bottomLeft);
            updateBoatsState();
        }
    }

    /**
     * Needs at least two boats. The water roll is skipped after a water boat, so two water boats
     * are never generated in a row. The coin roll and then the clock roll can each overwrite the
     * previous state.
     */
    private void updateBoatsState() {
        Boat newestBoat = boats.get(boats.size - 1);
        Boat previousBoat = boats.get(boats.size - 2);
        if (MathUtils.randomBoolean() && !previousBoat.isWater()) {
            newestBoat.setState(Boat.BoatState.WATER);
        }
        if (genCoin()) {
            newestBoat.setState(Boat.BoatState.COIN);
        }
        if (genClock()) {
            newestBoat.setState(Boat.BoatState.CLOCK);
        }
    }

    private boolean genCoin() {
        // Example: the first coin appears once score ≥ 5, and the threshold then moves 5–10 points
        // further. Each call that fires consumes one threshold.
        if (score >= scoreWithCoin) {
            scoreWithCoin += MathUtils.random(coinDeltaMin, coinDeltaMax);
            return true;
        }
        return false;
    }


    private boolean genClock() {
        // Clocks come at fixed 11-point intervals: 11, 22, 33 and so on.
        if (score >= scoreWithClock) {
            scoreWithClock += clockDeltaValue;
            return true;
        }
        return false;
    }

    private void updateCoinsLabel() {
        coinsLabel.setText(coinsPrefix + coins);
    }

    private void updateScore(int deltaScore) {
        score += deltaScore;
        scoreLabel.setText(scorePrefix + score);
    }

    private Boat createBoat(float x, float y, int align) {
        // The boat is added to both the scene and the list so that removeFirstBoat can later
        // detach it from both.
        Boat newBoat = Boat.create(x, y, align);
        gameLayer.addActor(newBoat);
        boats.add(newBoat);
        return newBoat;
    }

    private void removeFirstBoat() {
        Boat b = boats.first();
        boats.removeIndex(0);
        b.remove();
    }


    /**
     * Inner class, so it reads the screen's stage, coins and score directly.
     */
    public class GameOverWindow extends Group {

        ImageWithTextActor replay;
        ImageWithTextActor home;
        Label overLbl, coinsLbl, scoreLbl;

        public GameOverWindow() {
            setSize(stage.w, stage.h);

            Image back = new Image(AUtils.createNinePatchFromRegion("limit_mouse_window_back.png", 32, 32, 37, 37, 568, 739));
            back.setPosition(DarkStage.halfW, DarkStage.halfH, Align.center);
            addActor(back);

            overLbl = new Label("GAME OVER", DarkFonts.createLabelStyleBlack());
            overLbl.setAlignment(Align.center);
            overLbl.setPosition(stage.halfW, back.getY(Align.top), Align.top);

            // The labels built here hold the starting values; show() rewrites them with the final
            // totals.
            coinsLbl = new Label(coinsPrefix + coins, DarkFonts.createLabelStyleBlack());
            coinsLbl.setAlignment(Align.center);
            coinsLbl.setPosition(stage.halfW, overLbl.getY() - 50, Align.top);

            scoreLbl = new Label(scorePrefix + score, DarkFonts.createLabelStyleBlack());
            scoreLbl.setAlignment(Align.center);
            scoreLbl.setPosition(stage.halfW, coinsLbl.getY() - 50, Align.top);

            replay = new ImageWithTextActor(
                    AUtils.createNinePatchFromRegion("yes_btn.png", 18, 18, 25, 25, 200, 102),
                    "REPLAY",
                    0.7f,
                    Color.BLACK
            );
            home = new ImageWithTextActor(
                    AUtils.createNinePatchFromRegion("no_btn.png", 21, 21, 27, 27, 165, 102),
                    "HOME",
                    0.7f,
                    Color.BLACK
            );
            // The two buttons sit a quarter of the panel width in from the panel's left and right
            // edges, 20 units above its bottom.
            replay.setPosition(
                    back.getX(Align.bottomLeft) + back.getWidth() / 4,
                    back.getY() + 20,
                    Align.bottom
            );
            home.setPosition(
                    back.getX(Align.bottomRight) - back.getWidth() / 4,
                    back.getY() + 20,
                    Align.bottom
            );

            addActor(overLbl);
            addActor(coinsLbl);
            addActor(scoreLbl);
            addActor(replay);
            addActor(home);

            replay.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // Replay reloads the minigame screen through the game's screen loader, which
                    // goes through hide() and then a fresh show().
                    EvolutionGame.ins().loadScreen(EvolutionGame.SCREEN_MINIGAMES);
                }
            });
            home.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                }
            });
            // Starts hidden until a loss or timeout calls show().
            hide();
        }

        public void show() {
            coinsLbl.setText(coinsPrefix + coins);
            scoreLbl.setText(scorePrefix + score);
            setVisible(true);
        }

        public void hide() {
            setVisible(false);
        }
    }

}
