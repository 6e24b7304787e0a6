/*
 * Static helpers shared across the game: per-type mouse tables, formatting of coins and times,
 * random picks, actor geometry, scene2d flash and bounce effects, and price and reward formulas.
 * MOUSE_SHIT, MOUSE_PRODUCTIVITY and MOUSE_COUNT are public mutable statics indexed by mouse type.
 * recreateInfos must run before the count accessors, because it is what fills each table to 22
 * entries. Several helpers read other singletons (GameInfo, ShopSystem, TitanSystem, EarthScreen,
 * Assets, Sounds) and so depend on those being set up. Random helpers go through MathUtils, whose
 * int range is inclusive at both ends.
 */
package com.bradario.catsevo;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.LongArray;
import com.bradario.catsevo.analytics.Analytic;
import com.bradario.catsevo.gameobjects.EarthMouse;
import com.bradario.catsevo.other.Pair;
import com.bradario.catsevo.screens.EarthScreen;
import com.bradario.catsevo.systems.ShopSystem;
import com.bradario.catsevo.titans.TitanSystem;

import java.util.concurrent.TimeUnit;

public class AUtils {
    /**
     * количество мышей по типам
     */
    public static IntArray MOUSE_COUNT = new IntArray();
    /**
     * recreateInfos fills this with 1, 2, 4 and so on up to 2^21 = 2097152, one value per mouse
     * type.
     */
    public static LongArray MOUSE_PRODUCTIVITY = new LongArray();
    public static final int MOUSE_LIMIT_WORLD = 16;
    /**
     * Holds one Vector3 per mouse type, 22 entries in type order, rebuilt by recreateInfos.
     */
    public static Array<Vector3> MOUSE_SHIT = new Array<>();
    public static final int SHIT_BRONZE = 0;
    public static final int SHIT_SILVER = 1;
    public static final int SHIT_GOLD = 2;
    public static float SCREEN_W;
    public static float SCREEN_H;

    /**
     * IntArray throws IndexOutOfBoundsException unless index is below the size recreateInfos sets
     * (22); the array never grows here.
     */
    public static void setMouseCount(int index, int value) {
        MOUSE_COUNT.set(index, value);
    }

    /**
     * This is a read-modify-write with no bound on the result, so a negative i can take the count
     * below zero.
     */
    public static void incMouseCount(int index, int i) {
        setMouseCount(index, getMouseCount(index) + i);
    }

    public static int getMouseCount(int index) {
        return MOUSE_COUNT.get(index);
    }

    /**
     * Zeroes every slot but keeps the array size, unlike recreateInfos, which rebuilds all three
     * tables.
     */
    public static void resetMiceCounts() {
        for (int i = 0; i < MOUSE_COUNT.size; i++) {
            setMouseCount(i, 0);
        }
    }

    /**
     * Clears and refills all three tables, so any counts held are lost; their 22 entries must stay
     * aligned because the same mouse type indexes each of them.
     */
    static public void recreateInfos() {
        MOUSE_SHIT.clear();
        MOUSE_SHIT.add(new Vector3(1, 10, 10));
        MOUSE_SHIT.add(new Vector3(1, 10, 10));
        MOUSE_SHIT.add(new Vector3(1, 10, 10));
        MOUSE_SHIT.add(new Vector3(1, 10, 10));
        MOUSE_SHIT.add(new Vector3(1, 10, 100));
        MOUSE_SHIT.add(new Vector3(1, 10, 10));
        MOUSE_SHIT.add(new Vector3(1, 10, 10));
        MOUSE_SHIT.add(new Vector3(1, 10, 10));
        MOUSE_SHIT.add(new Vector3(10, 100, 1000));
        MOUSE_SHIT.add(new Vector3(10, 100, 1000));
        MOUSE_SHIT.add(new Vector3(10, 100, 1000));
        MOUSE_SHIT.add(new Vector3(10, 100, 1000));

        MOUSE_SHIT.add(new Vector3(100, 1000, 10000));
        MOUSE_SHIT.add(new Vector3(100, 1000, 10000));
        MOUSE_SHIT.add(new Vector3(100, 1000, 10000));
        MOUSE_SHIT.add(new Vector3(1000, 10000, 100000));
        MOUSE_SHIT.add(new Vector3(1000, 10000, 100000));

        MOUSE_SHIT.add(new Vector3(1000, 100000, 100000));
        MOUSE_SHIT.add(new Vector3(100000, 100000, 100000));
        MOUSE_SHIT.add(new Vector3(100000, 100000, 100000));
        MOUSE_SHIT.add(new Vector3(100000, 100000, 100000));

        MOUSE_SHIT.add(new Vector3(100000, 100000, 100000));

        // продуктивность удваивается с каждым типом
        MOUSE_PRODUCTIVITY.clear();
        // A double doubles exactly up to 2^21, so the cast to long loses nothing; the last value
        // stored is 2097152.
        double v = 1;
        for (int i = 0; i < 22; i++) {
            MOUSE_PRODUCTIVITY.add((long) v);
            v *= 2;
        }

        MOUSE_COUNT.clear();
        for (int i = 0; i < 22; i++) {
            MOUSE_COUNT.add(0);
        }
    }

    /**
     * Both bounds are inclusive: randInt(1, 3) can return 1, 2 or 3.
     */
    public static int randInt(int a, int b) {
        return MathUtils.random(a, b);
    }

    public static int randDir1D() {
        return MathUtils.randomBoolean() ? 1 : -1;
    }

    /**
     * Форматирует количество монет: с разделителем тысяч, либо с суффиксами Mi / Bi / Tri
     */
    public static String convertCoins(long coins) {
        // Values below 1000, and every negative value, fall through as plain digits from here.
        String result = String.valueOf(coins);
        long thousands = coins / 1000;
        long rest = coins % 1000;
        long millions = coins / 1000000;
        long billions = coins / 1000000000L;
        long trillions = coins / 1000000000000L;
        // For values under a million this prints thousands, a comma, then the last three digits
        // padded to three; 5042 gives thousands 5 and rest 42, which needs one pad zero, so
        // "5,042".
        if (thousands > 0) {
            String s = thousands + ",";
            if (rest / 100 == 0) {
                s = s + "0";
            }
            if (rest / 10 == 0) {
                s = s + "0";
            }
            result = s + rest;
        }
        // Suffix forms keep one truncated digit after the comma: 2500000000 gives billions 2 and
        // millions 2500, and 2500 % 1000 / 100 = 5, so "2,5Bi".
        if (trillions > 0) {
            return trillions + "," + billions % 1000 / 100 + "Tri";
        }
        if (billions > 0) {
            return billions + "," + millions % 1000 / 100 + "Bi";
        }
        // 1234567 gives millions 1 and thousands 1234, so 234 / 100 = 2 and the result is "1,2Mi".
        return millions > 0 ? millions + "," + thousands % 1000 / 100 + "Mi" : result;
    }

    /**
     * Returns true for types 18 and up, the band that getWorldNumFromMouseType maps to 3.
     */
    public static boolean isDivinity(int mouseType) {
        int worldNum = getWorldNumFromMouseType(mouseType);

        return worldNum == 3;
    }


    public static final float SAVE_TIMER_MAX = 5 * 60;
    public static final int SHOP_CHEESE_PRICE = 10;
    public static final int BALLOON_PRICE = 10 * 1000;
    public static final int BALLOON_DELAY = 500;
    public static final int SPUTNIK_PRICE = 100 * 1000;
    public static final int SPUTNIK_DELAY = 500;

    public static final int GEM_BOX_CHANCE = 100;

    /**
     * Logs through the libGDX application logger under the fixed tag cats_log.
     */
    public static void print(String msg) {
        Gdx.app.log("cats_log", msg);
    }

    /**
     * Type 5 is the top of the 0–5 band that getWorldNumFromMouseType maps to 0; the checks for 11
     * and 17 below close the next two bands.
     */
    public static boolean isLastMouseInWorld1(EarthMouse earthMouse) {
        return earthMouse.getType() == 5;
    }

    public static boolean isLastMouseInWorld2(EarthMouse earthMouse) {
        return earthMouse.getType() == 11;
    }

    public static boolean isLastMouseInWorld3(EarthMouse earthMouse) {
        return earthMouse.getType() == 17;
    }

    public static boolean isFirstUniverse() {
        return GameInfo.getUniverseNumber() == 1;
    }

    public static float randFloat(float from, float to) {
        // Works in tenths: both bounds are scaled by 10 and truncated, so results step by 0.1, and
        // randFloat(0.25f, 1f) draws from 2..10, giving 0.2 to 1.0.
        return randInt((int) (from * 10), (int) (to * 10)) / 10f;
    }

    public static String timeToStringHMS(long sec) {
        // Fields get no zero padding: 3725 seconds gives h 1, m 62 - 60 = 2 and s 3725 - 62 * 60 =
        // 5, so "1:2:5".
        long h = TimeUnit.HOURS.convert(sec, TimeUnit.SECONDS);
        long m = TimeUnit.MINUTES.convert(sec, TimeUnit.SECONDS) - h * 60;
        long s = TimeUnit.SECONDS.convert(sec, TimeUnit.SECONDS) - TimeUnit.MINUTES.convert(sec, TimeUnit.SECONDS) * 60;

        return h + ":" + m + ":" + s;
    }

    /**
     * Builds a 1x1 texture of the given color and stretches it to the Image size; the pixmap can
     * be disposed once the Texture has taken its pixels.
     */
    public static Image createPixel(Color color, float w, float h) {
        Pixmap pixmapBg = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmapBg.setColor(color);
        pixmapBg.drawPixel(0, 0);
        Texture texture = new Texture(pixmapBg);
        pixmapBg.dispose();

        Image image = new Image(texture);
        image.setSize(w, h);
        return image;
    }

    public static int sign(float value) {
        // NaN fails both comparisons, so it yields 0.
        return value > 0f ? 1 : (value < 0f ? -1 : 0);
    }

    /**
     * Возвращает общую ширину и высоту у множества заданных объектов
     */
    public static Vector2 calcGroupSize(Actor[] actorArray) {

        // The edges start at ±Integer.MAX_VALUE so the first actor sets all four; an empty array
        // returns a large negative size.
        float minX = Integer.MAX_VALUE;
        float minY = Integer.MAX_VALUE;
        float maxX = -Integer.MAX_VALUE;
        float maxY = -Integer.MAX_VALUE;

        // Edges come from each actor's position in its parent's space, with scale and rotation not
        // applied, so the span only makes sense for actors that share a parent.
        for (Actor a : actorArray) {
            minX = Math.min(minX, a.getX(Align.left));
            minY = Math.min(minY, a.getY(Align.bottom));

            maxX = Math.max(maxX, a.getX(Align.right));
            maxY = Math.max(maxY, a.getY(Align.top));
        }

        return new Vector2(maxX - minX, maxY - minY);
    }

    public static float getAspectRatio() {
        // Uses float division, so a zero height gives infinity instead of throwing.
        return (float) Gdx.graphics.getWidth() / Gdx.graphics.getHeight();
    }

    /**
     * Возвращает допустимые диапазоны координат внутри родительского элемента.
     * first.x & first.y - минимальный и максимальный X
     * second.x & second.y - минимальный и максимальный Y
     */
    public static Pair<Vector2, Vector2> getLimitRectForObj(Actor actor) {
        Actor parent = actor.getParent();
        // Without a parent both ranges are 0..0, so the random and clamp helpers below pin the
        // actor to (0, 0).
        if (parent == null) {
            return Pair.of(new Vector2(0, 0), new Vector2(0, 0));
        }

        // The allowed band is 20–80% of the parent width and 40–70% of its height; a 1000 x 500
        // parent gives x 200..800 and y 200..350.
        float minXK = 0.2f;
        float maxXK = 0.8f;
        float minYK = 0.4f;
        float maxYK = 0.7f;
        return Pair.of(new Vector2(parent.getWidth() * minXK, parent.getWidth() * maxXK),
                new Vector2(parent.getHeight() * minYK, parent.getHeight() * maxYK));
    }

    public static Vector2 getRandomPosFromLimitRect(Actor actor) {
        Pair<Vector2, Vector2> limitRectForObj = getLimitRectForObj(actor);
        // Range ends are truncated to int before the inclusive draw, so positions are whole
        // numbers.
        return new Vector2(randInt((int) limitRectForObj.first.x, (int) limitRectForObj.first.y),
                randInt((int) limitRectForObj.second.x, (int) limitRectForObj.second.y));
    }

    public static Vector2 getClampPosFromLimitRect(Actor actor, float x, float y) {
        Pair<Vector2, Vector2> limitRectForObj = getLimitRectForObj(actor);
        // Only the bounds are truncated; x and y keep their fractions when they already lie
        // inside.
        return new Vector2(MathUtils.clamp(x, (int) limitRectForObj.first.x, (int) limitRectForObj.first.y),
                MathUtils.clamp(y, (int) limitRectForObj.second.x, (int) limitRectForObj.second.y));
    }

    /**
     * Координаты центра родительского объекта
     */

    public static Vector2 getCenterOfParent(Actor actor) {
        Actor parent = actor.getParent();
        if (parent == null) {
            // With no parent, the center of the EarthScreen instance is used instead.
            return new Vector2(EarthScreen.getIns().getWidth() / 2, EarthScreen.getIns().getHeight() / 2);
        }

        return new Vector2(parent.getWidth() / 2, parent.getHeight() / 2);
    }

    public static NinePatch createNinePatch(TextureRegion tr, int padL, int padR, int padT, int padB, float w, float h) {
        NinePatch np = new NinePatch(tr, padL, padR, padT, padB);
        // A value of -1 keeps the natural middle size; otherwise the middle is the total minus the
        // pads, so w 200 with padL 20 and padR 30 leaves 150.
        if (w != -1) {
            np.setMiddleWidth(w - (padL + padR));
        }
        if (h != -1) {
            np.setMiddleHeight(h - (padT + padB));
        }
        return np;
    }

    public static NinePatch createNinePatchFromRegion(String regionName, int padL, int padR, int padT, int padB, float w, float h) {
        return createNinePatch(Assets.ins().getRegion(regionName), padL, padR, padT, padB, w, h);
    }

    public static void warningActionsForeverColor(Actor actor, Color colorA, Color colorB, float time) {
        // Adds an endless loop without removing earlier actions; one round takes 4 * time and ends
        // on colorA, and it runs until the actor's actions are cleared.
        actor.addAction(Actions.forever(Actions.sequence(
                Actions.color(colorB, time),
                Actions.color(colorA, time),
                Actions.color(colorB, time),
                Actions.color(colorA, time)
        )));
    }

    public static void warningActions(Actor actor) {
        // Flashes red twice over 0.4 s and ends on white, which replaces any other tint the actor
        // had.
        actor.addAction(Actions.sequence(
                Actions.color(Color.RED, 0.1f),
                Actions.color(Color.WHITE, 0.1f),
                Actions.color(Color.RED, 0.1f),
                Actions.color(Color.WHITE, 0.1f)
        ));
    }

    public static void warningButtonClick(Image button) {
        warningActions(button);
        Sounds.ins().playWarning();
    }

    public static void imageBuyAction(Image image) {
        // Hops 50 units up and back in 0.2 s, ending where it began unless other move actions
        // overlap it.
        image.addAction(Actions.sequence(
                Actions.moveBy(0, 50, .1f, Interpolation.circle),
                Actions.moveBy(0, -50, .1f, Interpolation.circle)
        ));
    }


    /**
     * Проверяет пересекаются два актера по их позиции и размеру
     */
    public static boolean overlaps(Actor a1, Actor a2) {
        // Uses unscaled bounds in parent coordinates; Rectangle.overlaps is strict, so actors
        // whose edges only touch do not count.
        return new Rectangle(a1.getX(), a1.getY(), a1.getWidth(), a1.getHeight())
                .overlaps(new Rectangle(a2.getX(), a2.getY(), a2.getWidth(), a2.getHeight()));
    }

    /**
     * Uses rejection sampling: it picks an index uniformly, then keeps it only if a roll of 1..100
     * is below that entry. An entry of 50 therefore accepts 49 rolls in 100, and an entry of 1 or
     * less is never chosen. At least one entry must exceed 1, or the loop never ends.
     */
    public static int genRandomTypeWithChances(int[] chances) {
        int randomType;
        int num;
        while (true) {
            randomType = randInt(0, chances.length - 1);
            num = randInt(1, 100);
            if (num > 0 && num < chances[randomType]) {
                break;
            }
        }
        return randomType;
    }

    public static int SUNS_START_FROM_RECREATION = 5;

    /**
     * Adds the titan bonus to a base that is a mutable static, so a change to the base applies to
     * every later call.
     */
    public static int calcSunsFromRecreation() {
        return SUNS_START_FROM_RECREATION + TitanSystem.ins().getBonusSunsCount();
    }

    public static int GEMS_START_FROM_RECREATION = 10;


    public static int calcGemsFromRecreation() {
        return GEMS_START_FROM_RECREATION + TitanSystem.ins().getBonusGems();
    }

    public static float GAME_SCENE_HEIGHT_MAX = 1480;
    public static float GAME_SCENE_HEIGHT_MIN = 800;

    public static void openSite() {
        // Opens the URL through libGDX, then logs the visit to analytics.
        Gdx.net.openURI(Const.SITE_URL);
        Analytic.ins.SiteOpen();
    }

    public static boolean isAndroid() {
        return Gdx.app.getType() == Application.ApplicationType.Android;
    }


    public static void warningScaleActions(Actor actor) {
        // Returns early if any action is running, so repeated calls do not stack and a
        // mid-animation scale is never taken as the base.
        if (actor.hasActions()) {
            return;
        }

        // Only scaleX is read; both axes are driven from it through six 0.1 s swings of ±0.1, then
        // a 0.1 s return that ends at sx.
        float sx = actor.getScaleX();
        float sx1 = sx - 0.1f;
        float sx2 = sx + 0.1f;

        actor.addAction(Actions.sequence(
                Actions.scaleTo(sx1, sx1, 0.1f),
                Actions.scaleTo(sx2, sx2, 0.1f),
                Actions.scaleTo(sx1, sx1, 0.1f),
                Actions.scaleTo(sx2, sx2, 0.1f),
                Actions.scaleTo(sx1, sx1, 0.1f),
                Actions.scaleTo(sx2, sx2, 0.1f),
                Actions.scaleTo(sx, sx, 0.1f)
        ));
    }

    public static long calcCoinsPlusPercent(long coins, int p) {
        // The percent is applied in float and truncated: 250 coins with p 10 gives 2.5 * 10 = 25,
        // so 275.
        return coins + (long) (coins / 100f * p);
    }

    public static long calcTractorCoinsSinceTime(long ms) {
        // Elapsed seconds are capped at the tractor's shop value times ONE_HOUR_IN_SECONDS, then
        // paid at the current coins-per-second rate.
        long timeInSec = ms / 1000;
        long cap = (long) (ShopSystem.getIns().getCurValue(ShopSystem.TRACTOR) * CalendarUtils.ONE_HOUR_IN_SECONDS);
        long t = Math.min(timeInSec, cap);
        return t * GameInfo.getCoinsPerSec();
    }

    public static long getNextMousePrice(long price) {
        // Integer math truncates: 1000 becomes 1160 and 10 becomes 11.
        return price * 116 / 100;
    }

    public static long getPriceForNextMouse(long price) {
        // Multiplies by 2.65 in double and truncates, so 100 becomes 265.
        return (long) (price * 2.65);
    }

    public static int getWorldNumFromMouseType(int type) {
        int worldNum;
        // Types fall into bands of six: 6–11 gives 1, 12–17 gives 2, and 18 and above gives 3; 0–5
        // and any negative type fall to 0.
        if (type >= 6 && type <= 11) {
            worldNum = 1;
        } else if (type >= 12 && type <= 17) {
            worldNum = 2;
        } else if (type >= 18) {
            worldNum = 3;
        } else {
            worldNum = 0;
        }
        return worldNum;
    }

}
