/*
 * Shows the shopping-cart list item layout on its own as a full screen, with no views bound and no
 * data loaded.
 */
package com.evlanor.customer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TemporaryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycler_item_shopping_cart);

    }
}
