/*
 * Checks that ShoppingCartViewModel's insert, update, delete and deleteAllCartItems all show up in
 * the LiveData from getAllCartItems, observed by a TemporaryActivity. The observer stores each
 * emitted list in items, and await polls until a condition on that list holds.
 */
package com.evlanor.customer.db.ShoppingCartDB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import com.evlanor.customer.TemporaryActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartViewModelTest {
    /**
     * Null until the observer's first emission.
     */
    private final AtomicReference<List<ShoppingCart>> items = new AtomicReference<>();

    /**
     * Runs up to 500 rounds of idling the main looper and sleeping 10 ms, roughly 5 s in all.
     * Idling delivers posted LiveData values to the observer. The assert fails the test if the
     * condition never held.
     */
    private List<ShoppingCart> await(Predicate<List<ShoppingCart>> done) throws InterruptedException {
        for (int i = 0; i < 500 && (items.get() == null || !done.test(items.get())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.test(items.get()));
        return items.get();
    }

    @Test
    public void cartChangesShowInAllCartItems() throws Exception {
        TemporaryActivity activity = Robolectric.buildActivity(TemporaryActivity.class).setup().get();
        ShoppingCartViewModel viewModel = new ViewModelProvider(activity).get(ShoppingCartViewModel.class);
        viewModel.getAllCartItems().observe(activity, items::set);

        viewModel.insert(new ShoppingCart("p101", 1));
        viewModel.insert(new ShoppingCart("p202", 2));
        // The assertion relies on the list coming back in insertion order.
        List<ShoppingCart> two = await(list -> list.size() == 2);
        assertEquals("p101", two.get(0).getProductId());

        // Copying the stored row's id makes this an update of p101 rather than a new row.
        ShoppingCart changed = new ShoppingCart("p101", 5);
        changed.setId(two.get(0).getId());
        viewModel.update(changed);
        await(list -> list.size() == 2 && list.get(0).getQuantity() == 5);

        // two.get(1) carries the stored id of p202.
        viewModel.delete(two.get(1));
        assertEquals("p101", await(list -> list.size() == 1).get(0).getProductId());

        viewModel.insert(new ShoppingCart("p303", 1));
        // Waiting for two items first means the empty list seen next comes from
        // deleteAllCartItems.
        await(list -> list.size() == 2);
        viewModel.deleteAllCartItems();
        await(List::isEmpty);
    }
}
