package com.evlanor.customer.modelClassAccountInfo;

/** Profile fields; name and address are absent until the customer has set them. */
public class M {
    private String name;
    private String mobile;
    private String address;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }
}
