/*
 * Room generates this interface for the shopping_cart table. Update and delete match a line by its
 * id. getAllCartItems returns LiveData that Room refreshes whenever the table changes.
 */
package com.evlanor.customer.db.ShoppingCartDB;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ShoppingCartDao {
    @Insert
    void insert(ShoppingCart shoppingCart);

    @Update
    void update(ShoppingCart shoppingCart);

    @Delete
    void delete(ShoppingCart shoppingCart);

    @Query("DELETE FROM shopping_cart")
    void deleteAllCartItems();

    @Query("SELECT * FROM shopping_cart")
    LiveData<List<ShoppingCart>> getAllCartItems();
}
