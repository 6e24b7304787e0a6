/*
 * Holds the game's save state in static fields and moves it to and from libGDX Preferences stores.
 * Most progress values, such as coins, gems, world and unlock flags and times, live only in
 * memory. They reach storage only when saveAll writes them all and flushes. loadAll refills them
 * from the store, using a default for any missing key, so it must run before the getters mean
 * anything. Rating, sticker, planet, ad and spin values bypass the fields and are written and
 * flushed on each set, while the Mars and Titan systems each keep one string in a store of their
 * own.
 */
package com.bradario.catsevo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GameInfo {
    static final String PrefName = "PREF_NAME";
    static final String PrefRate = "PREF_RATE";
    /**
     * Opened during class initialisation, so GameInfo must not be touched before the libGDX
     * application has set Gdx.app.
     */
    static Preferences pref = Gdx.app.getPreferences(PrefName);
    /**
     * A second store for values that clearAll does not erase: rate, sticker sets, planet index and
     * the no-ads flag.
     */
    static Preferences prefRate = Gdx.app.getPreferences(PrefRate);
    /**
     * Key strings under which saveAll and loadAll store the matching fields; changing a key's text
     * makes loadAll miss the value saved under the old text and fall back to its default.
     */
    static final String
            PLAYER_COINS = "PLAYER_COINS";
    static final String
            PLAYER_GEMS = "PLAYER_GEMS";
    static final String
            PLAYER_COINSPERSEC = "PLAYER_COINSPERSEC";
    static final String
            PLAYER_GAME_WORLD_STRUCTURE = "PLAYER_GAME_WORLD_STRUCTURE";
    static final String
            WORLD_OPEN_1 = "WORLD_OPEN_1",
            WORLD_OPEN_2 = "WORLD_OPEN_2",
            WORLD_OPEN_3 = "WORLD_OPEN_3",
            WORLD_OPEN_4 = "WORLD_OPEN_4";
    static final String
            DIVINITY_OPEN_1 = "DIVINITY_OPEN_1",
            DIVINITY_OPEN_2 = "DIVINITY_OPEN_2",
            DIVINITY_OPEN_3 = "DIVINITY_OPEN_3",
            DIVINITY_OPEN_4 = "DIVINITY_OPEN_4";
    static final String DIVINITY_LAST_UPGRADE = "DIVINITY_LAST_UPGRADE";
    static final String
            PLAYER_TRACTOR_TIME = "PLAYER_TRACTOR_TIME",
            RAINBOW_END_TIME = "RAINBOW_END_TIME";
    static final String LAST_GAME_TIME = "LAST_GAME_TIME";
    static final String FIRST_GAME = "FIRST_GAME";
    static final String SPIN_COUNT = "SPIN_COUNT";
    static final String RATE = "RATE";
    static final String LAST_COMPLETED_STICKERS = "LAST_COMPLETED_STICKERS";
    static final String CURRENT_STICKERS = "CURRENT_STICKERS";
    static final String PLANET_INDEX = "PLANET_INDEX";
    static final String DIVINITY_UPGRADE_LEVEL = "DIVINITY_UPGRADE_LEVEL";
    static final String IS_SOUND = "IS_SOUND";
    static final String IS_MUSIC = "IS_MUSIC";
    static final String CHEESE_OPEN = "CHEESE_OPEN";
    static final String UNIVERSE_NUMBER = "UNIVERSE_NUMBER";
    static final String SOAP_OPEN = "SOAP_OPEN";
    /**
     * In-memory copies; changes here are lost unless saveAll runs before the process ends.
     */
    static long coins;
    static int gems;
    static long coinsPerSec;
    static String wStruct;
    static boolean worldOpen1;
    static boolean worldOpen2;
    static boolean worldOpen3;
    static boolean worldOpen4;
    static boolean divinityOpen1;
    static boolean divinityOpen2;
    static boolean divinityOpen3;
    static boolean divinityOpen4;
    static boolean divinityLastUpgrade;
    static long rainbowEndtime;
    static long lastGameTime;
    static boolean firstGame;
    static boolean isSound;
    static boolean isMusic;
    static boolean cheeseOpen;
    static boolean soapOpen;
    static int universeNumber;

    public static long getRainbowEndTime() {
        return rainbowEndtime;
    }

    public static void setRainbowEndTime(long rainbowEndtime) {
        GameInfo.rainbowEndtime = rainbowEndtime;
    }

    /**
     * Adds to the stored end time, not to the current time, so with the -1 default from loadAll,
     * adding 100 gives 99.
     */
    public static void addRainbowEndTime(long time) {
        GameInfo.setRainbowEndTime(GameInfo.getRainbowEndTime() + time);
    }

    public static long getCoins() {
        return coins;
    }

    public static void setCoins(long coins) {
        GameInfo.coins = coins;
    }

    /**
     * The check is on the balance before adding, so below the limit the full amount is added (10
     * plus 5 gives 15), and once coins reach 999999999999999999 further amounts are ignored.
     */
    public static void addCoins(long amount) {
        if (coins < 999999999999999999l) {
            coins += amount;
        }
    }

    public static int getGems() {
        return GameInfo.gems;
    }

    /**
     * Adds without any cap, and a negative amount lowers the balance.
     */
    public static void addGems(int amount) {
        GameInfo.gems += amount;
    }

    public static void setGems(int gems) {
        GameInfo.gems = gems;
    }

    public static long getCoinsPerSec() {
        return coinsPerSec;
    }

    public static void addCoinsPerSec(long amount) {
        coinsPerSec += amount;
    }

    public static void setCoinsPerSec(long coinsPerSec) {
        GameInfo.coinsPerSec = coinsPerSec;
    }

    public static void setGameWorldStructure(String wStruct) {
        GameInfo.wStruct = wStruct;
    }

    public static String getGameWorldStructure() {
        return wStruct;
    }

    /**
     * Returns true only on the call that first opens world 1 and false if it was already open,
     * letting a caller tell a new unlock from a repeat; the other world setters follow the same
     * pattern.
     */
    public static boolean setWorld1Open() {
        if (!isWorld1Opened()) {
            worldOpen1 = true;
            return true;
        }
        return false;
    }

    public static boolean setWorld2Open() {
        if (!isWorld2Opened()) {
            worldOpen2 = true;
            return true;
        }
        return false;
    }

    public static boolean setWorld3Open() {
        if (!isWorld3Opened()) {
            worldOpen3 = true;
            return true;
        }
        return false;
    }

    public static boolean setWorld4Open() {
        if (!isWorld4Opened()) {
            worldOpen4 = true;
            return true;
        }
        return false;
    }

    public static boolean isWorld1Opened() {
        return worldOpen1;
    }

    public static boolean isWorld2Opened() {
        return worldOpen2;
    }

    public static boolean isWorld3Opened() {
        return worldOpen3;
    }

    public static boolean isWorld4Opened() {
        return worldOpen4;
    }

    /**
     * Unlike the world setters, sets the flag unconditionally and returns nothing.
     */
    public static void setDivinity1Open() {
        divinityOpen1 = true;
    }

    public static boolean isDivinity1Opened() {
        return divinityOpen1;
    }

    public static void setDivinity2Open() {
        divinityOpen2 = true;
    }

    public static boolean isDivinity2Opened() {
        return divinityOpen2;
    }

    public static void setDivinity3Open() {
        divinityOpen3 = true;
    }

    public static boolean isDivinity3Opened() {
        return divinityOpen3;
    }

    public static void setDivinity4Open() {
        divinityOpen4 = true;
    }

    public static boolean isDivinity4Opened() {
        return divinityOpen4;
    }

    public static void setFirstGameOpen() {
        firstGame = true;
    }

    public static boolean isFirstGameOpened() {
        return firstGame;
    }

    public static void setSounds(boolean isSound) {
        GameInfo.isSound = isSound;
    }

    public static boolean isSound() {
        return isSound;
    }

    public static void setMusic(boolean isMusic) {
        GameInfo.isMusic = isMusic;
    }

    public static boolean isMusic() {
        return isMusic;
    }

    public static void setCheeseOpen() {
        cheeseOpen = true;
    }

    public static boolean isCheeseOpen() {
        return cheeseOpen;
    }

    public static void setSoapOpen() {
        soapOpen = true;
    }

    public static boolean isSoapOpen() {
        return soapOpen;
    }

    public static void setUniverseNumber(int number) {
        universeNumber = number;
    }

    /**
     * Pre-increments, so the returned value is the new number, e.g. 1 becomes 2 and 2 is returned;
     * the change stays in memory until saveAll.
     */
    public static int incUniverseNumber() {
        return (++universeNumber);
    }

    public static int getUniverseNumber() {
        return universeNumber;
    }

    public static void setLastGameTime(long time) {
        lastGameTime = time;
    }

    public static long getLastGameTime() {
        return lastGameTime;
    }

    /**
     * Read from prefRate on each call, with 0 when the key was never set.
     */
    public static int getRateInt() {
        return prefRate.getInteger(RATE, 0);
    }

    public static void setRateInt(int rate) {
        prefRate.putInteger(RATE, rate);
        prefRate.flush();
    }

    /**
     * Writes and flushes the incremented value, then reads it back, so the result equals the
     * stored value, e.g. a stored 2 gives 3.
     */
    public static int incRate() {
        setRateInt(getRateInt() + 1);
        return getRateInt();
    }

    public static void setCurrentStickersSetNumber(int number) {
        prefRate.putInteger(CURRENT_STICKERS, number);
        prefRate.flush();
    }

    public static int getCurrentStickersSetNumber() {
        return prefRate.getInteger(CURRENT_STICKERS, 0);
    }

    public static void setLastCompletedStickers(int number) {
        prefRate.putInteger(LAST_COMPLETED_STICKERS, number);
        prefRate.flush();
    }

    public static int getLastCompletedStickers() {
        // Returns -1 before any set, so a stored 0 can be told apart from nothing stored.
        return prefRate.getInteger(LAST_COMPLETED_STICKERS, -1);
    }

    public static void setPlanetIndex(int index) {
        prefRate.putInteger(PLANET_INDEX, index);
        prefRate.flush();
    }

    public static int getPlanetIndex() {
        return prefRate.getInteger(PLANET_INDEX, 0);
    }

    /**
     * The spin count lives in pref, so clearAll resets it to 0, but it is not among the fields
     * that saveAll and loadAll handle.
     */
    public static int getSpinCount() {
        return pref.getInteger(SPIN_COUNT, 0);
    }

    public static void setSpinCount(int count) {
        pref.putInteger(SPIN_COUNT, count);
        pref.flush();
    }

    public static int addSpinCount(int count) {
        setSpinCount(getSpinCount() + count);
        return getSpinCount();
    }

    /**
     * A stored 3 becomes 2 and 2 is returned; starting from 0 gives -1.
     */
    public static int decSpinCount() {
        setSpinCount(getSpinCount() - 1);
        return getSpinCount();
    }

    /**
     * Kept in prefRate, so clearAll leaves the flag in place.
     */
    public static void setNoAds() {
        prefRate.putBoolean("no_ads", true);
        prefRate.flush();
    }

    public static boolean canShowAds() {
        return !prefRate.getBoolean("no_ads", false);
    }

    /**
     * Wipes only pref, which also erases the spin count and bought offers, then loadAll refills
     * the fields with their defaults; the prefRate, Mars and Titan stores keep their data.
     */
    public static void clearAll() {
        pref.clear();
        pref.flush();
        loadAll();
    }

    /**
     * Writes every in-memory field to pref in one batch and flushes once; this flush also stores
     * anything put into pref without a flush, such as saveBuyOffer.
     */
    public static void saveAll() {
        pref.putLong(PLAYER_COINS, coins);
        pref.putInteger(PLAYER_GEMS, gems);
        pref.putLong(PLAYER_COINSPERSEC, coinsPerSec);
        pref.putString(PLAYER_GAME_WORLD_STRUCTURE, wStruct);
        pref.putBoolean(WORLD_OPEN_1, worldOpen1);
        pref.putBoolean(WORLD_OPEN_2, worldOpen2);
        pref.putBoolean(WORLD_OPEN_3, worldOpen3);
        pref.putBoolean(WORLD_OPEN_4, worldOpen4);
        pref.putBoolean(DIVINITY_OPEN_1, divinityOpen1);
        pref.putBoolean(DIVINITY_OPEN_2, divinityOpen2);
        pref.putBoolean(DIVINITY_OPEN_3, divinityOpen3);
        pref.putBoolean(DIVINITY_OPEN_4, divinityOpen4);
        pref.putBoolean(DIVINITY_LAST_UPGRADE, divinityLastUpgrade);
        pref.putBoolean(FIRST_GAME, firstGame);
        pref.putBoolean(IS_SOUND, isSound);
        pref.putBoolean(IS_MUSIC, isMusic);
        pref.putBoolean(CHEESE_OPEN, cheeseOpen);
        pref.putBoolean(SOAP_OPEN, soapOpen);
        pref.putInteger(UNIVERSE_NUMBER, universeNumber);
        pref.putLong(LAST_GAME_TIME, lastGameTime);
        pref.putLong(RAINBOW_END_TIME, rainbowEndtime);
        pref.flush();
    }

    /**
     * These defaults are what clearAll leaves behind: zero balances, closed worlds and unlocks,
     * sound and music on, universe 1, last game time 0 and rainbow end time -1. Nothing is flushed
     * here.
     */
    public static void loadAll() {
        coins = pref.getLong(PLAYER_COINS, 0);
        gems = pref.getInteger(PLAYER_GEMS, 0);
        coinsPerSec = pref.getLong(PLAYER_COINSPERSEC, 0);
        wStruct = pref.getString(PLAYER_GAME_WORLD_STRUCTURE, "");
        worldOpen1 = pref.getBoolean(WORLD_OPEN_1, false);
        worldOpen2 = pref.getBoolean(WORLD_OPEN_2, false);
        worldOpen3 = pref.getBoolean(WORLD_OPEN_3, false);
        worldOpen4 = pref.getBoolean(WORLD_OPEN_4, false);
        divinityOpen1 = pref.getBoolean(DIVINITY_OPEN_1, false);
        divinityOpen2 = pref.getBoolean(DIVINITY_OPEN_2, false);
        divinityOpen3 = pref.getBoolean(DIVINITY_OPEN_3, false);
        divinityOpen4 = pref.getBoolean(DIVINITY_OPEN_4, false);
        divinityLastUpgrade = pref.getBoolean(DIVINITY_LAST_UPGRADE, false);
        firstGame = pref.getBoolean(FIRST_GAME, false);
        isSound = pref.getBoolean(IS_SOUND, true);
        isMusic = pref.getBoolean(IS_MUSIC, true);
        cheeseOpen = pref.getBoolean(CHEESE_OPEN, false);
        soapOpen = pref.getBoolean(SOAP_OPEN, false);
        universeNumber = pref.getInteger(UNIVERSE_NUMBER, 1);
        lastGameTime = pref.getLong(LAST_GAME_TIME, 0);
        rainbowEndtime = pref.getLong(RAINBOW_END_TIME, -1);
    }

    /**
     * Uses the offer name itself as the key in pref and does not flush, so the flag reaches
     * storage on the next flush of pref, such as saveAll or setSpinCount. An offer name equal to
     * one of the key strings above would overwrite that value.
     */
    public static void saveBuyOffer(String offerName) {
        pref.putBoolean(offerName, true);
    }

    public static boolean checkBuyOffer(String offerName) {
        return pref.getBoolean(offerName, false);
    }

    private static final String MARS_SAVE_KEY = "MARS_SYSTEM_SAVE_KEY";

    private static final String PrefMarsKey = "PREF_MARS";
    private static Preferences prefMars = Gdx.app.getPreferences(PrefMarsKey);

    /**
     * putString returns the store, so flush chains on; each call replaces the whole saved Mars
     * state with the given string.
     */
    public static void saveMarsString(String json) {
        prefMars.putString(MARS_SAVE_KEY, json).flush();
    }

    /**
     * When nothing is saved, the library's default for getString is returned.
     */
    public static String loadMarsString() {
        return prefMars.getString(MARS_SAVE_KEY);
    }


    /**
     * Empties only the Mars store; the other stores are untouched.
     */
    public static void clearMars() {
        prefMars.clear();
        prefMars.flush();
    }
    //titan


    private static final String PrefTitanKey = "PREF_TITAN";
    /**
     * Same layout as the Mars store: one key holding the whole Titan state as a string in its own
     * preferences file.
     */
    private static Preferences prefTitan = Gdx.app.getPreferences(PrefTitanKey);
    private static final String TITAN_SAVE_KEY = "TITAN_SYSTEM_SAVE_KEY";

    public static void saveTitanString(String json) {
        prefTitan.putString(TITAN_SAVE_KEY, json).flush();
    }

    public static String loadTitanString() {
        return prefTitan.getString(TITAN_SAVE_KEY);
    }


    public static void clearTitan() {
        prefTitan.clear();
        prefTitan.flush();
    }

}
