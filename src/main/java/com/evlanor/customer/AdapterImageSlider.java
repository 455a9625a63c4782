/*
 * Feeds the home screen's image slider. The library asks getCount for the number of slides, and
 * onCreateViewHolder builds one bare ImageView holder for a slide view. onBindViewHolder then has
 * Picasso load that position's URL into the holder's ImageView.
 */
package com.evlanor.customer;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evlanor.customer.modelClassSliderData.SliderData;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Slides of the home screen: each one an ImageView that Picasso fills from the slide's URL.
 */
public class AdapterImageSlider extends SliderViewAdapter<AdapterImageSlider.SliderAdapterViewHolder> {
    /**
     * The caller's list itself, not a copy, so later changes to it show up on the next count and
     * bind.
     */
    private final ArrayList<SliderData> mSliderItems;

    public AdapterImageSlider(Context context, ArrayList<SliderData> sliderDataArrayList) {
        this.mSliderItems = sliderDataArrayList;
    }

    @Override
    public SliderAdapterViewHolder onCreateViewHolder(ViewGroup parent) {
        // No layout is inflated: the ImageView is the whole slide, filling the slider and cropped
        // around its centre.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new SliderAdapterViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(SliderAdapterViewHolder viewHolder, int position) {
        // Picasso loads asynchronously and drops an earlier pending load into the same ImageView,
        // so a reused holder ends with this position's image.
        Picasso.get().load(mSliderItems.get(position).getImgUrl()).into(viewHolder.imageViewBackground);
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    static class SliderAdapterViewHolder extends SliderViewAdapter.ViewHolder {
        final ImageView imageViewBackground;

        SliderAdapterViewHolder(ImageView itemView) {
            super(itemView);
            imageViewBackground = itemView;
        }
    }
}
