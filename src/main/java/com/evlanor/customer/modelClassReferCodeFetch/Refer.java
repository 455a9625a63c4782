/*
 * Gson model: result code e, and in m the refer code.
 */
package com.evlanor.customer.modelClassReferCodeFetch;

/** Answer of fetch_refer_code. */
public class Refer {
    private Integer e;
    private M m;

    public Integer getE() {
        return e;
    }

    public M getM() {
        return m;
    }
}
