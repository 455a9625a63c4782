/*
 * Gson model of one flash-sale item. Most fields take the JSON key of their own name, and the
 * stock counts are mapped from snake-case keys. Each Integer stays null when its key is absent.
 * HomeActivityTest shows 50 initial and 20 current stock shown as "30 Sold".
 */
package com.evlanor.customer.modelClassFlashSale;

import com.google.gson.annotations.SerializedName;

/** One flash-sale product with its discount and stock. */
public class M {
    private String name;
    private String image;
    private Integer price;
    private Integer discounted_price;
    private Integer discount_percentage;
    private Integer progress_percent;
    /**
     * Maps the JSON key initial_stock onto the camel-case field; current_stock below works the
     * same way.
     */
    @SerializedName("initial_stock")
    private Integer initialStock;
    @SerializedName("current_stock")
    private Integer currentStock;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getDiscounted_price() {
        return discounted_price;
    }

    public Integer getDiscount_percentage() {
        return discount_percentage;
    }

    public Integer getProgress_percent() {
        return progress_percent;
    }

    public Integer getInitialStock() {
        return initialStock;
    }

    public Integer getCurrentStock() {
        return currentStock;
    }
}
