/*
 * Holds one service row of a store's list; it has no setters, so its values come only from the
 * parsed response and are read through the getters.
 */
package com.norneren.mall.model;

/**
 * A service in a store's service list.
 */
public class Serve {

    private int id;
    private String thumb;
    private String name;
    private String subtitle;
    private int bookingNumer;

    public int getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getBookingNumer() {
        return bookingNumer;
    }
}
