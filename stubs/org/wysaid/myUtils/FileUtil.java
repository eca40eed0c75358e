// Stand-in for the file helper of the native OpenGL image-filter library org.wysaid (not served on
// Maven Central): gives the library's working folder on external storage.
package org.wysaid.myUtils;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * The folder "libCGE" on external storage, created when missing.
     */
    public static String getPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "libCGE");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
