package com.evlanor.customer.modelClassSignUpOTP;

/** Answer of sign_up and login: the code e and, where a customer is meant, its id. */
public class Otp {
    private Integer e;
    private M m;

    public Integer getE() {
        return e;
    }

    public M getM() {
        return m;
    }
}
