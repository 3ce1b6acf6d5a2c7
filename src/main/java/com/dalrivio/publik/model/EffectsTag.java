package com.dalrivio.publik.model;

import com.alvaza.models.EffectType;

/** What an EffectInfo's tag holds: the effect's file, name, type and the kit's effect id. */
public class EffectsTag {
    private String file, name, type;
    private int id;

    public EffectsTag() {
    }

    public EffectsTag(String file, String name, String type, int id) {
        this.file = file;
        this.name = name;
        this.type = type;
        this.id = id;
    }

    public EffectsTag(String file, String name, EffectType type, int id) {
        this(file, name, type == null ? null : type.toString(), id);
    }

    public String getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    /** The effect's type (its category name, e.g. a freeze frame's). */
    public String getEffectType() {
        return type;
    }

    public void setEffectType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The kit's own effect id. */
    public int getNId() {
        return id;
    }

    private int index = -1;

    /** The effect's row in the panel's list of added effects. */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
