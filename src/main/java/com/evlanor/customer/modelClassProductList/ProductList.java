package com.evlanor.customer.modelClassProductList;

import java.util.List;

/** Answer of the product_list_* calls. */
public class ProductList {
    private Integer e;
    private List<M> m;

    public List<M> getM() {
        return m;
    }
}
