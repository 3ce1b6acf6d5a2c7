package com.zenrolin.mycommon.model;

/**
 * An entry of a tool grid: its name and its icon.
 */
public class ItemViewModel {
    private final String name;
    private final int resource;

    public ItemViewModel(String name, int resource) {
        this.name = name;
        this.resource = resource;
    }

    public String getName() {
        return name;
    }

    public int getResource() {
        return resource;
    }
}
