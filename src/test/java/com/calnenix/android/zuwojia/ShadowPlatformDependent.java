package com.calnenix.android.zuwojia;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 looks up android.os.Build through the JVM's system class loader, outside Robolectric's
 * sandbox, where Android's native code can't run. Under the host it looks it up in the sandbox.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    @Implementation
    protected static ClassLoader getSystemClassLoader() {
        return ShadowPlatformDependent.class.getClassLoader();
    }
}
