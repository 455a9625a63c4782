package com.evlanor.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Opened by a click on a product card of either product adapter. It shows the "name" and "price"
 * arguments that the card passes.
 */
public class ProductDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.fragment_product_details, container, false);
        view.setText(getArguments().getString("name") + "\n" + getArguments().getString("price"));
        return view;
    }
}
