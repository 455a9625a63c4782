/*
 * Gives UI code a cart handle held in an AndroidViewModel, passing each insert, update and delete
 * straight to a ShoppingCartRepository built from the application.
 */
package com.evlanor.customer.db.ShoppingCartDB;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class ShoppingCartViewModel extends AndroidViewModel {

    private ShoppingCartRepository repository;
    private LiveData<List<ShoppingCart>> allCartItems;

    public ShoppingCartViewModel(@NonNull Application application) {
        super(application);
        repository = new ShoppingCartRepository(application);
        // Cached once here so every observer of getAllCartItems receives the same LiveData the
        // repository created.
        allCartItems = repository.getAllItems();
    }

    public void insert(ShoppingCart shoppingCart){
        repository.insert(shoppingCart);
    }
    public void update(ShoppingCart shoppingCart){
        repository.update(shoppingCart);
    }
    public void delete(ShoppingCart shoppingCart){
        repository.delete(shoppingCart);
    }
    public void deleteAllCartItems(){
        repository.deleteAllCartItems();
    }
    public LiveData<List<ShoppingCart>> getAllCartItems(){
        return allCartItems;
    }
}
