/*
 * Keeps the titan upgrade state in one lazily created instance. ins() restores it from the string
 * GameInfo stores, or builds TITAN_COUNT fresh items when nothing loads. It then wraps each item
 * in an adapter that carries its name, texture, and the skill and price settings from the
 * titanTypeSettings row with the same index. Only the non-transient fields (items, suns, isOpen)
 * reach the JSON that save() writes, so adapters and tables are rebuilt on each load. buy() spends
 * suns to raise a titan's level, and the getBonus methods sum the current skill values of opened
 * titans for each skill type.
 */
package com.bradario.catsevo.titans;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.bradario.catsevo.AUtils;
import com.bradario.catsevo.GameInfo;
import com.bradario.catsevo.Localizaton;

/**
 * Управляет покупкой и учетом улучшений Титанов
 */
public class TitanSystem {
    //константы типов улучшения
    public static int BONUS_PERCENT = 0;
    /**
     * Skill type values are also used as indexes into skillDescriptions and skillPrefix, so they
     * must stay 0 to 3 in the same order as those arrays.
     */
    public static int BONUS_SUNS = 1;
    public static int BONUS_START_COINS = 2;
    public static int BONUS_GEMS = 3;
    //всего мышек титанов
    public static transient int TITAN_COUNT = 6;
    /**
     * The one shared instance; it is null until ins() first runs, and briefly again inside
     * clear().
     */
    private static transient TitanSystem ins;
    //настройки типов мышек
    private transient MouseTypeSettings[] titanTypeSettings = new MouseTypeSettings[]{
            mts(BONUS_PERCENT, 10, 10, 1, 1),     //бонус к добыче монет
            mts(BONUS_SUNS, 1, 1, 1, 2),    //бонус солнышек с рекреации
            mts(BONUS_START_COINS, 400000, 400000, 2, 4),   //стартовых монет при рекреации
            mts(BONUS_GEMS, 5, 5, 5, 4),    //бонус камней с рекреации
            mts(BONUS_SUNS, 2, 2, 8, 4),    //бонус солнышек с рекреации
            mts(BONUS_PERCENT, 20, 20, 12, 4),    //бонус к добыче монет
    };
    //описание улучшений
    private transient String skillDescriptions[] = new String[]{
            "Increase your Coin Production on Earth",
            "Gives extra Suns per Recreation",
            "Saves more Coins through Recreation",
            "Gives Extra Gems per Recreation"
    };
    //префиксы улучшений
    private transient String skillPrefix[] = new String[]{
            "Bonus: ",
            "Suns: ",
            "Coins: ",
            "Gems: "
    };
    //адаптеры для существующих мышек-титанов
    private transient Array<TitanMouseItemAdapter> itemsAdapters = new Array<>();
    //мышки титаны
    private Array<TitanMouseItem> items = new Array<>();
    //количество солнышек
    private int suns = 1;
    //признак открытия раздела
    private boolean isOpen = false;

    /**
     * Row n of titanTypeSettings configures titan n, because fillItemsAdapters reads it by item
     * index. The array needs at least as many rows as there are items; TITAN_COUNT is 6 and there
     * are 6 rows. Two titans can share a skill: rows 0 and 5 both use BONUS_PERCENT.
     */
    private MouseTypeSettings mts(int skillIndex, int skillStart, int skillDelta, int priceStart, int priceDelta) {
        return new MouseTypeSettings(skillIndex, skillStart, skillDelta, priceStart, priceDelta);
    }

    //закрытый конструктор
    private TitanSystem() {
    }

    /**
     * libGDX Json skips transient and static fields, so only items, suns and isOpen are written.
     */
    public void save() {
        GameInfo.saveTitanString(new Json().toJson(this));
    }

    /**
     * Sets ins as a side effect before returning it, and a null result tells ins() to build fresh
     * state. Json creates the object through the no-argument constructor, so the transient field
     * initializers still run and the settings tables exist.
     */
    private static TitanSystem load() {
        String titanString = GameInfo.loadTitanString();
        ins = new Json().fromJson(TitanSystem.class, titanString);
        return ins;
    }

    /**
     * Wipes the stored titan data. Only if an instance exists does it empty the items and drop the
     * instance, so the ins() call rebuilds state from the cleared store; otherwise the next ins()
     * call does the rebuilding.
     */
    public static void clear() {
        GameInfo.clearTitan();
        if (ins != null) {
            ins.items.clear();
            ins = null;
            TitanSystem.ins();
        }
    }

    /**
     * Adapters are rebuilt on every fresh load because itemsAdapters is transient and holds no
     * entries after deserialization.
     */
    public static TitanSystem ins() {
        if (ins == null) {
            TitanSystem loaded = load();
            if (loaded == null) {
                ins = new TitanSystem();
                ins.firstLoad();
            }
            ins.fillItemsAdapters();
        }
        return ins;
    }

    /**
     * Creates one item per titan, passing its index and 0.
     */
    private void firstLoad() {
        for (int index = 0; index < TITAN_COUNT; index++) {
            items.add(new TitanMouseItem(index, 0));
        }
    }

    /**
     * Собираем адаптеры для мыше-титанов
     */
    private void fillItemsAdapters() {
        // The array is replaced rather than appended to, so calling this again never duplicates
        // adapters.
        itemsAdapters = new Array<>();
        for (int index = 0; index < items.size; index++) {
            TitanMouseItem titanMouseItem = items.get(index);
            // Index n selects the localization keys such as TITAN_MOUSE2_NAME, the texture
            // titan_mouse2.png and row 2 of titanTypeSettings, so items and settings rows must
            // line up by position.
            TitanMouseItemAdapter titanItemAdapter = new TitanMouseItemAdapter(titanMouseItem,
                    Localizaton.get("TITAN_MOUSE" + index + "_NAME"),
                    Localizaton.get("TITAN_MOUSE" + index + "_DESC"),
                    "titan_mouse" + index + ".png",
                    300_000, titanTypeSettings[index].skillIndex,
                    titanTypeSettings[index].skillStart, titanTypeSettings[index].skillDelta, titanTypeSettings[index].priceStart, titanTypeSettings[index].priceDelta);
            itemsAdapters.add(titanItemAdapter);
        }
    }

    /**
     * Возвращает адаптеров для всех мышей титанов
     *
     * @return Адаптеры для всех мышей
     */
    public Array<TitanMouseItemAdapter> getItems() {
        return itemsAdapters;
    }

    /**
     * Возвращает адаптер моби-титана по его типу
     *
     * @param type тип моби-титана
     * @return Адаптер мыше-титана
     */
    public TitanMouseItemAdapter getItem(int type) {
        // Searches by type rather than by position and returns null when no adapter matches.
        Array<TitanMouseItemAdapter> adapters = getItems();
        for (int itemIndex = 0, itemCount = getItems().size; itemIndex < itemCount; itemIndex++) {
            TitanMouseItemAdapter titanItem = adapters.get(itemIndex);
            if (titanItem.getType() == type) {
                return titanItem;
            }
        }
        return null;
    }

    public int getSuns() {
        return suns;
    }

    public void setSuns(int suns) {
        this.suns = suns;
    }

    /**
     * The compound assignment narrows the long sum back to int, so a total past the int range
     * wraps. The new total is saved at once, and buy passes a negative amount to spend.
     */
    public long addSuns(long suns) {
        this.suns += suns;
        save();
        return this.suns;
    }

    /**
     * The price is read before incLevel, so the titan costs its current level's price. addSuns
     * already saves, and the second save records the new level. When suns fall short it returns
     * false and changes nothing.
     */
    public boolean buy(int type) {
        TitanMouseItemAdapter item = getItem(type);
        if (item.getPrice() <= getSuns()) {
            addSuns(-item.getPrice());
            item.incLevel();
            save();
            return true;
        }
        return false;
    }

    public String getSkillDesc(int type) {
        TitanMouseItemAdapter item = getItem(type);
        // The lookup is by skill type, so titans 1 and 4, which share BONUS_SUNS, show the same
        // description.
        return skillDescriptions[item.getSkillIndex()];
    }

    public String getSkillPrefix(int skillIndex) {
        return skillPrefix[skillIndex];
    }

    /**
     * Builds the prefix, the current value, "->" and the next value, adding "%" after both numbers
     * only for BONUS_PERCENT. For titan 0 the text starts with "Bonus: ".
     */
    public String getUpgradeValueStringWithPrefix(int type) {
        TitanMouseItemAdapter item = getItem(type);
        String suffix = "";
        if (item.getSkillIndex() == BONUS_PERCENT) {
            suffix = "%";
        }
        return getSkillPrefix(item.getSkillIndex()) + AUtils.convertCoins(item.getCurrentSkillValue()) + suffix + "->" + AUtils.convertCoins(item.getNextSkillValue()) + suffix;
    }


    /**
     * Only opened titans count, and every opened titan with the skill adds in. If titans 0 and 5
     * are both opened, the coin percent is their two current values added together.
     */
    public int getSkillValueSumFromAllTitansForSkillIndex(int skillIndex) {
        Array<TitanMouseItemAdapter> adapters = getItems();
        int sum = 0;
        for (int index = 0, length = adapters.size; index < length; index++) {
            TitanMouseItemAdapter titanMouseItemAdapter = adapters.get(index);
            if (titanMouseItemAdapter.isOpened()) {
                if (titanMouseItemAdapter.getSkillIndex() == skillIndex) {
                    sum += titanMouseItemAdapter.getCurrentSkillValue();
                }
            }
        }
        return sum;
    }

    public int getBonusCoinsPercent() {
        return getSkillValueSumFromAllTitansForSkillIndex(BONUS_PERCENT);
    }

    public int getBonusSunsCount() {
        return getSkillValueSumFromAllTitansForSkillIndex(BONUS_SUNS);
    }

    public int getBonusStartCoins() {
        return getSkillValueSumFromAllTitansForSkillIndex(BONUS_START_COINS);
    }

    public int getBonusGems() {
        return getSkillValueSumFromAllTitansForSkillIndex(BONUS_GEMS);
    }

    public boolean hasAnyTitans() {
        for (TitanMouseItemAdapter itemAdapter : getItems()) {
            if (itemAdapter.isOpened()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares only price against suns; it does not check whether a titan is opened or apply the
     * shop's first-titan rule.
     */
    public boolean canBuyAnyTitan() {
        for (TitanMouseItemAdapter itemAdapter : getItems()) {
            if (itemAdapter.getPrice() <= getSuns()) {
                return true;
            }
        }
        return false;
    }

    public boolean canBuyTitan(int type) {
        return getItem(type).getPrice() <= getSuns();
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Only sets the flag in memory; the flag is stored with the next save() call.
     */
    public void setOpen() {
        isOpen = true;
    }

    /**
     * Holds one titan's skill type plus start and step values for its skill and its price. How
     * start and step combine is left to the adapter that receives them.
     */
    public class MouseTypeSettings {
        public int skillIndex;
        public int skillStart;
        public int skillDelta;
        public int priceStart;
        public int priceDelta;

        public MouseTypeSettings(int skillIndex, int skillStart, int skillDelta, int priceStart, int priceDelta) {
            this.skillIndex = skillIndex;
            this.skillStart = skillStart;
            this.skillDelta = skillDelta;
            this.priceStart = priceStart;
            this.priceDelta = priceDelta;
        }
    }
}
