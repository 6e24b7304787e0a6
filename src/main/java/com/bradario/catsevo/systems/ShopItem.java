package com.bradario.catsevo.systems;

/**
 * One upgrade of ShopSystem. Its value moves from startValue by dValue per level towards maxValue
 * (dValue is negative for upgrades that shorten a time), and its price grows by priceMult per
 * level. Plain fields and the no-argument constructor let Json save it.
 */
public class ShopItem {
    private String desc;
    private String name;
    private String imageSrc;
    private long price;
    private float curValue;
    private float dValue;
    private float maxValue;
    private boolean on;
    private boolean start;
    private boolean openInShop;
    private double priceMult;
    private int level;

    public ShopItem() {
    }

    public ShopItem(String desc, String name, String imageSrc, long price, float startValue, float dValue,
                    float maxValue, boolean isOn, boolean isStart, double priceMult) {
        this.desc = desc;
        this.name = name;
        this.imageSrc = imageSrc;
        this.price = price;
        this.curValue = startValue;
        this.dValue = dValue;
        this.maxValue = maxValue;
        this.on = isOn;
        this.start = isStart;
        this.openInShop = isStart;
        this.priceMult = priceMult;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public boolean isOn() {
        return on;
    }

    /**
     * Switching on keeps the level, so the price stays as it is.
     */
    public void setOn() {
        on = true;
    }

    public boolean isOpenInShop() {
        return openInShop;
    }

    public void setOpenInShop() {
        openInShop = true;
    }

    public boolean isStart() {
        return start;
    }

    /**
     * Open in the shop but not bought yet.
     */
    public boolean isNew() {
        return !on;
    }

    /**
     * Raises the level by one; at the maximum nothing changes.
     */
    public float incCurValue() {
        if (!isMax()) {
            curValue = getNextValue();
            level++;
        }
        return curValue;
    }

    public float getCurValue() {
        return curValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public boolean isMax() {
        return dValue < 0 ? curValue <= maxValue : curValue >= maxValue;
    }

    public float getNextValue() {
        float next = curValue + dValue;
        return dValue < 0 ? Math.max(next, maxValue) : Math.min(next, maxValue);
    }

    public long getCurPrice() {
        return priceForLevel(level);
    }

    public long getNextPrice() {
        return priceForLevel(level + 1);
    }

    private long priceForLevel(int level) {
        return (long) (price * Math.pow(priceMult, level));
    }
}
