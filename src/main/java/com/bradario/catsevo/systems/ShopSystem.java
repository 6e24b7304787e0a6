/*
 * Keeps the shop catalogue as a lazily built singleton map from item key to ShopItem, and forwards
 * most per-item queries and changes to the entry stored under that key. The first getIns call
 * fills the map through load and then gives each entry its localized name and description with
 * checkStrings; setShopSystem swaps in another instance and refreshes its strings the same way.
 * Opening an item in the shop checks all items and, when any is both new and open, asks LevelUI to
 * show the shop alarm.
 */
package com.bradario.catsevo.systems;

import com.badlogic.gdx.utils.ObjectMap;
import com.bradario.catsevo.LevelUI;
import com.bradario.catsevo.Localizaton;

public class ShopSystem {

    /**
     * Null until getIns or setShopSystem sets it, and set back to null by clear.
     */
    static private ShopSystem ins;
    /**
     * Keys of the catalogue map. The delegate methods below need one of these, because
     * ObjectMap.get returns null for an unknown key and the next call then throws
     * NullPointerException.
     */
    public static String BIG_MAGNET = "BIG_MAGNET";
    public static String HUGE_MAGNET = "HUGE_MAGNET";
    public static String MAGNET = "MAGNET";
    public static String BOX_DELIVERY = "BOX_DELIVERY";
    public static String TRACTOR = "TRACTOR";
    public static String SOAP = "SOAP";
    public static String FUSION_BAR_TIMER = "FUSION_BAR_TIMER";
    public static String BOX_QUALITY = "BOX_QUALITY";
    public static String FUSION_BAR = "FUSION_BAR";
    public ObjectMap<String, ShopItem> items;

    public static ShopSystem getIns() {
        if (ins == null) {
            ins = new ShopSystem();
            ins.checkStrings();
        }
        return ins;
    }

    /**
     * Replaces the shared instance with the given one and reapplies localized strings to its
     * items; a null argument throws at checkStrings.
     */
    public static void setShopSystem(ShopSystem shop) {
        ins = shop;
        ins.checkStrings();
    }

    private ShopSystem() {
        items = new ObjectMap<>();
        load();
    }

    /**
     * Empties this instance's map and drops the singleton, so the next getIns builds and loads a
     * fresh catalogue; a reference still held to this instance keeps an empty map.
     */
    public void clear() {
        items.clear();
        ins = null;
    }

    /**
     * Names and descriptions start empty and are filled by checkStrings. Because put replaces an
     * existing key, calling load again swaps every entry for a new one with initial values and
     * empty strings.
     */
    public void load() {
        addItem(BOX_DELIVERY, "", "",
                "shop_box.png", 500, 10, -1, 1, false, true, 6.5);
        addItem(TRACTOR, "", "",
                "shop_tractor.png", 550, 2, 0.5f, 6, false, false, 6.5);
        addItem(FUSION_BAR, "", "",
                "shop_bar.png", 30000, 60, -2, 42, false, false, 5);
        addItem(BOX_QUALITY, "", "",
                "shop_box_quality.png", 3500000, 0, 1, 5, false, false, 7.5);
        addItem(FUSION_BAR_TIMER, "", "",
                "shop_bar_time.png", 1200000000, 4, 1, 10, false, false, 2.5);
        addItem(MAGNET, "", "",
                "shop_magnet_first.png", 200000, 10, -1, 1, false, false, 2.5);
        addItem(BIG_MAGNET, "", "",
                "shop_magnet_second.png", 60000000, 10, -1, 1, false, false, 2.5);
        // The L suffix is required: 25000000000 is above the int maximum of 2147483647, while
        // 1200000000 above still fits in an int.
        addItem(HUGE_MAGNET, "", "",
                "shop_magnet_third.png", 25000000000L, 10, -1, 1, false, false, 1.05);
        addItem(SOAP, "", "",
                "shop_soap.png", 210000, 5, 3, 20, false, false, 2.5);

    }

    //check if any new items open for the player
    public boolean isNewItemsOpened() {
        for (String item : getKeys()) {
            if (isNew(item) && isOpenInShop(item)) return true;
        }
        return false;
    }

    public String getName(String name) {
        return items.get(name).getName();
    }

    public String getDescription(String name) {
        return items.get(name).getDesc();
    }

    public String getImageSrc(String name) {
        return items.get(name).getImageSrc();
    }

    public boolean isOn(String name) {
        return items.get(name).isOn();
    }

    public void setOn(String name) {
        items.get(name).setOn();
    }

    public boolean isOpenInShop(String name) {
        return items.get(name).isOpenInShop();
    }

    public void setOpenInShop(String name) {
        // The check runs after the item is marked open, so a new item raises the alarm itself.
        items.get(name).setOpenInShop();
        if (isNewItemsOpened()) LevelUI.getIns().showShopAlarm();
    }

    /**
     * Returns true only when this call moved the item from closed to open, which is also the only
     * case that runs the alarm check; an item that is already open returns false and is left
     * unchanged.
     */
    public boolean openItem(String name) {
        if (!isOpenInShop(name)) {
            setOpenInShop(name);
            return true;
        } else {
            return false;
        }
    }

    public float incCurValue(String name) {
        return items.get(name).incCurValue();
    }

    public float getCurValue(String name) {
        return items.get(name).getCurValue();
    }

    public float getMaxValue(String name) {
        return items.get(name).getMaxValue();
    }

    public boolean isMax(String name) {
        return items.get(name).isMax();
    }

    public float getNextValue(String name) {
        return items.get(name).getNextValue();
    }

    public long getNextPrice(String name) {
        return items.get(name).getNextPrice();
    }

    public long getCurPrice(String name) {
        return items.get(name).getCurPrice();
    }

    public boolean isStart(String name) {
        return items.get(name).isStart();
    }

    public boolean isNew(String name) {
        return items.get(name).isNew();
    }

    private void addItem(String name, String desc, String itemName, String imageSrc, long price, float startValue, float dValue,
                         float maxValue, boolean isOn, boolean isStart, double priceMult) {

        items.put(name, new ShopItem(desc, itemName, imageSrc, price, startValue, dValue, maxValue, isOn, isStart, priceMult));
    }

    /**
     * These return the live map and views backed by it, not copies, so changes through either side
     * show in both.
     */
    public ObjectMap.Values<ShopItem> getValues() {
        return items.values();
    }

    public ObjectMap.Keys<String> getKeys() {
        return items.keys();
    }

    public ObjectMap<String, ShopItem> getItemsMap() {
        return items;
    }

    public ShopItem getItem(String name) {
        return items.get(name);
    }

    /**
     * Each call opens only an item that is still closed, and each one that does reruns the
     * new-item alarm check.
     */
    public void checkAfterTutorialItems() {
        openItem(BOX_DELIVERY);
        openItem(TRACTOR);
        openItem(FUSION_BAR);
    }

    /**
     * Description comes from the item's key and title from the key plus _TITLE; it runs from
     * getIns and setShopSystem, so a later call to load leaves the strings empty until this runs
     * again.
     */
    public void checkStrings(){
        for(String s: items.keys()){
            ShopItem item = items.get(s);
            item.setDesc(Localizaton.get(s));
            item.setName(Localizaton.get(s+"_TITLE"));
        }
    }
}
