/*
 * Runs the main game screen: it builds the stage, the rooms and the UI, loads the saved world
 * state, and then drives the game clock every frame. The constructor wires everything in a fixed
 * order: the viewport size first, then the rooms, then the saved state, then the magnets and the
 * UI. render() draws the stage and then advances several timers, which refresh the coin display,
 * add passive income, autosave and deliver boxes. Saved progress goes through save() and load() as
 * one JSON string held by GameInfo. Offline earnings are credited from a network time compared
 * with the last saved time.
 */
package com.bradario.catsevo.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.ActionResolver;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.EvolutionGame;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.GoogleTime;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.RoomsHolder;
import com.bradario.catsevo.Sounds;
import com.bradario.catsevo.StickersSetManager;
import com.bradario.catsevo.World;
import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.controllers.OfferController;
import com.bradario.catsevo.gameobjects.BalloonActor;
import com.bradario.catsevo.gameobjects.Box;
import com.bradario.catsevo.gameobjects.EarthMouse;
import com.bradario.catsevo.gameobjects.FusionBarActor;
import com.bradario.catsevo.gameobjects.LevelBuilder;
import com.bradario.catsevo.gameobjects.MagnetActor;
import com.bradario.catsevo.gameobjects.SputnikActor;
import com.bradario.catsevo.other.DarkTimer;
import com.bradario.catsevo.other.RainbowWidget;
import com.bradario.catsevo.other.WorldManager;
import com.bradario.catsevo.saver.GameWorld;
import com.bradario.catsevo.saver.GameWorldBox;
import com.bradario.catsevo.saver.GameWorldMouse;
import com.bradario.catsevo.saver.GameWorldStructure;
import com.bradario.catsevo.systems.AchievItem;
import com.bradario.catsevo.systems.AchievsSystem;
import com.bradario.catsevo.systems.MouseItem;
import com.bradario.catsevo.systems.MouseSystem;
import com.bradario.catsevo.systems.ShopSystem;
import com.bradario.catsevo.systems.TutorialSystem;
import com.bradario.catsevo.titans.TitanSystem;

public class EarthScreen extends ScreenAdapter {
    /**
     * Assigned at the start of the constructor, so getIns() returns the most recently built screen
     * and is null until one exists.
     */
    private static EarthScreen instance = null;
    private EvolutionGame game;

    public RoomsHolder roomsHolder;
    private Stage stage;
    Image rainbowEffect;
    Image rainbowEffect1;
    /**
     * Read from the viewport once the stage exists and copied into AUtils so other classes can use
     * the same world size.
     */
    private float w, h;

    private LevelBuilder levelBuilder;
    private WorldManager worldManager;


    private LevelUI ui;
    private OfferController offerController;

    public static EarthScreen getIns() {
        return instance;
    }

    /**
     * Thirty seconds: shorter absences earn no tractor coins.
     */
    private static long TRACTOR_MIN_SINCE_TIME_MS = 1000 * 30;

    /**
     * The first call builds two full-height strips 100 units wide, centred on x = w and x = 0, so
     * each edge shows half a strip. Later calls only toggle visibility, and the stage must already
     * exist.
     */
    public void setRainbowVisible(boolean visible) {
        if (rainbowEffect == null) {
            rainbowEffect = new Image(Assets.ins().getRegion("rainbow_effect.png"));
            stage.addActor(rainbowEffect);
            rainbowEffect.setSize(100, h);
            rainbowEffect.setPosition(w, h / 2, Align.center);
            rainbowEffect1 = new Image(Assets.ins().getRegion("rainbow_effect.png"));
            stage.addActor(rainbowEffect1);
            rainbowEffect1.setSize(100, h);
            rainbowEffect1.setPosition(0, h / 2, Align.center);
        }
        rainbowEffect.setVisible(visible);
        rainbowEffect1.setVisible(visible);
    }

    public EarthScreen(EvolutionGame game) {
        this(game, false);
    }

    /**
     * Field initialisers run in textual order, so these limits must stay declared above the timers
     * that read them, or those timers would see 0.
     */
    float COIN_TIMER_MAX = 0.25f;

    float COINPERSEC_TIMER_MAX = 1f;

    /**
     * The order matters: the stage and size come first because rooms and UI use w and h. load()
     * runs before createMagnets() so the magnets check shop state restored from the save.
     */
    public EarthScreen(EvolutionGame game, boolean newGame) {
        instance = this;
        this.game = game;

        // Min width and min height are both GAME_SCENE_HEIGHT_MIN, and the height may extend up to
        // GAME_SCENE_HEIGHT_MAX, so taller screens get more vertical world.
        stage = new Stage(new ExtendViewport(AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MIN, AUtils.GAME_SCENE_HEIGHT_MAX));
        Gdx.input.setInputProcessor(stage);
        w = stage.getViewport().getWorldWidth();
        h = stage.getViewport().getWorldHeight();
        AUtils.SCREEN_W = w;
        AUtils.SCREEN_H = h;

        levelBuilder = new LevelBuilder();
        worldManager = new WorldManager(this);
        GameInfo.loadAll();
        AUtils.recreateInfos();
        StickersSetManager.ins().updateToSaved();

        createRoomsHolder();
        createBalloonAndSputnik();
        // Replaces worldManager's worlds and the mouse, achievement and shop singletons when a
        // save string exists.
        load();
        createMagnets();
        tutorialSettingsCheck();
        createUI();


        // A new game sets coins to the titan start bonus, overwriting any first-launch amount that
        // tutorialSettingsCheck() set. Only a continued game credits offline coins.
        if (newGame) {
            GameInfo.setCoins(TitanSystem.ins().getBonusStartCoins());
        } else {
            checkTractorAndRainbow();
        }


        stage.addActor(new FusionBarActor());

        ui.setVisibleForWorldButtons(0);


        if (!TutorialSystem.isCompleted(TutorialSystem.TYPE.OPEN_MOUSESHOP_BOX)) {
            LevelUI.getIns().getBorderDownGrp().addActor(TutorialSystem.createOpenMouseShopBox(LevelUI.getIns().getMouseBtn()));
            ui.showConsent();
        }

        Sounds.ins().playMusic();

        // During the tutorial, Init() is left to the tutorial-finish listener registered in
        // tutorialSettingsCheck(). That listener reads this field only when it fires, after the
        // field is assigned here.
        offerController = new OfferController(ui.offerWindow, ui.getOfferButton());
        if (!TutorialSystem.isActive()) {
            ShopSystem.getIns().checkAfterTutorialItems();
            offerController.Init();
        }
    }

    /**
     * On the very first launch it turns sound and music on, grants 3000 coins and starts the
     * tutorial. On any later launch the tutorial is marked inactive.
     */
    private void tutorialSettingsCheck() {
        if (!GameInfo.isFirstGameOpened()) {
            GameInfo.setFirstGameOpen();
            GameInfo.setSounds(true);
            GameInfo.setMusic(true);
            GameInfo.setCoins(3000);
            TutorialSystem.setActive(true);
            TutorialSystem.setListener(new TutorialSystem.TutorialListener() {
                @Override
                public void OnTutorialFinish() {
                    offerController.Init();
                }
            });
        } else {
            TutorialSystem.setActive(false);
        }
    }

    public void createUI() {
        ui = new LevelUI(w, h);
        stage.addActor(ui);
    }

    private void createRoomsHolder() {
        // Four rooms whose backgrounds fill the numbered file pattern, starting at the room for
        // the current screen id. Each move to a room rechecks the first sun.
        roomsHolder = RoomsHolder.create(4, "game_background%d.png", true, EvolutionGame.currentScreenId, new RoomsHolder.RoomsHolderListener() {
            @Override
            public void onMoveToRoom(int roomId) {
                levelBuilder.checkFirstSun();
            }
        });
        stage.addActor(roomsHolder);
    }

    private void createBalloonAndSputnik() {
        roomsHolder.addActorToSecondRoom(BalloonActor.create());
        roomsHolder.addActorToThirdRoom(SputnikActor.create());
    }

    /**
     * Three magnets, one each in rooms 0, 1 and 2. A magnet the shop reports as off is stopped as
     * soon as it is created.
     */
    public void createMagnets() {
        for (int i = 0; i < 3; i++) {
            MagnetActor magnet = MagnetActor.create(i);
            roomsHolder.addActorToRoom(magnet, i);
            if (!ShopSystem.getIns().isOn(magnet.getKey())) {
                MagnetActor.stop(magnet.getKey());
            }
        }
    }

    public LevelBuilder getLevelBuilder() {
        return levelBuilder;
    }

    public float getWidth() {
        return w;
    }

    public float getHeight() {
        return h;
    }

    public Array<EarthMouse> getMouses() {
        return worldManager.getCurMouses();
    }

    public Array<EarthMouse> getMousesWithWorldNum(int worldNum) {
        return worldManager.getMousesWithWorldNum(worldNum);
    }

    public Array<Box> getBoxes(int worldNum) {
        return worldManager.getBoxesWithWorldNum(worldNum);
    }

    public WorldManager getWorldManager() {
        return worldManager;
    }

    /**
     * Mice and unopened boxes share one cap, so with a limit of 10, 7 mice and 3 boxes already
     * block a new box.
     */
    public boolean canGenerateMouse(int worldNum) {
        int cnt = worldManager.getMousesWithWorldNum(worldNum).size;
        cnt += worldManager.getBoxesWithWorldNum(worldNum).size;
        return cnt < AUtils.MOUSE_LIMIT_WORLD;
    }

    /**
     * The two doublers do not stack because each returns early: 50 per second becomes 100 whether
     * one or both apply.
     */
    private long getCurrentCoinsPerSec() {
        long coinsPerSec = GameInfo.getCoinsPerSec();

        if (ShopSystem.getIns().isOn(ShopSystem.FUSION_BAR) && FusionBarActor.isBarMode())
            return coinsPerSec * 2;

        if (RainbowWidget.ins().canDoubleCoin()) {
            return coinsPerSec * 2;
        }
        return coinsPerSec;
    }

    /**
     * Each time it finishes, it asks for a rewarded video and shows the rainbow widget only when a
     * video loaded and no tutorial is running.
     */
    private DarkTimer videoCheckTimer = new DarkTimer(5, new DarkTimer.TimerListener() {
        @Override
        public void onUpdate(float timeLeft) {

        }

        @Override
        public void onFinish() {
            ActionResolver.loadVideoReward(new DarkVideoRewardRequest() {
                @Override
                protected void onVideoLoaded(boolean loaded) {
                    ui.getRainbowWidget().setVisible(loaded && !TutorialSystem.isActive());
                }

            });
        }
    });

    /**
     * Refreshes the coin, gem and per-second labels on a short period rather than on every frame.
     */
    DarkTimer coinTimer = new DarkTimer(COIN_TIMER_MAX, new DarkTimer.TimerListener() {
        @Override
        public void onUpdate(float timeLeft) {

        }

        @Override
        public void onFinish() {
            ui.setCoinsWithPercent(GameInfo.getCoins(), TitanSystem.ins().getBonusCoinsPercent());
            ui.setGems(GameInfo.getGems());
            ui.setPersec(getCurrentCoinsPerSec());
        }
    });

    /**
     * Adds one period's income: the possibly doubled rate plus the titan bonus percentage.
     */
    DarkTimer coinPerSecTimer = new DarkTimer(COINPERSEC_TIMER_MAX, new DarkTimer.TimerListener() {
        @Override
        public void onUpdate(float timeLeft) {

        }

        @Override
        public void onFinish() {
            GameInfo.addCoins(AUtils.calcCoinsPlusPercent(getCurrentCoinsPerSec(), TitanSystem.ins().getBonusCoinsPercent()));
        }
    });
    DarkTimer saveTimer = new DarkTimer(AUtils.SAVE_TIMER_MAX, new DarkTimer.TimerListener() {
        @Override
        public void onUpdate(float timeLeft) {

        }

        @Override
        public void onFinish() {
            save();
        }
    });

    /**
     * Generates delivery boxes for world 0 only.
     */
    DarkTimer boxTimer = new DarkTimer(1f, new DarkTimer.TimerListener() {
        @Override
        public void onUpdate(float timeLeft) {
            // When world 0 is full the maximum passed to the UI is 0, which the bar uses in place
            // of the delivery time.
            float maxBoxTime = 0;
            if (canGenerateMouse(0))
                maxBoxTime = ShopSystem.getIns().getCurValue(ShopSystem.BOX_DELIVERY);
            ui.setBoxTime(timeLeft, maxBoxTime);
        }

        @Override
        public void onFinish() {
            // A box is generated only if world 0 has room, and the timer maximum is then reloaded
            // from the current shop value, so an upgrade shortens the next wait.
            if (canGenerateMouse(0)) {
                levelBuilder.generateBox(1);
                boxTimer.setMaxTimerValue(ShopSystem.getIns().getCurValue(ShopSystem.BOX_DELIVERY));
            }
        }
    });

    /**
     * The box timer advances only while box delivery is switched on in the shop, so its countdown
     * freezes otherwise.
     */
    private void updateBoxTimer(float deltaTime){
        if(ShopSystem.getIns().isOn(ShopSystem.BOX_DELIVERY))
            boxTimer.update(deltaTime);
    }


    @Override
    public void render(float dt) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(dt);
        stage.draw();

        // Timers advance after the frame is drawn, so their effects show on the next frame.
        updateBoxTimer(dt);

        coinTimer.update(dt);
        coinPerSecTimer.update(dt);
        saveTimer.update(dt);
        RainbowWidget.ins().update();
        checkEvolutionWorldVisible();
        roomsHolder.sortCurrentRoomActorsZIndex();

        videoCheckTimer.update(dt);
    }

    @Override
    public void pause() {
        save();
    }

    @Override
    public void resume() {
        checkTractorAndRainbow();
    }

    @Override
    public void show() {
        Assets.ins().loadAudio();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    /**
     * The class tags must match those in save(), because the JSON names classes by these short
     * tags.
     */
    public void load() {
        Json json = new Json();
        json.addClassTag("GameWorldStructure", GameWorldStructure.class);
        json.addClassTag("MouseSystem", MouseSystem.class);
        json.addClassTag("AchievsSystem", AchievsSystem.class);
        json.addClassTag("GameWorld", GameWorld.class);
        json.addClassTag("GameWorldMouse", GameWorldMouse.class);
        json.addClassTag("GameWorldBox", GameWorldBox.class);
        json.addClassTag("MouseItem", MouseItem.class);
        json.addClassTag("AchievItem", AchievItem.class);
        json.addClassTag("Array", Array.class);

        // Removes the HashMap class markers from the stored text before parsing. An empty stored
        // string means there is no save, and the current defaults are kept.
        String read = GameInfo.getGameWorldStructure().replaceAll("class:java.util.HashMap,", "");
        Gdx.app.log("", "JSON : " + read);
        if (!read.equals("")) {
            GameWorldStructure structure = json.fromJson(GameWorldStructure.class, read);
            worldManager.setWorlds(structure.getWorlds());
            MouseSystem.setMouseSystem(structure.getMouseSystem());
            AchievsSystem.setAchievsSystem(structure.getAchievsSystem());
            ShopSystem.setShopSystem(structure.getShopSystem());
        }
    }

    /**
     * Runs on the autosave timer, on pause(), on hide() and before switching screens.
     */
    public void save() {
        // The last game time is written only from the completed callback, separately from the
        // structure saved below. A failure keeps the previous time.
        GoogleTime.get(new GoogleTime.Response() {
            @Override
            public void completed(long time) {
                GameInfo.setLastGameTime(time);
            }

            @Override
            public void failed() {

            }
        });

        // The structure holds the current singletons of the mouse, achievement and shop systems,
        // and the worlds from worldManager.
        GameWorldStructure structure = new GameWorldStructure();
        structure.putWorlds(worldManager.getWorlds());
        structure.setMouseSystem(MouseSystem.getIns());
        structure.setAchievsSystem(AchievsSystem.getIns());
        structure.setShopSystem(ShopSystem.getIns());

        Json json = new Json();
        json.addClassTag("GameWorldStructure", GameWorldStructure.class);
        json.addClassTag("MouseSystem", MouseSystem.class);
        json.addClassTag("AchievsSystem", AchievsSystem.class);
        json.addClassTag("GameWorld", GameWorld.class);
        json.addClassTag("GameWorldMouse", GameWorldMouse.class);
        json.addClassTag("GameWorldBox", GameWorldBox.class);
        json.addClassTag("MouseItem", MouseItem.class);
        json.addClassTag("AchievItem", AchievItem.class);
        json.addClassTag("Array", Array.class);

        GameInfo.setGameWorldStructure(json.toJson(structure));

        GameInfo.saveAll();
    }

    /**
     * Indexes worldManager's list directly, so callers need worlds 0 to 3 to exist.
     */
    public boolean hasMousesInWorld(int worldNum) {
        return worldManager.getWorlds().get(worldNum).getMouses().size > 0;
    }

    /**
     * Called every frame. Each handler runs only when the matching GameInfo.setWorldNOpen() call
     * returns true.
     */
    public void checkEvolutionWorldVisible() {
        if (hasMousesInWorld(1)) {
            if (GameInfo.setWorld2Open()) {
                onWorld2Open();
            }
        }

        if (hasMousesInWorld(2)) {
            if (GameInfo.setWorld3Open()) {
                onWorld3Open();
            }
        }

        if (hasMousesInWorld(3)) {
            if (GameInfo.setWorld4Open()) {
                onWorld4Open();
            }
        }
    }

    /**
     * Shows the world buttons, refreshes the world bar, unlocks the next shop items and reports
     * the opening. The world 3 and 4 handlers do the same with their own items.
     */
    private void onWorld2Open() {
        ui.setVisibleForWorldButtons(worldManager.getCurWorld().getNum());
        LevelUI.earthWorldBar.check();
        ShopSystem.getIns().setOpenInShop(ShopSystem.BOX_QUALITY);
        ShopSystem.getIns().setOpenInShop(ShopSystem.MAGNET);
        Analytic.ins.WorldOpen(2);
    }

    private void onWorld3Open() {
        ui.setVisibleForWorldButtons(worldManager.getCurWorld().getNum());
        LevelUI.earthWorldBar.check();
        ShopSystem.getIns().setOpenInShop(ShopSystem.SOAP);
        ShopSystem.getIns().setOpenInShop(ShopSystem.BIG_MAGNET);
        ShopSystem.getIns().setOpenInShop(ShopSystem.FUSION_BAR_TIMER);
        Analytic.ins.WorldOpen(3);
    }

    private void onWorld4Open() {
        ui.setVisibleForWorldButtons(worldManager.getCurWorld().getNum());
        LevelUI.earthWorldBar.check();
        ShopSystem.getIns().setOpenInShop(ShopSystem.HUGE_MAGNET);
        Analytic.ins.WorldOpen(4);
    }

    /**
     * Starts a new universe. It keeps the gems, the four divinity flags and the next universe
     * number, clears every other value in GameInfo, empties all worlds, grants suns and gems for
     * the recreation, saves, and reloads the earth as a new game.
     */
    public void recreateUniverse() {
        Analytic.ins.RecreateUniverse();
        AchievsSystem.getIns().incRecreateUniverseCnt();
        GameInfo.isFirstGameOpened();
        int universe_gems = GameInfo.getGems();
        boolean divinity_1_open = GameInfo.isDivinity1Opened();
        boolean divinity_2_open = GameInfo.isDivinity2Opened();
        boolean divinity_3_open = GameInfo.isDivinity3Opened();
        boolean divinity_4_open = GameInfo.isDivinity4Opened();
        int universe_num = GameInfo.incUniverseNumber();

        // Every value kept across the reset is read above this line, because clearAll() erases it.
        GameInfo.clearAll();

        GameInfo.setGems(universe_gems);
        if (divinity_1_open)
            GameInfo.setDivinity1Open();
        if (divinity_2_open)
            GameInfo.setDivinity2Open();
        if (divinity_3_open)
            GameInfo.setDivinity3Open();
        if (divinity_4_open)
            GameInfo.setDivinity4Open();
        // Marking the game as already opened keeps the reloaded screen from treating the reset as
        // a first launch with the tutorial and 3000 coins.
        GameInfo.setFirstGameOpen();
        GameInfo.setUniverseNumber(universe_num);

        MouseSystem.getIns().clear();
        for (World w : worldManager.getWorlds()) {
            w.getMouses().clear();
            w.getBoxes().clear();
        }


        AUtils.resetMiceCounts();

        TitanSystem.ins().addSuns(AUtils.calcSunsFromRecreation());

        GameInfo.addGems(AUtils.calcGemsFromRecreation());


        // Recreation
        MouseSystem.getIns().clear();
        save();
        // With newGame set, loadEarth() leads to a screen that starts with the titan bonus coins.
        game.newGame = true;
        game.loadEarth();
    }

    /**
     * Uses the network time, so changing the device clock does not feed the elapsed time used for
     * tractor coins.
     */
    public void checkTractorAndRainbow() {
        GoogleTime.get(new GoogleTime.Response() {
            @Override
            public void completed(long gameTime) {
                long sinceTime = gameTime - GameInfo.getLastGameTime();
                // Example: a 45 000 ms absence with the tractor owned passes the check. The
                // tractor coins for that time are added to the rainbow coins, then raised by the
                // titan percentage.
                if (sinceTime >= TRACTOR_MIN_SINCE_TIME_MS && ShopSystem.getIns().isOn(ShopSystem.TRACTOR)) {
                    long coins = AUtils.calcTractorCoinsSinceTime(sinceTime) + calcRainbowCoins(GameInfo.getLastGameTime());
                    long coinsWithTitanPercent = AUtils.calcCoinsPlusPercent(coins, TitanSystem.ins().getBonusCoinsPercent());
                    if (coinsWithTitanPercent > 0) {
                        LevelUI.tractorWindow.showWithText(coinsWithTitanPercent);
                        GameInfo.addCoins(coinsWithTitanPercent);
                    }
                }

                //rainbow check
                if (sinceTime < 0) {
                    // A network time earlier than the saved time gives a negative gap, and this
                    // ends any running rainbow effect.
                    RainbowWidget.ins().onEnd();
                }
            }

            @Override
            public void failed() {
                LevelUI.tractorWindow.showNoInternet();
            }
        });
    }

    /**
     * Counts only the part of the absence that overlaps the rainbow period. An end time of -1
     * means no rainbow, and so does an end already reached before the last save.
     */
    private long calcRainbowCoins(long lastGameTime) {
        long coins = 0;
        long endTime = GameInfo.getRainbowEndTime();
        if (endTime == -1 || lastGameTime >= endTime)
            return coins;
        long nowTime = TimeUtils.millis();
        long rainbowtime = 0;
        // Example: last save at 1000, rainbow end at 61000, now 100000. The end has passed, so
        // rainbowtime is 60000 ms and the result is 60 times coins per second.
        if (nowTime >= endTime) {
            //calc to end th rainbow effect
            rainbowtime = endTime - lastGameTime;
        } else if (nowTime < endTime) {
            rainbowtime = nowTime - lastGameTime;
        }
        // Integer division drops partial seconds: 1999 ms counts as 1 second.
        return GameInfo.getCoinsPerSec() * (rainbowtime / 1000);
    }

    /**
     * Saves first, so the titans screen and any later reload see current progress.
     */
    public void goToTitans() {
        save();
        game.loadTitans();
    }

    @Override
    public void hide() {
        save();
    }

    /**
     * Only the stage is released here.
     */
    @Override
    public void dispose() {
        stage.dispose();
    }
}
