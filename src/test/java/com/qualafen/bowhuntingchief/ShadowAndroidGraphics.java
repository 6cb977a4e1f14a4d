package com.qualafen.bowhuntingchief;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's part under Robolectric: there is no GPU, so the GL 2.0 check passes and the GL handshakes are skipped. */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation protected boolean checkGL20() { return true; }
    @Implementation protected void pause() {}
    @Implementation protected void destroy() {}
}
