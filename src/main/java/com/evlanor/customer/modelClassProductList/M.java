package com.evlanor.customer.modelClassProductList;

/** One product; regular_refill_price is absent when the product has no regular price. */
public class M {
    private String name;
    private String image;
    private Integer refill_price;
    private Integer regular_refill_price;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Integer getRefill_price() {
        return refill_price;
    }

    public Integer getRegular_refill_price() {
        return regular_refill_price;
    }
}
