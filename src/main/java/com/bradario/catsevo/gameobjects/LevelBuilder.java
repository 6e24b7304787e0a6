/*
 * Creates game entities (boxes, mice, droppings, coins, gems and effects) and places each one in a
 * room through RoomsHolder. Mice are also registered in EarthScreen's per-world mouse lists. Every
 * evolution path funnels into generateMouse with the consumed mouse as the source: the pairing
 * check, the cheese check and MagnetActor's merge all go through evolutionMouseLogic or call it
 * directly. generateMouse picks the next type up, adds the result to its world, marks its
 * MouseItem opened and adds coins per second. The evolution paths remove the consumed mice from
 * their list and room before generating the result, then play the boom effect and a sound. All
 * shared state sits in singletons such as EarthScreen, RoomsHolder, GameInfo and the systems.
 */
package com.bradario.catsevo.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.Assets;
import com.bradario.catsevo.Const;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.LastMouseActor;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.RoomsHolder;
import com.bradario.catsevo.Sounds;
import com.bradario.catsevo.StickersSetManager;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.systems.AchievsSystem;
import com.bradario.catsevo.systems.MouseItem;
import com.bradario.catsevo.systems.MouseSystem;
import com.bradario.catsevo.systems.ShopSystem;
import com.bradario.catsevo.systems.TutorialSystem;
import com.bradario.catsevo.titans.TitanSystem;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * used for all entities generating and adding to game
 */
public class LevelBuilder {

    /**
     * Puts a new box at a random spot inside the limit rect, in the first room, and registers it
     * in world 0's box list. The box does not play the drop animation that generateBox uses.
     */
    public Box generateBoxWithoutFalling() {
        EarthScreen earthScreen = EarthScreen.getIns();
        Box box = Box.create();
        RoomsHolder.ins.addActorToFirstRoom(box);
        earthScreen.getBoxes(0).add(box);
        box.setWithoutFallAndJump(AUtils.getRandomPosFromLimitRect(box));
        return box;
    }

    /**
     * Same as generateBoxWithoutFalling, but the box drops in from the screen height after the given
     * delay.
     */
    public Box generateBox(float delay) {
        EarthScreen earthScreen = EarthScreen.getIns();
        Box box = Box.create();
        RoomsHolder.ins.addActorToFirstRoom(box);
        earthScreen.getBoxes(0).add(box);
        box.setFallAndJumpMode(AUtils.getRandomPosFromLimitRect(box), earthScreen.getHeight(), delay);
        return box;
    }

    /**
     * Rolls what an opened box turns into: a mouse (weight 70), cheese (5, only once cheese is
     * open) or soap (5, only while the SOAP shop item is on). Only the mouse is registered here,
     * and only in a list. The returned actor is not added to any room, so the caller must place
     * it.
     */
    public Actor generateEntityFromBox() {
        int cheeseWeight = GameInfo.isCheeseOpen() ? 5 : 0;
        int soap = (ShopSystem.getIns().isOn(ShopSystem.SOAP))? 5 : 0;

        //Chances to get
        // Index order must match the switch cases below, and a locked item gets weight 0. With
        // cheese open and soap off the array is {70, 5, 0}.
        int typeOfEntity = AUtils.genRandomTypeWithChances(new int[]{70, cheeseWeight, soap});
        // While the tutorial runs, the roll is overridden so a box always yields a mouse.
        if (TutorialSystem.isActive()) typeOfEntity = 0;

        switch (typeOfEntity) {
            case 0:
                // Passing false skips addMouseToWorld, so the mouse is not put in a room. The next
                // line adds it to world 0's list whatever its own world number is.
                EarthMouse mouse = generateMouse(null, false);
                EarthScreen.getIns().getMousesWithWorldNum(0).add(mouse);
                return mouse;
            case 1:
                return CheeseActor.create();
            case 2:
                return SoapActor.create();
            default:
                return null;
        }
    }

    public static EarthMouse createMouse(int type) {
        return EarthMouse.createInstance(type);
    }

    public EarthMouse generateMouse(EarthMouse from) {
        return generateMouse(from, true);
    }

    /**
     * With a source mouse, the new type is one above it; for example, from type 5 it creates type
     * 6. A source of type 17 or higher yields the single type-18 mouse, centered in its parent.
     * Without a source, the type is random between 0 and the shop's current box-quality value.
     * Returns null only on the type-18 path, when world 3 already holds a mouse.
     */
    public EarthMouse generateMouse(EarthMouse from, boolean addToWorld) {
        EarthMouse rightEvoMouse;

        if (from != null) {
            int type = from.getType() + 1;
            if (type >= 18) {
                // This return happens before any mouse is created or money added. Callers such as
                // evolutionMouseLogic check for null.
                if (EarthScreen.getIns().getMousesWithWorldNum(3).size != 0) return null;

                MouseSystem.getIns().getItems().get(18).setOpened();
                rightEvoMouse = createMouse(18);

                Vector2 pos = AUtils.getCenterOfParent(rightEvoMouse);
                rightEvoMouse.setPosition(pos.x, pos.y, Align.center);

            } else rightEvoMouse = createMouse(type);
        } else {
            // The box-quality value is a float and is truncated to an int to serve as the upper
            // bound of the random type.
            rightEvoMouse = createMouse(AUtils.randInt(0, (int) ShopSystem.getIns().getCurValue(ShopSystem.BOX_QUALITY)));
        }

        // The world number comes from the created mouse. It decides both the room the mouse joins
        // and the room that receives the coins-per label.
        int worldNumberFromMouse = rightEvoMouse.getWorldNumber();

        if (addToWorld) {
            /*Add mouse to world*/
            addMouseToWorld(rightEvoMouse, from, worldNumberFromMouse);
        }

        //Mark the mouse type as opened and show the window for a newly opened one
        try {
            MouseItem mI = MouseSystem.getIns().getMouseItemWithNumber(rightEvoMouse.getType());
            if (!mI.isOpened()) {
                mI.setOpened();
                // Outside the tutorial, and while the current sticker set is incomplete, a
                // first-time type gets the opened-mouse window. Otherwise it is only marked
                // opened.
                if (!TutorialSystem.isActive() && !StickersSetManager.ins().isCurrentSetCompleted()) {
                    rightEvoMouse.setCanActWhenNotVisible(true);

                    String name = StickersSetManager.ins().getName(rightEvoMouse.getType());
                    LevelUI.getIns().showOpenedMouseWindow(name, rightEvoMouse);
                }
            }
        } catch (NullPointerException npe) {
        }

        /*Generate Coins Per*/
        if (from != null) {
            // The label appears at the source mouse's position and receives the new mouse's type
            // as its number.
            generateCoinsPer(from.getX(), from.getY(), rightEvoMouse.getType(), worldNumberFromMouse);
        }

        //Add Coins Per Sec
        GameInfo.addCoinsPerSec(rightEvoMouse.getType());

        // On every non-null path this overload has already added coins per second keyed by the
        // type index, even when addToWorld is false.
        return rightEvoMouse;
    }

    public EarthMouse generateMouse(int type, float posX, float posY) {
        return generateMouse(type, posX, posY, true);
    }

    /**
     * Creates a mouse of a given type at a given position, with types above 18 clamped to 18.
     * Unlike the source-based overload, it does not mark the type opened. It adds the mouse's
     * productivity rather than its type to coins per second, and registers the mouse for the
     * evo-mice tutorial until that tutorial is completed.
     */
    public EarthMouse generateMouse(int type, float posX, float posY, boolean addCoinsPerSec) {
        EarthMouse rightEvoMouse = createMouse((type > 18) ? 18 : type);

        int worldNumberFromMouse = AUtils.getWorldNumFromMouseType(rightEvoMouse.getType());

        // World-3 mice are centered in their parent, and posX/posY are ignored for them. Mice in
        // other worlds take posX/posY as their bottom-left corner.
        int align = (worldNumberFromMouse == 3) ? Align.center : Align.bottomLeft;
        EarthMouse mouse = addMouseToWorld(rightEvoMouse, worldNumberFromMouse);

        if (align == Align.bottomLeft) {
            mouse.setPosition(posX, posY);
        } else {
            Vector2 pos = AUtils.getCenterOfParent(mouse);
            mouse.setPosition(pos.x, pos.y, Align.center);
        }

        if (addCoinsPerSec) {
            // Productivity is a float and is truncated to a long before being added.
            GameInfo.addCoinsPerSec((long) mouse.getProductivity());
        }

        if (!TutorialSystem.isCompleted(TutorialSystem.TYPE.EVO_MICE)) {
            TutorialSystem.addMouseForEvoMice(mouse);
        }

        return mouse;
    }

    /**
     * The room and the world list are keyed by the same number. Code that removes a mouse later
     * has to undo both, as evolutionMouseLogic does with removeValue plus remove.
     */
    private EarthMouse addMouseToWorld(EarthMouse mouse, int worldNumberFromMouse) {
        RoomsHolder roomsHolder = EarthScreen.getIns().roomsHolder;
        roomsHolder.addActorToRoom(mouse, worldNumberFromMouse);
        EarthScreen.getIns().getMousesWithWorldNum(worldNumberFromMouse).add(mouse);

        return mouse;
    }

    private EarthMouse addMouseToWorld(EarthMouse mouse, EarthMouse from, int worldNumberFromMouse) {
        addMouseToWorld(mouse, worldNumberFromMouse);
        // An evolved mouse appears where its source stood, unless it is a divinity, which keeps
        // the position already given to it.
        if (from != null && !mouse.isDivinity()) mouse.setPosition(from.getX(), from.getY());
        return mouse;
    }

    /*Generate Shit Actor*/

    public void generateShit(EarthMouse producer, int power, int pieceType) {
        // Divinity producers use the piece-type-0 variant and make no fart sound.
        if (producer.isDivinity()) {
            generateShitDivinity(producer, power);
            return;
        }

        ShitActor shitActor = ShitActor.createWithCoin(producer, power, pieceType);
        RoomsHolder.ins.addActorToRoom(shitActor, producer.getWorldNumber());

        // The sound plays only when the producer's world is the one being viewed.
        if (producer.getWorldNumber() == EarthScreen.getIns().getWorldManager().getCurWorld().getNum()) {
            Sounds.ins().playFart();
        }
    }

    public void generateShitDivinity(EarthMouse producer, int power) {
        ShitActor shitActor = ShitActor.createWithCoinDivinity(producer, power, 0);
        RoomsHolder.ins.addActorToRoom(shitActor, producer.getWorldNumber());
    }

    /*Generate Money*/

    public void generateCoin(int numOfWorld, float posX, float posY, int count) {
        // The coins are credited immediately, at the moment the coin actor is created.
        generateMoney(numOfWorld, "game_coin.png", posX, posY, count);
        GameInfo.addCoins(count);
    }

    public void generateGem(float posX, float posY, int count) {
        // Gems always go to the room for world 0.
        generateMoney(0, "game_gem.png", posX, posY, count);
        GameInfo.addGems(count);
    }

    /**
     * Shared by coins and gems. It only shows the actor and plays the sound; the callers credit
     * the money themselves.
     */
    public void generateMoney(int worldNum, String regionName, float posX, float posY, int count) {
        MoneyActor moneyActor = MoneyActor.create(regionName, count, posX, posY);
        RoomsHolder.ins.addActorToRoom(moneyActor, worldNum);

        if (worldNum == EarthScreen.getIns().getWorldManager().getCurWorld().getNum()) {
            Sounds.ins().playCoin();
        }
    }

    public void generateCoinsPer(float posX, float posY, float number, int worldNumber) {
        CoinsPerSecActor coinsPerSecActor = CoinsPerSecActor.create(number, posX, posY);
        RoomsHolder.ins.addActorToRoom(coinsPerSecActor, worldNumber);
    }

    public void generateBoom(Actor object, Color color) {
        // The effect is added to the object's parent, so the object must already be attached to a
        // group.
        BoomAnimationActor boom = BoomAnimationActor.create(object, 0.5f, color);
        object.getParent().addActor(boom);
    }

    /**
     * Finds the actor nearest to obj that lies strictly within radius, measuring between
     * bottom-left corners and skipping obj itself. When both are EarthMouse instances, mice of
     * other types are skipped; otherwise any listed actor counts. Each hit shrinks the radius to
     * its own distance, so the last hit is the nearest. For example, with radius 100 and
     * candidates at 80 and then 50, the radius becomes 80 and then 50, and the actor at 50 is
     * returned. Returns null if nothing is in range.
     */
    private Actor getMinLenActor(float radius, Actor obj, Array<? extends Actor> actors) {
        float len;
        Actor minLenActor = null;

        for (Actor lookingForACoupleActor : actors) {
            if (!obj.equals(lookingForACoupleActor)) {
                len = Vector2.len(obj.getX() - lookingForACoupleActor.getX(), obj.getY() - lookingForACoupleActor.getY());
                if (obj instanceof EarthMouse && lookingForACoupleActor instanceof EarthMouse) {
                    if (!((EarthMouse) obj).equalsType((EarthMouse) lookingForACoupleActor)) {
                        continue;
                    }
                }
                if (len < radius) {
                    minLenActor = lookingForACoupleActor;
                    radius = len;
                }
            }
        }
        return minLenActor;
    }

    /*Intersection checks*/

    public boolean checkEvolutionAll(EarthMouse obj) {
        float intersectionRadius = Const.MIN_EVOLUTION_LEN;

        // This searches the mice of every world at once. Because of the type filter, only a mouse
        // of obj's type can be returned.
        EarthMouse minLenObj = (EarthMouse) getMinLenActor(intersectionRadius, obj, EarthScreen.getIns().getMouses());

        if (minLenObj != null) {
            minLenObj.setColor(Color.RED);
            evolutionMouseLogic(obj, minLenObj);
            return true;
        }

        return false;
    }

    /**
     * Merges two mice into one of the next type. The last-mouse and sun check runs first, while
     * both mice are still listed and attached.
     */
    public boolean evolutionMouseLogic(EarthMouse mouse1, EarthMouse mouse2) {
        checkLastMouseAndFirstSun(mouse1);

        //Remove both mice from their world
        int worldNum = AUtils.getWorldNumFromMouseType(mouse1.getType());
        // Both mice are removed from the list of mouse1's world, which assumes both share mouse1's
        // type. mouse1's type and position are still readable after remove() and feed
        // generateMouse.
        EarthScreen.getIns().getMousesWithWorldNum(worldNum).removeValue(mouse1, true);
        EarthScreen.getIns().getMousesWithWorldNum(worldNum).removeValue(mouse2, true);
        mouse1.remove();
        mouse2.remove();

        EarthMouse finalMouse = EarthScreen.getIns().getLevelBuilder().generateMouse(mouse1);

        if (finalMouse == null) return false;

        // Soap mode carries over if either parent had it.
        if (mouse1.isSoap() || mouse2.isSoap()) {
            finalMouse.setSoapMode();
        }

        AchievsSystem.getIns().incEvoCnt();

        if (!TutorialSystem.isCompleted(TutorialSystem.TYPE.HELP_MICE)) {
            TutorialSystem.createHelpMice();
        }

        FusionBarActor.addFusion(finalMouse.getType());

        EarthScreen.getIns().getLevelBuilder().generateBoom(finalMouse, Color.WHITE);

        if (mouse1.getWorldNumber() == EarthScreen.getIns().getWorldManager().getCurWorld().getNum()) {
            Sounds.ins().playMouseEvo();
        }
        return true;
    }

    /**
     * Cheese dropped within MIN_EVOLUTION_LEN of a world-0 mouse evolves that mouse by one level
     * on its own, and the cheese is consumed.
     */
    public boolean checkIntersectionForCheese(CheeseActor cheeseActor) {
        float intersectionRadius = Const.MIN_EVOLUTION_LEN;

        Actor minLenObj = getMinLenActor(intersectionRadius, cheeseActor, EarthScreen.getIns().getMousesWithWorldNum(0));

        if (minLenObj != null) {
            EarthMouse mouse = (EarthMouse) minLenObj;
            checkLastMouseAndFirstSun(mouse);

            EarthScreen.getIns().getMouses().removeValue(mouse, true);
            minLenObj.remove();
            cheeseActor.remove();

            EarthMouse finalMouse = EarthScreen.getIns().getLevelBuilder().generateMouse(mouse);

            if (finalMouse == null) return false;

            AchievsSystem.getIns().incEvoCnt();

            if (!TutorialSystem.isCompleted(TutorialSystem.TYPE.HELP_MICE)) {
                TutorialSystem.createHelpMice();
            }

            // Unlike a pair merge, the fusion is credited with the consumed mouse's type, not the
            // new one.
            FusionBarActor.addFusion(mouse.getType());

            EarthScreen.getIns().getLevelBuilder().generateBoom(finalMouse, Color.YELLOW);

            if (EarthScreen.getIns().getWorldManager().getCurWorld().getNum() == 0) {
                Sounds.ins().playMouseEvo();
            }
            return true;
        }

        return false;
    }

    /**
     * Gives soap mode to the nearest world-0 mouse within a fixed radius of 150, and consumes the
     * soap. The mouse's type does not change.
     */
    public boolean checkIntersectionForSoap(SoapActor soapActor) {
        float intersectionRadius = 150f;

        Actor minLenObj = getMinLenActor(intersectionRadius, soapActor, EarthScreen.getIns().getMousesWithWorldNum(0));

        if (minLenObj != null) {
            EarthMouse mouse = (EarthMouse) minLenObj;
            mouse.setSoapMode();
            soapActor.remove();

            if (EarthScreen.getIns().getWorldManager().getCurWorld().getNum() == 0)
                Sounds.ins().playMouseEvo();
            return true;
        }
        return false;
    }

    /**
     * When the mouse being consumed is the last one of world 1, 2 or 3 according to AUtils, a
     * marker is left in the matching room. The world-3 image rises 2000 units over 5 s and is then
     * removed. In parallel, it sways 40 units sideways every half second.
     */
    public void checkLastMouseAndFirstSun(EarthMouse mouse) {
        if (AUtils.isLastMouseInWorld1(mouse)) {
            RoomsHolder.ins.addActorToFirstRoom(LastMouseActor.create("game_mouse6.png", mouse.getX(), mouse.getY()));
        } else if (AUtils.isLastMouseInWorld2(mouse)) {
            RoomsHolder.ins.addActorToSecondRoom(LastMouseActor.create("game_mouse12.png", mouse.getX(), mouse.getY()));
        } else if (AUtils.isLastMouseInWorld3(mouse)) {
            Image img = new Image(Assets.ins().getRegion("game_mouse_18_circle.png"));
            img.setPosition(mouse.getX(), mouse.getY());
            img.setTouchable(Touchable.disabled);
            RoomsHolder.ins.addActorToThirdRoom(img);
            img.addAction(Actions.sequence(Actions.moveBy(0, 2000, 5f), Actions.removeActor()));

            img.addAction(forever(sequence(moveBy(40, 0, 0.5f), moveBy(-40, 0, 0.5f))));
        }
        checkFirstSun();
    }

    /**
     * Shows a clickable sun in the third room while at least one type-16 mouse exists and titans
     * are not open. Its x is centered on the screen and its bottom sits at half the screen height,
     * and it bobs 40 units up and down. The "sun" name lets findActor stop a second copy from
     * being added. Clicking removes the sun and shows the after-first-sun window.
     */
    public void checkFirstSun() {
        final String LBL_NAME = "sun";

        boolean requiredCond = AUtils.getMouseCount(16) > 0 && !TitanSystem.ins().isOpen();

        boolean existOnMap = RoomsHolder.ins.thirdRoom().findActor(LBL_NAME) != null;

        if (requiredCond && !existOnMap) {
            final Image img = new Image(Assets.ins().getRegion("sun.png"));
            img.setName(LBL_NAME);
            img.setPosition(AUtils.SCREEN_W / 2f - img.getWidth() / 2, AUtils.SCREEN_H / 2f);
            img.addAction(forever(sequence(moveBy(0, -40, .5f), moveBy(0, 40, .5f))));
            img.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    img.remove();
                    LevelUI.afterFirstSunWindow.show();
                }
            });
            RoomsHolder.ins.addActorToThirdRoom(img);
        }
    }
}
