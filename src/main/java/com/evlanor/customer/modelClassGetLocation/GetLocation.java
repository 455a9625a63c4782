package com.evlanor.customer.modelClassGetLocation;

/** Answer of get_location: the code e and the stored position. */
public class GetLocation {
    private Integer e;
    private M m;
}
