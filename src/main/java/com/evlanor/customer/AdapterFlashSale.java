/*
 * Binds flash-sale products to cards showing name, image, price with optional discount and a
 * sold-progress bar, and opens ProductDetailsFragment for a tapped card. Each field sits in its
 * own try block, so a missing value affects only that part of the card. Because holders are
 * recycled, every price branch resets visibility, strikethrough and text rather than relying on
 * layout defaults.
 */
package com.evlanor.customer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evlanor.customer.modelClassFlashSale.M;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdapterFlashSale extends RecyclerView.Adapter<AdapterFlashSale.MyViewHolder> {
    private String date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
    private Context mContext;
    private String mobile;
    private String password;
    private List<M> products;

    /**
     * The list is stored as given, not copied, so later changes by the caller show only after a
     * RecyclerView notify call.
     */
    public AdapterFlashSale(Context mContext, List<M> products, String mobile, String password) {
        this.mContext = mContext;
        this.products = products;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_flash_sale, parent, false);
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
            // The image path is the product's image value appended to a fixed base URL; Picasso
            // loads it asynchronously into the holder's view.
            String image_url = "https://images.example/img/products/" + this.products.get(position).getImage();
            Picasso.get().load(image_url).into(holder.productImage);
        } catch (NullPointerException e) {
        }
        try {
            // A null discount makes intValue() throw, and the catch below then treats the product
            // as having no discount data.
            if (this.products.get(position).getDiscount_percentage().intValue() == 0) {
                holder.price.setVisibility(View.VISIBLE);
                // Clearing the strikethrough bit matters because a recycled holder may still carry
                // it from a discounted product. INVISIBLE on the discounted slot keeps its space
                // so the layout does not shift.
                holder.price.setPaintFlags(holder.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price.setTextColor(Color.parseColor("#FF000000"));
                holder.price.setTypeface(holder.price.getTypeface(), Typeface.BOLD);
                holder.price.setText("৳ " + this.products.get(position).getPrice());
                holder.discounted_price.setVisibility(View.INVISIBLE);
                holder.discount_percentage.setText("");
            } else {
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setTypeface(null, Typeface.NORMAL);
                holder.price.setText("৳ " + this.products.get(position).getPrice());
                // Example: price 500, discounted price 425 and discount 15 show "৳ 500" struck
                // through, "৳ 425" and " -15%".
                holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.discounted_price.setVisibility(View.VISIBLE);
                holder.discounted_price.setText("৳ " + this.products.get(position).getDiscounted_price());
                holder.discount_percentage.setText(" -" + this.products.get(position).getDiscount_percentage() + "%");
            }
        } catch (NullPointerException e) {
            // Here the plain price moves into the discounted slot and the struck price view is
            // hidden.
            holder.price.setVisibility(View.GONE);
            holder.discounted_price.setVisibility(View.VISIBLE);
            holder.discounted_price.setText("৳ " + this.products.get(position).getPrice());
            holder.discount_percentage.setText("");
        }
        try {
            holder.progressBar.setProgress(this.products.get(position).getProgress_percent().intValue());
            // The sold count is initial minus current stock, so 50 and 38 give "12 Sold"; a null
            // progress or stock value skips the remaining updates.
            holder.progress_bar_text.setText((this.products.get(position).getInitialStock().intValue() - this.products.get(position).getCurrentStock().intValue()) + " Sold");
        } catch (NullPointerException e) {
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
                // Passes whichever price is on screen: the discounted slot when visible, which
                // also covers the null-discount case, else the plain price.
                arguments.putString("price", (holder.discounted_price.getVisibility() == View.VISIBLE ? holder.discounted_price : holder.price).getText().toString());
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
        private static final String TAG = AdapterFlashSale.MyViewHolder.class.getSimpleName();
        TextView discount_percentage;
        TextView discounted_price;
        CardView cardviewProduct;
        TextView name;
        TextView price;
        ImageView productImage;
        ProgressBar progressBar;
        TextView progress_bar_text;

        /**
         * Each child view is looked up once per holder, so binding only sets values.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.productName);
            this.price = itemView.findViewById(R.id.price);
            this.discounted_price = itemView.findViewById(R.id.discounted_price);
            this.discount_percentage = itemView.findViewById(R.id.discount_percentage);
            this.productImage = itemView.findViewById(R.id.productImage);
            this.cardviewProduct = itemView.findViewById(R.id.cardviewProduct);
            this.progressBar = itemView.findViewById(R.id.progress);
            this.progress_bar_text = itemView.findViewById(R.id.progress_bar_text);
        }

        public interface OnNoteListener {
            void onNoteClick(int i);

            void onPhoneCallClick();
        }
    }
}
