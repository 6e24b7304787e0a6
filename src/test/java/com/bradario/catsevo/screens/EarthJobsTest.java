/*
 * Each test starts from HeadlessGame.newGame or secondLaunch, alternates taps and drags with run
 * so frames pass, then checks GameInfo, ShopSystem, MouseSystem and LevelUI state. Covered are the
 * first-launch tutorial, box delivery and box contents, a new type opening a world, income with
 * droppings and the fusion bar, the cat and upgrade shops, the free-cat video, cheese and soap,
 * the magnet, and saving. Three helpers pick a window's rightmost text button, find an upgrade
 * row's price button, and fill a world with cats until it refuses more.
 */
package com.bradario.catsevo.screens;

import static com.bradario.catsevo.HeadlessGame.drag;
import static com.bradario.catsevo.HeadlessGame.run;
import static com.bradario.catsevo.HeadlessGame.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.HeadlessGame;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.gameobjects.Box;
import com.bradario.catsevo.gameobjects.CheeseActor;
import com.bradario.catsevo.gameobjects.EarthMouse;
import com.bradario.catsevo.gameobjects.ImageWithTextActor;
import com.bradario.catsevo.gameobjects.LevelBuilder;
import com.bradario.catsevo.gameobjects.SoapActor;
import com.bradario.catsevo.systems.AchievsSystem;
import com.bradario.catsevo.systems.MouseItem;
import com.bradario.catsevo.systems.MouseSystem;
import com.bradario.catsevo.systems.ShopSystem;
import com.bradario.catsevo.systems.TutorialSystem;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/**
 * The Earth screen's jobs, played through its buttons, windows and cats.
 */
public class EarthJobsTest {
    /**
     * The rightmost text button of a window, its "yes".
     */
    static Actor yes(Group window) {
        // Keeps the text button with the largest x, so among a row of buttons the rightmost wins.
        // A window with none gives null.
        Actor yes = null;
        for (Actor a : window.getChildren()) {
            if (a instanceof ImageWithTextActor && (yes == null || a.getX() > yes.getX())) yes = a;
        }
        return yes;
    }

    /**
     * The price button of an upgrade's row in the shop window.
     */
    static Actor price(String key) {
        // Walks from the shop window's last child to that group's first child, then to its rows.
        // Each row is matched by its nameLbl text against the shop's display name for the key, and
        // null comes back when no row matches.
        for (Actor row : ((Group) ((Group) LevelUI.shopWindow.getChildren().peek()).getChildren().first()).getChildren()) {
            Label name = ((Group) row).findActor("nameLbl");
            if (name != null && name.getText().toString().equals(ShopSystem.getIns().getName(key))) {
                return ((Group) row).findActor("itemGold");
            }
        }
        return null;
    }

    static void fillWorld(EarthScreen earth, int type) {
        // Adds cats of the given type at (300, 300) until canGenerateMouse refuses another in that
        // type's world. For world 0 that happens at 16 cats, as the cat shop test checks.
        while (earth.canGenerateMouse(AUtils.getWorldNumFromMouseType(type))) {
            earth.getLevelBuilder().generateMouse(type, 300, 300);
        }
    }

    @Test
    public void firstLaunchRunsTheTutorialToItsLastStep() {
        EarthScreen earth = HeadlessGame.newGame(EarthScreen.class);
        assertTrue(LevelUI.consentWindow.isVisible());
        EarthScreenTest.acceptConsent();
        assertFalse(LevelUI.consentWindow.isVisible());

        // The tutorial steps in order: buy a cat with gold, open the box shop and buy there, tap
        // the dropped box, then drag one cat onto the other.
        tap(LevelUI.getIns().getMouseBtn());
        run(1);
        tap(LevelUI.mouseShopWindow.findActor("itemGold"));
        run(1);
        tap(LevelUI.getIns().getBoxBtn());
        run(1);
        tap(LevelUI.shopWindow.findActor("itemGold"));
        run(5);
        Box box = earth.getBoxes(0).first();
        // The cat walks about and may stand over the box, taking the tap; then the player taps again.
        for (int i = 0; i < 10 && box.hasParent(); i++) {
            tap(box);
            run(1);
        }
        Array<EarthMouse> cats = earth.getMousesWithWorldNum(0);
        // The bought cat and the one from the box give two type-0 cats, and dragging one onto the
        // other merges them into type 1.
        assertEquals(2, cats.size);
        drag(cats.get(0), cats.get(1));
        run(1);

        assertFalse(TutorialSystem.isActive());
        assertEquals(1, cats.first().getType());
        assertTrue(ShopSystem.getIns().isOn(ShopSystem.BOX_DELIVERY));
        assertTrue(ShopSystem.getIns().isOpenInShop(ShopSystem.TRACTOR));
        assertTrue(ShopSystem.getIns().isOpenInShop(ShopSystem.FUSION_BAR));
        assertTrue(LevelUI.getIns().getOfferButton().isVisible());
    }

    @Test
    public void deliveryDropsBoxesWhileWorldZeroHasRoomAndATapOpensOne() throws ReflectiveOperationException {
        EarthScreen earth = HeadlessGame.secondLaunch();
        ShopSystem.getIns().setOn(ShopSystem.BOX_DELIVERY);
        // With delivery on, this run must drop at least one box in world 0.
        run(6);
        int boxes = earth.getBoxes(0).size;
        assertTrue(boxes > 0);
        // A hopping box is marked as in the air while it is up.
        Box box = earth.getBoxes(0).first();
        // Jumping to its own position makes the box hop in place, so half a run later it is still
        // in the air.
        box.setJumpMode(box.getX(), box.getY());
        run(0.5f);
        assertEquals("fall", box.getUserObject());
        // Tapping a box even while it is in the air opens it: one box fewer, one cat in world 0,
        // and the open-box count reaches 1.
        tap(box);
        assertEquals(boxes - 1, earth.getBoxes(0).size);
        assertEquals(1, earth.getMousesWithWorldNum(0).size);
        assertEquals(1, AchievsSystem.getIns().getOpenBox());

        fillWorld(earth, 0);
        boxes = earth.getBoxes(0).size;
        // Once world 0 is full, 25 more of run add no box, so delivery waits while the world has
        // no room.
        run(25);
        assertEquals(boxes, earth.getBoxes(0).size);
    }

    @Test
    public void aBoxYieldsCheeseAndSoapOnlyOnceTheyAreOpened() throws ReflectiveOperationException {
        LevelBuilder builder = HeadlessGame.secondLaunch().getLevelBuilder();
        Set<Class<?>> locked = new HashSet<>(), opened = new HashSet<>();
        // The set gathers each class seen over 300 draws. Before cheese opens and soap is on, only
        // EarthMouse may appear, and afterwards all three must.
        for (int i = 0; i < 300; i++) locked.add(builder.generateEntityFromBox().getClass());
        GameInfo.setCheeseOpen();
        ShopSystem.getIns().setOn(ShopSystem.SOAP);
        for (int i = 0; i < 300; i++) opened.add(builder.generateEntityFromBox().getClass());

        assertEquals(Set.of(EarthMouse.class), locked);
        assertEquals(Set.of(EarthMouse.class, CheeseActor.class, SoapActor.class), opened);
    }

    @Test
    public void aNewTypeShowsItsWindowAndTheFirstCatOfAWorldOpensIt() throws ReflectiveOperationException {
        EarthScreen earth = HeadlessGame.secondLaunch();
        LevelBuilder builder = earth.getLevelBuilder();
        // Dragging one type-5 cat onto the other makes type 6, which lands in world 1, marks world
        // 2 opened and shows the new-type window.
        drag(builder.generateMouse(5, 150, 300), builder.generateMouse(5, 450, 300));
        run(1);
        assertTrue(LevelUI.openedMouseWindow.isVisible());
        assertEquals(6, earth.getMousesWithWorldNum(1).first().getType());
        assertTrue(GameInfo.isWorld2Opened());

        run(2);
        tap(LevelUI.openedMouseWindow);
        run(1);
        assertFalse(LevelUI.openedMouseWindow.isVisible());
        // Bar child 4 is world 1's icon and child 3 world 0's, after the three background pieces.
        // The new cat is on stage once its world shows.
        tap(LevelUI.earthWorldBar.getChildren().get(4));
        assertEquals(1, earth.getWorldManager().getCurWorld().getNum());
        assertTrue(earth.getMousesWithWorldNum(1).first().hasParent());
        tap(LevelUI.earthWorldBar.getChildren().get(3));
        assertEquals(0, earth.getWorldManager().getCurWorld().getNum());
    }

    @Test
    public void catsEarnEverySecondTheirDroppingsPayAndAFullFusionBarDoublesIncome() throws ReflectiveOperationException {
        EarthScreen earth = HeadlessGame.secondLaunch();
        LevelBuilder builder = earth.getLevelBuilder();
        long coins = GameInfo.getCoins();
        builder.generateMouse(5, 300, 300);
        // One type-5 cat earns 32 coins per second.
        assertEquals(32, GameInfo.getCoinsPerSec());
        run(15);
        long earned = GameInfo.getCoins() - coins;
        // Fifteen of run must pay at least 14 whole seconds, 14 × 32 = 448 coins. A total that is
        // not a multiple of 32 shows that droppings paid on top.
        assertTrue(earned >= 14 * 32);
        assertNotEquals("droppings pay besides the income", 0, earned % 32);

        ShopSystem.getIns().setOn(ShopSystem.FUSION_BAR);
        // The bar fills after getCurValue(FUSION_BAR) passes. In each pass the first check's
        // result is ignored, since that cat may merge with one left over from the pass before, but
        // the third cat's check must merge.
        for (int i = 0; i < ShopSystem.getIns().getCurValue(ShopSystem.FUSION_BAR); i++) {
            builder.checkEvolutionAll(builder.generateMouse(0, 100, 100));
            builder.generateMouse(0, 100, 100);
            assertTrue(builder.checkEvolutionAll(builder.generateMouse(0, 100, 100)));
        }
        run(1);
        assertTrue(LevelUI.getIns().getPersecX2Lbl().isVisible());
        // While the bar's boost lasts, the label shows twice the current rate. After
        // FUSION_BAR_TIMER of run the x2 label is hidden again.
        assertTrue(LevelUI.getIns().getPersecLbl().getText().toString()
                .startsWith(AUtils.convertCoins(2 * GameInfo.getCoinsPerSec()) + " "));
        run(ShopSystem.getIns().getCurValue(ShopSystem.FUSION_BAR_TIMER));
        assertFalse(LevelUI.getIns().getPersecX2Lbl().isVisible());
    }

    @Test
    public void theCatShopSellsForGemsWarnsWhenTheWorldIsFullAndSendsThePoorToThePayShop() throws ReflectiveOperationException {
        EarthScreen earth = HeadlessGame.secondLaunch();
        MouseItem cat = MouseSystem.getIns().getMouseItemWithNumber(0);
        long gemPrice = cat.getGemPrice();
        // Exactly one cat's gem price, so buying leaves 0 gems. The next, higher price can't be
        // met, and the second tap opens the pay shop instead of adding a cat.
        GameInfo.setGems((int) gemPrice);
        tap(LevelUI.getIns().getMouseBtn());
        run(1);
        tap(LevelUI.mouseShopWindow.findActor("itemGem"));
        assertEquals(0, GameInfo.getGems());
        assertEquals(1, earth.getMousesWithWorldNum(0).size);
        assertTrue(cat.getGemPrice() > gemPrice);

        tap(LevelUI.mouseShopWindow.findActor("itemGem"));
        run(1);
        assertTrue(LevelUI.payShopWindow.isVisible());
        assertEquals(1, earth.getMousesWithWorldNum(0).size);

        LevelUI.payShopWindow.hide();
        fillWorld(earth, 0);
        LevelUI.mouseShopWindow.show();
        run(1);
        // With world 0 full, a gold purchase shows the limit window and the count stays at 16.
        tap(LevelUI.mouseShopWindow.findActor("itemGold"));
        run(1);
        assertTrue(LevelUI.limitWindow.isVisible());
        assertEquals(16, earth.getMousesWithWorldNum(0).size);
    }

    @Test
    public void aVideoGivesAFreeCat() throws ReflectiveOperationException {
        EarthScreen earth = HeadlessGame.secondLaunch();
        tap(LevelUI.getIns().getMouseBtn());
        run(1);
        // The shop's btn opens the ad dialog. Its yes grants a cat, and btn is gone from the shop
        // afterwards.
        tap(LevelUI.mouseShopWindow.findActor("btn"));
        run(1);
        tap(yes(LevelUI.adsDialog));
        run(1);
        assertEquals(1, earth.getMousesWithWorldNum(0).size);
        assertNull(LevelUI.mouseShopWindow.findActor("btn"));
    }

    @Test
    public void eachUpgradeSwitchesOnThenLevelsUp() throws ReflectiveOperationException {
        HeadlessGame.secondLaunch();
        ShopSystem shop = ShopSystem.getIns();
        // Every upgrade is opened in the shop. A quarter of Long.MAX_VALUE in coins covers every
        // price tapped below.
        for (String key : shop.getKeys().toArray()) shop.setOpenInShop(key);
        GameInfo.setCoins(Long.MAX_VALUE / 4);
        tap(LevelUI.getIns().getBoxBtn());
        run(1);
        // For each key, the first tap only switches it on and keeps its value. The second tap
        // levels it up and must change the value.
        for (String key : shop.getKeys().toArray()) {
            float value = shop.getCurValue(key);
            tap(price(key));
            assertTrue(key, shop.isOn(key));
            assertEquals(key, value, shop.getCurValue(key), 0);
            tap(price(key));
            assertNotEquals(key, value, shop.getCurValue(key), 0);
        }
    }

    @Test
    public void cheeseBoughtWithGemsRaisesACatAndSoapWashesOne() throws ReflectiveOperationException {
        EarthScreen earth = HeadlessGame.secondLaunch();
        // 10 gems buy cheese exactly, so the gem tap opens cheese and leaves 0.
        GameInfo.setGems(10);
        tap(LevelUI.getIns().getBoxBtn());
        run(1);
        tap(LevelUI.shopWindow.findActor("itemGem"));
        assertTrue(GameInfo.isCheeseOpen());
        assertEquals(0, GameInfo.getGems());
        LevelUI.shopWindow.hide();
        run(1);

        // Type 3 is opened before the cheese raises the type-2 cat to it.
        MouseSystem.getIns().getMouseItemWithNumber(3).setOpened();
        EarthMouse cat = earth.getLevelBuilder().generateMouse(2, 300, 300);
        CheeseActor cheese = CheeseActor.create();
        SoapActor soap = SoapActor.create();
        earth.roomsHolder.addActorToFirstRoom(cheese);
        earth.roomsHolder.addActorToFirstRoom(soap);
        cheese.setPosition(100, 500);
        soap.setPosition(500, 500);
        run(0.5f);
        // Half a run makes the cheese scale above 1, checked before it is dragged.
        assertTrue(cheese.getScaleX() > 1);
        drag(cheese, cat);
        assertEquals(3, earth.getMousesWithWorldNum(0).first().getType());
        // Soap dragged onto the cat marks it soaped and leaves the stage.
        drag(soap, earth.getMousesWithWorldNum(0).first());
        assertTrue(earth.getMousesWithWorldNum(0).first().isSoap());
        assertFalse(soap.hasParent());
    }

    @Test
    public void aMagnetMergesPairsUntilItsLabelSwitchesItOff() throws ReflectiveOperationException {
        EarthScreen earth = HeadlessGame.secondLaunch();
        LevelBuilder builder = earth.getLevelBuilder();
        GameInfo.setCoins(1_000_000);
        ShopSystem.getIns().setOpenInShop(ShopSystem.MAGNET);
        tap(LevelUI.getIns().getBoxBtn());
        run(1);
        tap(price(ShopSystem.MAGNET));
        LevelUI.shopWindow.hide();
        MouseSystem.getIns().getMouseItemWithNumber(2).setOpened();
        builder.generateMouse(1, 100, 300);
        builder.generateMouse(1, 500, 300);
        // Within two of run the magnet pulls the two type-1 cats together into one type-2 cat, and
        // its label shows on.
        run(2);
        assertEquals(2, earth.getMousesWithWorldNum(0).first().getType());
        assertTrue(LevelUI.getIns().getMagnetLabel(null).isOn());

        // Tapping the label switches the magnet off. The next pair then stays apart even after the
        // magnet's value plus 2 of run, leaving three cats: the type 2 and two type 1.
        tap(LevelUI.getIns().getMagnetLabel(null));
        assertFalse(LevelUI.getIns().getMagnetLabel(null).isOn());
        builder.generateMouse(1, 100, 300);
        builder.generateMouse(1, 500, 300);
        run(ShopSystem.getIns().getCurValue(ShopSystem.MAGNET) + 2);
        assertEquals(3, earth.getMousesWithWorldNum(0).size);
    }

    @Test
    public void theWorldSurvivesQuittingAutosaveAndLeavingTheScreen() throws ReflectiveOperationException {
        EarthScreen earth = HeadlessGame.secondLaunch();
        earth.getLevelBuilder().generateMouse(3, 300, 300);
        earth.getLevelBuilder().generateMouse(8, 300, 300);
        GameInfo.setGems(7);
        ShopSystem.getIns().setOn(ShopSystem.TRACTOR);
        MouseSystem.getIns().getMouseItemWithNumber(3).setOpened();
        long coins = GameInfo.getCoins();

        // The restart rebuilds the screen from saved state. Types 3 and 8 return in worlds 0 and
        // 1, gems, the tractor and opened type 3 persist, and coins may only have grown.
        earth = HeadlessGame.restart(EarthScreen.class);
        assertEquals(3, earth.getMousesWithWorldNum(0).first().getType());
        assertEquals(8, earth.getMousesWithWorldNum(1).first().getType());
        assertTrue(GameInfo.getCoins() >= coins);
        assertEquals(7, GameInfo.getGems());
        assertTrue(ShopSystem.getIns().isOn(ShopSystem.TRACTOR));
        assertTrue(MouseSystem.getIns().getMouseItemWithNumber(3).isOpened());

        String saved = GameInfo.getGameWorldStructure();
        earth.getLevelBuilder().generateMouse(4, 300, 300);
        // Rendering once with SAVE_TIMER_MAX as the delta triggers the autosave, so the cat added
        // just before must change the saved structure.
        HeadlessGame.game.getScreen().render(AUtils.SAVE_TIMER_MAX);
        run(0.1f);
        // Java evaluates the left argument first, so the old snapshot is compared and the
        // assignment keeps the new one for the next check.
        assertNotEquals(saved, saved = GameInfo.getGameWorldStructure());
        earth.getLevelBuilder().generateMouse(4, 300, 300);
        // Leaving for the pedia screen saves again, taking in the second type-4 cat.
        HeadlessGame.game.loadPedia();
        assertNotEquals(saved, GameInfo.getGameWorldStructure());
    }
}
