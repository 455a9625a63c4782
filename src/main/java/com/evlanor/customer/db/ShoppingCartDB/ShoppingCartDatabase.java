/*
 * Room builds the cart's single database file at schema version 1. getInstance is synchronized, so
 * two threads cannot build it twice. It builds on the application context, so the database holds
 * no reference to the caller's activity.
 */
package com.evlanor.customer.db.ShoppingCartDB;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The cart's database: one instance per process, on the application context.
 */
@Database(entities = {ShoppingCart.class}, version = 1, exportSchema = false)
public abstract class ShoppingCartDatabase extends RoomDatabase {
    private static ShoppingCartDatabase instance;

    public abstract ShoppingCartDao shoppingCartDao();

    public static synchronized ShoppingCartDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    ShoppingCartDatabase.class, "shopping_cart_database").build();
        }
        return instance;
    }
}
