// Stand-in for the native-library loader of the OpenGL image-filter library org.wysaid (not served on
// Maven Central): the filters here run in Java on the CPU, so there is no native library to load.
package org.wysaid.nativePort;

public class NativeLibraryLoader {

    /**
     * Nothing to load: the engine is plain Java.
     */
    public static void load() {
    }
}
