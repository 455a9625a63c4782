/*
 * Gson fills referCode from the key refer_code inside fetch_refer_code's m object.
 */
package com.evlanor.customer.modelClassReferCodeFetch;

import com.google.gson.annotations.SerializedName;

public class M {
    @SerializedName("refer_code")
    private String referCode;

    public String getReferCode() {
        return referCode;
    }
}
