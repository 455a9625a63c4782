/*
 * Gson fills m with one entry per flash-sale product.
 */
package com.evlanor.customer.modelClassFlashSale;

import java.util.List;

/** Answer of flash_sale. */
public class FlashSale {
    private Integer e;
    private List<M> m;

    public List<M> getM() {
        return m;
    }
}
