package com.qualafen.bowhuntingchief;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's part under Robolectric: libGDX 1.3.1 ships no native library for the JVM here. */
@Implements(className = "com.badlogic.gdx.utils.GdxNativesLoader", isInAndroidSdk = false)
public class ShadowGdxNativesLoader {
    @Implementation protected static void load() {}
}
