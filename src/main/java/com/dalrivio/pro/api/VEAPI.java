/*
 * Keeps the draft being edited on one shared instance and stores drafts as JSON rows of the kit's
 * database under the kind "draft". syncToDB serializes a draft with a Gson that also records the
 * runtime class of every Object-typed field, then adds the draft's folder and the flat list of its
 * clips' file paths, and writes the row keyed by the draft's id. readDraft parses a row back with
 * the same Gson, so those fields come back as their recorded classes rather than as plain maps.
 */
package com.dalrivio.pro.api;

import android.content.Context;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.publik.database.KitDatabase;
import com.dalrivio.publik.model.ShortVideoInfoImp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** The pro editor's drafts: the one being edited, and the draft table. */
public class VEAPI {
    /**
     * Also the kind that SdkEntry lists and deletes by; its Draft class reads these same rows,
     * taking its media list from the "media" property that syncToDB adds.
     */
    public static final String KIND_DRAFT = "draft";
    private static final VEAPI INSTANCE = new VEAPI();
    private static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new KeepsTagClasses()).create();
    private ShortVideoInfoImp current;

    public static VEAPI getInstance() {
        return INSTANCE;
    }

    /** The draft being edited, null for a new edit. */
    public ShortVideoInfoImp getShortVideoInfo() {
        return current;
    }

    public void setShortVideoInfo(ShortVideoInfoImp info) {
        current = info;
    }

    /** Writes the draft's row: the whole draft as saveDraft filled it, its folder and its clips' files. */
    public void syncToDB(Context context, ShortVideoInfoImp info) {
        // The tree goes through KeepsTagClasses first, so it may already carry "name@class"
        // properties before basePath and media are added.
        JsonObject json = GSON.toJsonTree(info).getAsJsonObject();
        json.addProperty("basePath", info.getBasePath());
        JsonArray media = new JsonArray();
        // Clips of all scenes are flattened in scene order into one array; a draft whose scenes
        // hold no media gets an empty array.
        for (Scene scene : info.getSceneList()) {
            for (MediaObject m : scene.getAllMedia()) media.add(m.getMediaPath());
        }
        json.add("media", media);
        // The key is the id as text, the same id SdkEntry later passes to readDraft and to the
        // delete.
        KitDatabase.get().replace(KIND_DRAFT, String.valueOf(info.getId()), json.toString());
    }

    /** The draft kept under id, as saveDraft filled it; null when there is none. */
    public ShortVideoInfoImp readDraft(Context context, String id) {
        if (id == null) return null;
        // Unlike syncToDB, this initializes the database itself, so it can be called before
        // anything else has touched it.
        KitDatabase.initilize(context);
        String json = KitDatabase.get().get(KIND_DRAFT, id);
        return json == null ? null : GSON.fromJson(json, ShortVideoInfoImp.class);
    }

    /**
     * Keeps the class of each value in a field typed Object (the models' tags: a scene's canvas, an
     * effect's item), so that it reads back as that class.
     */
    private static class KeepsTagClasses implements TypeAdapterFactory {
        private static final String CLASS = "@class";

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            final List<Field> tags = new ArrayList<>();
            // Walks the type and each superclass up to Object, gathering instance fields declared
            // exactly as Object.
            for (Class<?> c = type.getRawType(); c != null && c != Object.class; c = c.getSuperclass()) {
                // A type that is, or extends, a java.* class is left to Gson's own adapters.
                if (c.getName().startsWith("java")) return null;
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() == Object.class && !Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                        f.setAccessible(true);
                        tags.add(f);
                    }
                }
            }
            // Returning null lets Gson fall through to its usual adapter for types with no Object
            // fields.
            if (tags.isEmpty()) return null;
            // The adapter Gson would use without this factory; calling it instead of
            // gson.getAdapter avoids looping back into this factory.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    JsonElement json = delegate.toJsonTree(value);
                    for (Field f : tags) {
                        Object tag = value == null ? null : get(f, value);
                        // For example, a non-null field tag adds "tag@class" holding the value's
                        // runtime class name; a null field adds nothing.
                        if (tag != null) json.getAsJsonObject().addProperty(f.getName() + CLASS, tag.getClass().getName());
                    }
                    gson.toJson(json, out);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    JsonElement json = JsonParser.parseReader(in);
                    // The delegate reads each Object field as generic JSON values; the loop below
                    // replaces them.
                    T value = delegate.fromJsonTree(json);
                    for (Field f : tags) {
                        JsonElement name = value == null ? null : json.getAsJsonObject().get(f.getName() + CLASS);
                        if (name == null) continue;
                        try {
                            // Re-parses that field's JSON as the recorded class; a class that
                            // cannot be found surfaces as a JsonParseException.
                            f.set(value, gson.fromJson(json.getAsJsonObject().get(f.getName()), Class.forName(name.getAsString())));
                        } catch (ReflectiveOperationException e) {
                            throw new JsonParseException(e);
                        }
                    }
                    return value;
                }
            };
        }

        private static Object get(Field f, Object owner) {
            try {
                return f.get(owner);
            } catch (IllegalAccessException e) {
                throw new JsonParseException(e);
            }
        }
    }
}
