/*
 * Binds product-list items to cards with name, image and refill price, adding a struck-through
 * regular refill price when one exists, and opens ProductDetailsFragment on tap with the displayed
 * name and refill price. Each field sits in its own try block, so a missing value affects only
 * that part of the card.
 */
package com.evlanor.customer;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evlanor.customer.modelClassProductList.M;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterMainActivityProductList extends RecyclerView.Adapter<AdapterMainActivityProductList.MyViewHolder> {
    private String date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
    private Context mContext;
    private String mobile;
    private String password;
    private List<M> products;

    public AdapterMainActivityProductList(Context mContext, List<M> products, String mobile, String password) {
        this.mContext = mContext;
        this.products = products;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_main_activity_product_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
            // An empty name falls back to "LPG"; a null list entry throws and shows "Customer"
            // instead.
            holder.name.setText(this.products.get(position).getName());
            if (holder.name.getText().length() == 0) {
                holder.name.setText("LPG");
            }
        } catch (NullPointerException nullPointerException) {
            holder.name.setText("Customer");
            nullPointerException.printStackTrace();
        }
        try {
            // The image path is the product's image value appended to a fixed base URL and loaded
            // asynchronously by Picasso.
            String image_url = "https://images.example/img/products/" + this.products.get(position).getImage();
            Picasso.get().load(image_url).into(holder.productImage);
        } catch (NullPointerException e) {
        }
        try {
            // An empty regular price hides the struck price; a null one throws in toString(), and
            // the catch hides it and shows only the refill price.
            if (this.products.get(position).getRegular_refill_price().toString().length() == 0) {
                holder.regular_price.setVisibility(View.GONE);
            } else {
                holder.regular_price.setVisibility(View.VISIBLE);
                // Example: regular 1450 and refill 1300 show "৳ 1450" struck through next to "৳
                // 1300".
                holder.regular_price.setText("৳ " + this.products.get(position).getRegular_refill_price());
                holder.regular_price.setPaintFlags(holder.regular_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.our_price.setText("৳ " + this.products.get(position).getRefill_price());
            }
        } catch (NullPointerException n) {
            holder.regular_price.setVisibility(View.GONE);
            holder.our_price.setText("৳ " + this.products.get(position).getRefill_price());
        }
        holder.cardviewProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item view's context must be an AppCompatActivity that hosts
                // fragment_container.
                AppCompatActivity activity = (AppCompatActivity) view.getContext();
                final ProductDetailsFragment fragment = new ProductDetailsFragment();
                Bundle arguments = new Bundle();
                arguments.putString("name", holder.name.getText().toString());
                // Sends the displayed refill price text, currency sign included, under the key
                // price.
                arguments.putString("price", holder.our_price.getText().toString());
                fragment.setArguments(arguments);
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so binding never reads it.
        if (this.products == null || this.products.size() == 0) {
            return 0;
        }
        return this.products.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private static final String TAG = AdapterMainActivityProductList.MyViewHolder.class.getSimpleName();
        CardView cardviewProduct;
        TextView name;
        TextView our_price;
        ImageView productImage;
        TextView regular_price;

        /**
         * Each child view is looked up once per holder, so binding only sets values.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.productName);
            this.regular_price = itemView.findViewById(R.id.regular_price);
            this.our_price = itemView.findViewById(R.id.our_price);
            this.productImage = itemView.findViewById(R.id.productImage);
            this.cardviewProduct = itemView.findViewById(R.id.cardviewProduct);
        }

        public interface OnNoteListener {
            void onNoteClick(int i);

            void onPhoneCallClick();
        }
    }
}
