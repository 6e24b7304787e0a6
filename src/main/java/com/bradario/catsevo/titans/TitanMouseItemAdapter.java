/*
 * Wraps a mutable TitanMouseItem that holds level and type, together with fixed data: name,
 * description, texture, size, skill index and linear skill and price parameters. Level and type
 * reads and writes go straight through to the wrapped item object, and skill values and prices are
 * worked out from its current level on each call.
 */
package com.bradario.catsevo.titans;

import com.bradario.catsevo.AUtils;

public class TitanMouseItemAdapter {
    private String name;
    private String description;
    private String textureName;
    private int size;
    private int skillIndex;
    private int skillStartValue, skillDeltaValue;
    private int priceStart, priceDelta;
    private TitanMouseItem item;


    public TitanMouseItemAdapter(TitanMouseItem item, String name, String description, String textureName, int size, int skillIndex, int skillStartValue, int skillDeltaValue, int priceStart, int priceDelta) {
        this.item = item;
        this.name = name;
        this.description = description;
        this.textureName = textureName;
        this.size = size;
        this.skillIndex = skillIndex;
        this.skillStartValue = skillStartValue;
        this.skillDeltaValue = skillDeltaValue;
        this.priceStart = priceStart;
        this.priceDelta = priceDelta;

    }

    public boolean firstType() {
        // Type 0 counts as the first type.
        return getType() == 0;
    }

    public boolean isOpened() {
        // Level 0 means the mouse is not opened yet.
        return getLevel() > 0;
    }

    public int getCurrentSkillValue() {
        // Level 1 gives the start value; with start 10 and delta 5, level 3 gives 20, and level 0
        // gives start minus delta.
        return skillStartValue + skillDeltaValue * (getLevel() - 1);
    }

    public int getNextSkillValue() {
        // The value one level above the current one, shown on the right side of the upgrade
        // string.
        return skillStartValue + skillDeltaValue * (getLevel());
    }

    public String getUpgradeValueString() {
        return AUtils.convertCoins(getCurrentSkillValue()) + " -> " + AUtils.convertCoins(getNextSkillValue());
    }

    public String getPriceString() {
        return getPrice() + "";
    }

    /**
     * Level 0 costs priceStart, level 1 costs start plus delta, and level L of 2 or more costs
     * start + delta × (L − 1) + L; with start 100 and delta 50 that gives 100, 150, 152, 203. The
     * sum is computed in int and only then widened to long.
     */
    public long getPrice() {
        int level = getLevel();
        return priceStart + priceDelta * (getLevel() == 0 ? 0 : (getLevel() == 1 ? 1 : level - 1)) + (getLevel() < 2 ? 0 : level);
    }


    public int getType() {
        return item.type;
    }

    public void setType(int type) {
        this.item.type = type;
    }

    public int getLevel() {
        return item.level;
    }

    public void setLevel(int level) {
        this.item.level = level;
    }

    public void incLevel() {
        this.item.level++;
    }

    public int getSkillIndex() {
        return skillIndex;
    }

    public void setSkillIndex(int skillIndex) {
        this.skillIndex = skillIndex;
    }


    public TitanMouseItem getItem() {
        return item;
    }

    public void setItem(TitanMouseItem item) {
        this.item = item;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getTextureName() {
        return textureName;
    }

    public void setTextureName(String textureName) {
        this.textureName = textureName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "TitanMouseItemAdapter{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", textureName='" + textureName + '\'' +
                ", level=" + getLevel() +
                ", type=" + getType() +
                ", size=" + size +
                ", skillIndex=" + skillIndex +
                '}';
    }
}
