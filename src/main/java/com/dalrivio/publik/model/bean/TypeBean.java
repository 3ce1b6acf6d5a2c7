package com.dalrivio.publik.model.bean;

/** A category of the template server (catlist): its id, kind and name. */
public class TypeBean {
    private String id;
    private String type;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
