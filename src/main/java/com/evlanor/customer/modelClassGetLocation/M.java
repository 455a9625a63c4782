/*
 * Gson model of a stored position; JSON key "long" fills longitude.
 */
package com.evlanor.customer.modelClassGetLocation;

import com.google.gson.annotations.SerializedName;

public class M {
    private Double lat;
    @SerializedName("long")
    private Double longitude;
}
