/*
 * customer_id arrives as a number; LoginActivity passes it on as a string extra.
 */
package com.evlanor.customer.modelClassSignUpOTP;

import com.google.gson.annotations.SerializedName;

public class M {
    @SerializedName("customer_id")
    private Integer customerId;

    public Integer getCustomerId() {
        return customerId;
    }
}
