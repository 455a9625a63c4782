package com.evlanor.customer.modelClassSliderData;

/** One slide of the home screen's slider: an image URL. */
public class SliderData {
    private String imgUrl;

    public SliderData(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
