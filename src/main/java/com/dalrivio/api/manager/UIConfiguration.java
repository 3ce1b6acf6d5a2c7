/*
 * Holds the editor's interface settings in public mutable fields, and Builder writes into one
 * instance that get() returns. Module visibility is stored the other way round: two EnumSets hold
 * the hidden modules. They start empty, so every module shows, and each visibility setter adds or
 * removes one member. Some settings are set in groups by one call: musicTypeUrl with musicUrl,
 * enableNewMV with newMvUrl, and the new cloud music URLs together with their credits.
 */
package com.dalrivio.api.manager;

/**
 * The editor's interface settings a draft keeps, and where the kit's screens fetch their lists
 * (music, filters, resources).
 */
public class UIConfiguration {
    /**
     * cloudMusicUrl, mCloudAuthorizationInfo, enableWatermark, enableBackground and subUrl have no
     * Builder setter and are set on the object itself.
     */
    public String cloudMusicUrl;
    public String newCloudMusicUrl;
    public String newCloudMusicTypeUrl;
    public String filterUrl;
    public String mCloudAuthorizationInfo;
    public boolean enableWatermark = true;
    public boolean enableBackground = true;
    /** Category list of the resources (templates); empty for none. */
    public String mResTypeUrl;
    /** List of the AE templates. */
    public String mAEUrl;
    /** Caption styles and fonts of the subtitle panel. */
    public String subUrl, fontUrl;
    /** Captions and special effects drawn outside the picture (over the whole frame). */
    public boolean enableTitlingAndSpecialEffectOuter;
    /**
     * Every flag here starts true except enableDraft, enableWizard, enableAutoRepeat,
     * useCustomAlbum and enableNewMV, which start false.
     */
    public boolean enableCollage = true, enableCover = true, enableGraffiti = true, enableSoundEffect = true,
            enableDewatermark = true, enableDraft, enableWizard, enableAutoRepeat, enableAlbumCamera = true,
            enableLocalMusic = true, useCustomAlbum, enableNewMV;
    /**
     * These all start at 0, and each has a matching Builder setter. No range is checked.
     */
    public int voiceLayoutType, albumSupportFormat, videoProportion, mediaCountLimit;
    public String effectUrl, titlingUrl, specialEffectsUrl, transitionUrl, newMusicUrl, musicTypeUrl,
            musicUrl, newMvUrl, cloudMusicArtist, cloudMusicHomeTitle, cloudMusicHomeUrl, cloudMusicSign,
            cloudMusicSignPicture;
    /** The editing and export modules, and the clip editing ones, each hidden when set false. */
    public final java.util.EnumSet<EditAndExportModules> hiddenEditModules = java.util.EnumSet.noneOf(EditAndExportModules.class);
    /**
     * The field is final, so the set object never changes, only its members. An empty set means no
     * clip editing module is hidden.
     */
    public final java.util.EnumSet<ClipEditingModules> hiddenClipModules = java.util.EnumSet.noneOf(ClipEditingModules.class);

    public enum EditAndExportModules {
        SOUNDTRACK, DUBBING, SOUND, MUSIC_MANY, FILTER, TITLING, SPECIAL_EFFECTS, EFFECTS, CLIP_EDITING
    }

    public enum ClipEditingModules {
        IMAGE_DURATION_CONTROL, EDIT, TRIM, VIDEO_SPEED_CONTROL, SPLIT, COPY, PROPORTION, SORT, TEXT, REVERSE,
        VOLUME, ROTATE, FLIPVERTICAL, FLIPHORIZONTAL, TRANSITION
    }

    /** Sets the fields of one configuration; get() hands it over. */
    public static class Builder {
        private final UIConfiguration c = new UIConfiguration();

        public Builder enableCollage(boolean b) { c.enableCollage = b; return this; }
        public Builder enableCover(boolean b) { c.enableCover = b; return this; }
        public Builder enableGraffiti(boolean b) { c.enableGraffiti = b; return this; }
        public Builder enableSoundEffect(boolean b) { c.enableSoundEffect = b; return this; }
        public Builder enableDewatermark(boolean b) { c.enableDewatermark = b; return this; }
        public Builder enableDraft(boolean b) { c.enableDraft = b; return this; }
        public Builder enableWizard(boolean b) { c.enableWizard = b; return this; }
        public Builder enableAutoRepeat(boolean b) { c.enableAutoRepeat = b; return this; }
        public Builder enableAlbumCamera(boolean b) { c.enableAlbumCamera = b; return this; }
        public Builder enableLocalMusic(boolean b) { c.enableLocalMusic = b; return this; }
        public Builder enableTitlingAndSpecialEffectOuter(boolean b) { c.enableTitlingAndSpecialEffectOuter = b; return this; }
        public Builder useCustomAlbum(boolean b) { c.useCustomAlbum = b; return this; }
        public Builder setVoiceLayoutType(int v) { c.voiceLayoutType = v; return this; }
        public Builder setAlbumSupportFormat(int v) { c.albumSupportFormat = v; return this; }
        public Builder setVideoProportion(int v) { c.videoProportion = v; return this; }
        public Builder setMediaCountLimit(int v) { c.mediaCountLimit = v; return this; }

        public Builder setEditAndExportModuleVisibility(EditAndExportModules m, boolean visible) {
            // Showing removes the module and hiding adds it, and a repeated call in the same
            // direction changes nothing. For example, hiding FILTER and then showing it leaves the
            // set empty again. Hiding a null module throws from EnumSet.add.
            if (visible) c.hiddenEditModules.remove(m); else c.hiddenEditModules.add(m);
            return this;
        }

        public Builder setClipEditingModuleVisibility(ClipEditingModules m, boolean visible) {
            // Works the same way as the edit and export module setter, but on the clip editing
            // set.
            if (visible) c.hiddenClipModules.remove(m); else c.hiddenClipModules.add(m);
            return this;
        }

        public Builder setEffectUrl(String url) { c.effectUrl = url; return this; }
        /**
         * Writes mResTypeUrl.
         */
        public Builder setResouceTypeUrl(String url) { c.mResTypeUrl = url; return this; }
        public Builder setAEUrl(String url) { c.mAEUrl = url; return this; }
        public Builder setTitlingUrl(String url) { c.titlingUrl = url; return this; }
        public Builder setFontUrl(String url) { c.fontUrl = url; return this; }
        public Builder setSpecialEffectsUrl(String url) { c.specialEffectsUrl = url; return this; }
        public Builder setFilterUrl(String url) { c.filterUrl = url; return this; }
        public Builder setTransitionUrl(String url) { c.transitionUrl = url; return this; }
        public Builder setNewMusicUrl(String url) { c.newMusicUrl = url; return this; }

        /**
         * Both fields are written together, so passing null for one of them clears it.
         */
        public Builder setSoundUrl(String typeUrl, String url) {
            c.musicTypeUrl = typeUrl;
            c.musicUrl = url;
            return this;
        }

        /**
         * The flag and the URL are always written together, so turning the module off also
         * replaces newMvUrl with the url given.
         */
        public Builder enableNewMV(boolean enable, String url) {
            c.enableNewMV = enable;
            c.newMvUrl = url;
            return this;
        }

        /** The cloud music lists (type and music urls) with the credits the music screen shows. */
        public Builder setNewCloudMusicUrl(String typeUrl, String url, String artist, String homeTitle, String homeUrl,
                                          String sign, String signPicture) {
            // Writes the two new cloud music URLs and the five credit fields. cloudMusicUrl, which
            // has no setter, is left as it is.
            c.newCloudMusicTypeUrl = typeUrl;
            c.newCloudMusicUrl = url;
            c.cloudMusicArtist = artist;
            c.cloudMusicHomeTitle = homeTitle;
            c.cloudMusicHomeUrl = homeUrl;
            c.cloudMusicSign = sign;
            c.cloudMusicSignPicture = signPicture;
            return this;
        }

        public UIConfiguration get() {
            return c;
        }
    }
}
