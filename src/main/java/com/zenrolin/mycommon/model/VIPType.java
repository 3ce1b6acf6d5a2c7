package com.zenrolin.mycommon.model;

/**
 * A VIP plan: its name and prices, a line about it and the jingle of its limited-time offer.
 */
public class VIPType {
    private String id;
    private String name;
    private String price;
    private String oldPrice;
    private String description;
    private String jingle;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getDescription() {
        return description;
    }

    public String getJingle() {
        return jingle;
    }
}
