/*
 * A mutable bean for one server category, all of whose fields are Strings. The three constructors
 * each fill a different subset (nothing, id with two icons, or id with a name), and setters fill
 * in the rest later.
 */
package com.dalrivio.publik.model;

/** A category of resources on the server. */
public class ISortApi {
    /**
     * Any field the chosen constructor does not set stays null until its setter runs; updatetime
     * is a String here, unlike the long used by IApiInfo.
     */
    private String id, name, nameEn, appkey, type, icon, iconChecked, iconUnchecked, updatetime;

    /**
     * Leaves every field null, for the setters to fill.
     */
    public ISortApi() {
    }

    /** A category shown by its icons (checked and unchecked) rather than a name. */
    public ISortApi(String id, String iconChecked, String iconUnchecked) {
        this.id = id;
        this.iconChecked = iconChecked;
        this.iconUnchecked = iconUnchecked;
    }

    /**
     * A category known by id and name only; its icons, type, appkey and English name stay null.
     */
    public ISortApi(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconChecked() {
        return iconChecked;
    }

    public void setIconChecked(String iconChecked) {
        this.iconChecked = iconChecked;
    }

    public String getIconUnchecked() {
        return iconUnchecked;
    }

    public void setIconUnchecked(String iconUnchecked) {
        this.iconUnchecked = iconUnchecked;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
