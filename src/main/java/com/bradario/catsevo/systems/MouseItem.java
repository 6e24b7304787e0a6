package com.bradario.catsevo.systems;

import com.bradario.catsevo.AUtils;

/**
 * One cat type of the catalogue: whether it was opened, how often it was bought and its current
 * gold and gem prices. Plain fields and the no-argument constructor let Json save it.
 */
public class MouseItem {
    private int classId;
    private boolean opened;
    private int purchasedCount;
    private long goldPrice;
    private long gemPrice;

    public MouseItem() {
    }

    public MouseItem(int classId, long goldPrice, long gemPrice) {
        this.classId = classId;
        this.goldPrice = goldPrice;
        this.gemPrice = gemPrice;
    }

    public int getClassId() {
        return classId;
    }

    public boolean isDivinity() {
        return AUtils.isDivinity(classId);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened() {
        opened = true;
    }

    /**
     * Never bought yet.
     */
    public boolean isNew() {
        return purchasedCount == 0;
    }

    public String getGameSrc() {
        return "game_mouse" + classId;
    }

    public long getProductivity() {
        return AUtils.MOUSE_PRODUCTIVITY.get(classId);
    }

    public int getPurchasedCount() {
        return purchasedCount;
    }

    public void incPurchased() {
        purchasedCount++;
    }

    public long getGoldPrice() {
        return goldPrice;
    }

    public void updateGoldPrice() {
        goldPrice = AUtils.getNextMousePrice(goldPrice);
    }

    public long getGemPrice() {
        return gemPrice;
    }

    public void updateGemPrice() {
        gemPrice = AUtils.getNextMousePrice(gemPrice);
    }
}
