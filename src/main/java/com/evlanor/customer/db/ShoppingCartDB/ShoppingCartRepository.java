/*
 * Wraps the cart DAO so callers can read and change stored cart items without touching the
 * database directly. The constructor takes the DAO from the shared database instance and asks it
 * once for the live list of all items, which getAllItems then hands out unchanged. Each write
 * method starts a new one-shot AsyncTask that runs the matching DAO call in doInBackground, away
 * from the calling thread, and returns at once without waiting for or reporting the result.
 */
package com.evlanor.customer.db.ShoppingCartDB;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.List;

public class ShoppingCartRepository {

    private ShoppingCartDao shoppingCartDao;
    /**
     * Fetched a single time in the constructor, so every caller of getAllItems shares this one
     * LiveData object instead of starting a new query.
     */
    private LiveData<List<ShoppingCart>> allItems;
    private ShoppingCart shoppingCart;

    public ShoppingCartRepository(Application application) {
        ShoppingCartDatabase database = ShoppingCartDatabase.getInstance(application);
        shoppingCartDao = database.shoppingCartDao();
        allItems = shoppingCartDao.getAllCartItems();
    }

    /**
     * Returns before the row is necessarily stored, so callers should watch allItems rather than
     * read back right away.
     */
    public void insert(ShoppingCart shoppingCart){
        new InsertItemAsyncTask(shoppingCartDao).execute(shoppingCart);
    }

    public void update(ShoppingCart shoppingCart){
        new UpdateCartAsyncTask(shoppingCartDao).execute(shoppingCart);
    }

    public void delete(ShoppingCart shoppingCart){
        new DeleteCartAsyncTask(shoppingCartDao).execute(shoppingCart);
    }

    public void deleteAllCartItems(){
        // Called with no arguments; the task's doInBackground ignores its parameter array.
        new DeleteAllCartAsyncTask(shoppingCartDao).execute();
    }

    public LiveData<List<ShoppingCart>> getAllItems(){
        return allItems;
    }


    /**
     * Static so the task holds only the DAO passed in, not the repository.
     */
    private static class InsertItemAsyncTask extends AsyncTask<ShoppingCart,Void,Void>{

        private ShoppingCartDao shoppingCartDao;

        private InsertItemAsyncTask(ShoppingCartDao shoppingCartDao) {
            this.shoppingCartDao = shoppingCartDao;
        }

        @Override
        protected Void doInBackground(ShoppingCart... shoppingCarts) {
            // Only the first element is read, and the public methods always pass exactly one item.
            shoppingCartDao.insert(shoppingCarts[0]);
            return null;
        }
    }

    private static class UpdateCartAsyncTask extends AsyncTask<ShoppingCart,Void,Void>{
        private ShoppingCartDao shoppingCartDao;

        private UpdateCartAsyncTask(ShoppingCartDao shoppingCartDao) {
            this.shoppingCartDao = shoppingCartDao;
        }

        @Override
        protected Void doInBackground(ShoppingCart... shoppingCarts) {
            shoppingCartDao.update(shoppingCarts[0]);
            return null;
        }
    }

    private static class DeleteCartAsyncTask extends AsyncTask<ShoppingCart,Void,Void>{
        private ShoppingCartDao shoppingCartDao;

        private DeleteCartAsyncTask(ShoppingCartDao shoppingCartDao) {
            this.shoppingCartDao = shoppingCartDao;
        }

        @Override
        protected Void doInBackground(ShoppingCart... shoppingCarts) {
            shoppingCartDao.delete(shoppingCarts[0]);
            return null;
        }
    }

    private static class DeleteAllCartAsyncTask extends AsyncTask<ShoppingCart,Void,Void>{
        private ShoppingCartDao shoppingCartDao;

        private DeleteAllCartAsyncTask(ShoppingCartDao shoppingCartDao) {
            this.shoppingCartDao = shoppingCartDao;
        }

        @Override
        protected Void doInBackground(ShoppingCart... shoppingCarts) {
            shoppingCartDao.deleteAllCartItems();
            return null;
        }
    }

}
