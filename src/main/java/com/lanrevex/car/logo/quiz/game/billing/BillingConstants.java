/*
 * Holds the product identifiers for six in-app coin packs, in a fixed order, and exposes them as a
 * shared list and through a getter.
 */
package com.lanrevex.car.logo.quiz.game.billing;

import java.util.Arrays;
import java.util.List;

public final class BillingConstants {

    private BillingConstants() {
    }

    public static final String SKU_1 = "com.lanrevex.car.logo.quiz.game.200coins";
    public static final String SKU_2 = "com.lanrevex.car.logo.quiz.game.800coins";
    public static final String SKU_3 = "com.lanrevex.car.logo.quiz.game.4000coins";
    public static final String SKU_4 = "com.lanrevex.car.logo.quiz.game.10000coins";
    public static final String SKU_5 = "com.lanrevex.car.logo.quiz.game.20000coins";
    public static final String SKU_6 = "com.lanrevex.car.logo.quiz.game.50000coins";

    private static final String[] IN_APP_SKUS = {SKU_1,SKU_2,SKU_3,SKU_4,SKU_5,SKU_6};

    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> sku_list = Arrays.asList(SKU_1,SKU_2,SKU_3,SKU_4,SKU_5,SKU_6);

    /**
     * Returns the list of all in-app SKUs; the billing type is not used.
     */
    public static final List<String> getSkuList(String itemType) {
        // Each call wraps the same backing array in a new fixed-size view.
        return Arrays.asList(IN_APP_SKUS);
    }

}
