package com.dalrivio.api.manager;

/** The beauty panel's starting levels (0..1). */
public class FaceuConfig {
    public float blurLevel = 0.5f, colorLevel = 0.5f, cheekThinning = 0.3f, eyeEnlarging = 0.3f;
}
