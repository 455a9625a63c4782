/*
 * Stand-in for the image-slider library's SliderView, which no registry here serves.
 * Written for this app from its callers: it shows the adapter's current slide and, while auto
 * cycle is on, moves to the next one (the previous one for right-to-left) every scroll time.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    private SliderViewAdapter<SliderViewAdapter.ViewHolder> adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;
    private int direction = LAYOUT_DIRECTION_LTR;
    private long scrollTimeMillis = 2000;
    private boolean autoCycle;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = adapter.getCount();
            position = (position + (direction == LAYOUT_DIRECTION_RTL ? count - 1 : 1)) % count;
            adapter.onBindViewHolder(holder, position);
            postDelayed(this, scrollTimeMillis);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        adapter = (SliderViewAdapter<SliderViewAdapter.ViewHolder>) sliderAdapter;
        removeAllViews();
        position = 0;
        holder = adapter.onCreateViewHolder(this);
        addView(holder.itemView);
        if (adapter.getCount() > 0) {
            adapter.onBindViewHolder(holder, position);
        }
        setAutoCycle(autoCycle);
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeMillis = seconds * 1000L;
        setAutoCycle(autoCycle);
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        removeCallbacks(next);
        if (autoCycle && adapter != null && adapter.getCount() > 0) {
            postDelayed(next, scrollTimeMillis);
        }
    }
}
