package com.evlanor.customer.db.ShoppingCartDB;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cart line: a product, by the id that Api.add_to_cart sends, and its quantity.
 */
@Entity(tableName = "shopping_cart")
public class ShoppingCart {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String productId;
    private int quantity;

    public ShoppingCart(String productId, int quantity) {
        this.productId = productId;
        this.quantity = quantity;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public int getQuantity() {
        return quantity;
    }
}
