/*
 * Defines the in-game shop: a free gem reward from a rewarded video, five gem packs and an
 * ad-removal purchase. Each is described by a PayItemData built from remote-config rewards and
 * store prices, with built-in fallbacks for both. The static block fills ITEMS when the class
 * loads, and init() rebuilds it later. A purchase runs as startPurchase with an item's
 * startPurchaseRunnable, followed by completePurchase(id) or completePurchaseFailed(). The shared
 * purchaseProcessed flag blocks a second start until one of those two runs.
 */
package com.bradario.catsevo;

import com.badlogic.gdx.pay.OfferType;
import com.bradario.catsevo.ad.DarkVideoRewardRequest;
import com.bradario.catsevo.purchase.InAppProduct;

import java.util.ArrayList;
import java.util.HashMap;

public class RealShopLogic {
    public static final String ADVIDEO = "advideo";
    public static final String GEMS60 = "gems60";
    public static final String GEMS200 = "gems200";
    public static final String GEMS500 = "gems500";
    public static final String GEMS1200 = "gems1200";
    public static final String GEMS3500 = "gems3500";
    public static final String NOADS = "no_ads";
    public static final String START_PACK0 = "start_pack0";
    /**
     * Product ids with their offer types; START_PACK0 appears here and in PRICE_DEFAULT but gets
     * no PayItemData in ITEMS.
     */
    public static InAppProduct[] ALL_PURCHASE_IDS = {
            new InAppProduct(GEMS60, OfferType.CONSUMABLE),
            new InAppProduct(GEMS200, OfferType.CONSUMABLE),
            new InAppProduct(GEMS500, OfferType.CONSUMABLE),
            new InAppProduct(GEMS1200, OfferType.CONSUMABLE),
            new InAppProduct(GEMS3500, OfferType.CONSUMABLE),
            new InAppProduct(NOADS, OfferType.CONSUMABLE),
            new InAppProduct(START_PACK0, OfferType.CONSUMABLE)
    };
    /**
     * Fallback reward amounts as boxed Long values, read by getReward when no remote config
     * exists; NOADS and START_PACK0 have no entry, and getReward is never called for them.
     */
    public static HashMap<String, Object> REWARD_DEFAULT = new HashMap<>();
    /**
     * Display prices used when ActionResolver.getPrice throws.
     */
    public static HashMap<String, String> PRICE_DEFAULT = new HashMap<>();
    /**
     * Shop entries keyed by product id; init() rebuilds them, createItem adds to them, and
     * completePurchase looks ids up here.
     */
    public static HashMap<String, PayItemData> ITEMS = new HashMap<>();
    /**
     * Ordered ids: the ad video first, then gem packs from largest down to 200, then no-ads;
     * GEMS60 is not in this list.
     */
    public static ArrayList<String> ITEMS_ORDER = new ArrayList<>();

    static {
        //Rewards
        REWARD_DEFAULT.put(ADVIDEO, 1L);
        REWARD_DEFAULT.put(GEMS60, 60L);
        REWARD_DEFAULT.put(GEMS200, 200L);
        REWARD_DEFAULT.put(GEMS500, 500L);
        REWARD_DEFAULT.put(GEMS1200, 1200L);
        REWARD_DEFAULT.put(GEMS3500, 3500L);

        //Price
        PRICE_DEFAULT.put(GEMS60, "1$");
        PRICE_DEFAULT.put(GEMS200, "2$");
        PRICE_DEFAULT.put(GEMS500, "4$");
        PRICE_DEFAULT.put(GEMS1200, "8$");
        PRICE_DEFAULT.put(GEMS3500, "16$");
        PRICE_DEFAULT.put(NOADS, "1$");
        PRICE_DEFAULT.put(START_PACK0, "0.99$");

        ITEMS.put(ADVIDEO, createAdVideoData());
        ITEMS.put(GEMS60, create60GemsData());
        ITEMS.put(GEMS200, create200GemsData());
        ITEMS.put(GEMS500, create500GemsData());
        ITEMS.put(GEMS1200, create1200GemsData());
        ITEMS.put(GEMS3500, create3500GemsData());
        ITEMS.put(NOADS, createNoAdsData());

        ITEMS_ORDER.add(ADVIDEO);
        ITEMS_ORDER.add(GEMS3500);
        ITEMS_ORDER.add(GEMS1200);
        ITEMS_ORDER.add(GEMS500);
        ITEMS_ORDER.add(GEMS200);
        ITEMS_ORDER.add(NOADS);
    }

    /**
     * Set by startPurchase and cleared by completePurchase, completePurchaseFailed or the ad
     * video's start runnable, so only one purchase flow runs at a time.
     */
    private static boolean purchaseProcessed = false;

    public static String getDefaultPrice(String id) {
        if (PRICE_DEFAULT.containsKey(id)) {
            return PRICE_DEFAULT.get(id);
        }
        // Ids without a default get the literal "error"; ADVIDEO is one, and its item shows
        // Strings.WATCH_ADS as its price instead.
        return "error";
    }

    /**
     * Rebuilds every entry so it picks up current remote rewards and store prices. Items added
     * through createItem are kept.
     */
    public static void init() {
        // Removed first, so the no-ads entry comes back only when GameInfo.canShowAds() is true.
        ITEMS.remove(NOADS);
        ITEMS.put(ADVIDEO, createAdVideoData());
        ITEMS.put(GEMS60, create60GemsData());
        ITEMS.put(GEMS200, create200GemsData());
        ITEMS.put(GEMS500, create500GemsData());
        ITEMS.put(GEMS1200, create1200GemsData());
        ITEMS.put(GEMS3500, create3500GemsData());
        if (GameInfo.canShowAds()) {
            ITEMS.put(NOADS, createNoAdsData());
        }
    }

    /**
     * Uses the remote value when a config object exists and falls back to REWARD_DEFAULT only when
     * it is null; the fallback is unboxed, so the id must have a default.
     */
    private static long getReward(String name) {
        IRemoteConfig config = ActionResolver.getRemoteConfig();
        if (config != null) {
            return config.getLong(name);
        }
        return (Long) REWARD_DEFAULT.get(name);
    }

    public static void createItem(String name, PayItemData item) {
        ITEMS.put(name, item);
    }

    private static PayItemData createAdVideoData() {
        final PayItemData data = new PayItemData();
        data.purchaseId = ADVIDEO;
        data.textureName = "shop_free_gem.png";
        data.reward = getReward(ADVIDEO);
        // With a reward of 1 this gives "Get 1 gems after watch ads!" and the suffix "1 GEMS";
        // needConsume stays false, so getRewardText returns the suffix unchanged.
        data.desc = "Get " + data.reward + " gems after watch ads!";
        data.rewardSuffix = "" + data.reward + " GEMS";
        data.price = Strings.WATCH_ADS;
        data.startPurchaseRunnable = new Runnable() {
            @Override
            public void run() {
                // Shows a confirm dialog first, and only its callback requests the video; gems are
                // granted in onReward, not through completePurchaseRunnable, which this item
                // leaves null.
                LevelUI.adsDialog.show(data.reward + " gems", new Runnable() {
                    @Override
                    public void run() {
                        ActionResolver.showVideoReward(new DarkVideoRewardRequest() {
                            @Override
                            protected void onReward() {
                                GameInfo.addGems((int) data.reward);
                            }

                            @Override
                            public String getRewardId() {
                                return "payshop";
                            }

                            @Override
                            public boolean canShowVideoAsSoonAsLoaded() {
                                return true;
                            }
                        });

                    }
                });

                // Cleared as soon as the dialog is shown, not after the video, so the
                // startPurchase guard is released right away for this item.
                purchaseProcessed = false;
            }
        };
        return data;
    }

    /**
     * Shared builder for gem packs: the start runnable asks the store to buy the id, and
     * completion adds the reward as gems, so a reward of 200 adds 200 gems.
     */
    private static PayItemData createGemPayData(final String id, String textureName, String desc) {
        final PayItemData data = new PayItemData();
        data.textureName = textureName;
        data.desc = desc;
        data.rewardSuffix = "GEMS";
        data.reward = getReward(id);

        // Any exception from the store price lookup falls back to the built-in price, for example
        // "2$" for gems200.
        try {
            data.price = ActionResolver.getPrice(id);
        } catch (Exception ex) {
            data.price = PRICE_DEFAULT.get(id);
        }
        data.startPurchaseRunnable = new Runnable() {
            @Override
            public void run() {
                ActionResolver.purchase(id);
            }
        };
        data.completePurchaseRunnable = new Runnable() {
            @Override
            public void run() {
                GameInfo.addGems((int) data.reward);
            }
        };
        // Marks the pack as consumable, which also makes getRewardText put the amount first, as in
        // "500 GEMS".
        data.needConsume = true;

        return data;
    }

    private static PayItemData createNoAdsData() {
        PayItemData data = new PayItemData();
        data.textureName = "shop_no_ads";
        data.desc = "Remove all ads. Restart game for effect.";
        data.rewardSuffix = "NO_ADS";
        data.reward = 0;
        try {
            data.price = ActionResolver.getPrice(NOADS);
        } catch (Exception ex) {
            data.price = PRICE_DEFAULT.get(NOADS);
        }
        data.startPurchaseRunnable = new Runnable() {
            @Override
            public void run() {
                ActionResolver.purchase(NOADS);
            }
        };
        data.completePurchaseRunnable = new Runnable() {
            @Override
            public void run() {
                GameInfo.setNoAds();
            }
        };
        // Not consumable and reward 0, so getRewardText shows just "NO_ADS"; completion calls
        // GameInfo.setNoAds() instead of adding gems.
        data.needConsume = false;

        return data;
    }

    private static PayItemData create60GemsData() {
        return createGemPayData(GEMS60, "gems60.png", "Mrr :)");
    }

    private static PayItemData create200GemsData() {
        return createGemPayData(GEMS200, "gems200.png", "I think I'm rich!");
    }

    private static PayItemData create500GemsData() {
        return createGemPayData(GEMS500, "gems500.png", "Cash is paper.");
    }

    private static PayItemData create1200GemsData() {
        return createGemPayData(GEMS1200, "gems1200.png", "Crazy!");
    }

    private static PayItemData create3500GemsData() {
        return createGemPayData(GEMS3500, "gems3500.png", "Are you going to buy the world!");
    }

    /**
     * Returns without doing anything while another purchase is pending; otherwise it takes the
     * guard before running the item's start runnable.
     */
    public static void startPurchase(Runnable startRunnable) {
        if (purchaseProcessed) {
            return;
        }
        purchaseProcessed = true;
        startRunnable.run();
    }

    /**
     * Called with the product id when the store reports success; it runs the item's completion and
     * only then releases the guard.
     */
    public static void completePurchase(String id) {
        PayItemData payItemData = ITEMS.get(id);
        payItemData.completePurchaseRunnable.run();
        purchaseProcessed = false;
    }

    /**
     * Releases the guard without granting anything, so the player can start another purchase.
     */
    public static void completePurchaseFailed() {
        purchaseProcessed = false;
    }

    /**
     * Display and action data for one shop entry; the two runnables are what startPurchase and
     * completePurchase run.
     */
    public static class PayItemData {
        public String textureName;
        public String desc;
        public String purchaseId;
        public String rewardSuffix;
        public long reward;
        public Runnable startPurchaseRunnable;
        public Runnable completePurchaseRunnable;
        public boolean needConsume = false;
        public String price;

        /**
         * Consumable items show the amount and the suffix, so 60 and "GEMS" give "60 GEMS"; other
         * items show only the suffix.
         */
        public String getRewardText() {
            if (needConsume) {
                return reward + " " + rewardSuffix;
            } else {
                return rewardSuffix;
            }
        }
    }
}
