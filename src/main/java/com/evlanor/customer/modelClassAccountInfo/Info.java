/*
 * Gson fills e, the result code, and m, the profile, from the JSON keys of the same names.
 */
package com.evlanor.customer.modelClassAccountInfo;

/** Answer of fetch_account_info. */
public class Info {
    private Integer e;
    private M m;

    public Integer getE() {
        return e;
    }

    public M getM() {
        return m;
    }
}
