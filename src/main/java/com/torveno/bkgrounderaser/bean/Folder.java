package com.torveno.bkgrounderaser.bean;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.Locale;

// A folder on disk, ordered by sort order first and then by name (case-insensitive).
public class Folder implements Comparable<Folder> {
    private final File file;
    private final String overrideName;  // shown instead of the file name when set (may be null)
    private final int sortOrder; // compared before the name; a higher number goes later

    /**
     * overrideName only changes what toString shows. Ordering, equality and hashing always use the
     * file name, so two folders with different display names can still be equal.
     */
    public Folder(File file, String overrideName, int sortOrder) {
        this.file = file;
        this.overrideName = overrideName;
        this.sortOrder = sortOrder;
    }

    @Override
    public String toString() {
        return overrideName != null ? overrideName : file.getName();
    }

    /**
     * Sort order is compared first and the name only breaks ties. For example, (0,"Zeta") comes
     * before (1,"alpha"), and (0,"Beta") comes before (0,"alpha") only if their names say so,
     * ignoring case.
     */
    @Override
    public int compareTo(@NonNull Folder another) {
        if (this.sortOrder < another.sortOrder) {
            return -1;
        } else if (this.sortOrder > another.sortOrder) {
            return 1;
        }
        // The names are lower-cased with Locale.US so the order does not change with the device
        // language.
        return (this.file.getName().toLowerCase(Locale.US).compareTo(another.getFile().getName().toLowerCase(Locale.US)));
    }

    /**
     * This matches compareTo: it returns true exactly when compareTo returns 0. That keeps sorted
     * sets and maps consistent with equals.
     */
    @Override
    public boolean equals(Object another) {
        if (!(another instanceof Folder)) {
            return false;
        }
        Folder f = (Folder) another;
        if (this.sortOrder != f.sortOrder) {
            return false;
        }
        return this.file.getName().toLowerCase(Locale.US).equals(f.getFile().getName().toLowerCase(Locale.US));
    }

    /**
     * sortOrder is left out of the hash. This is still consistent, because equal folders always
     * share a lower-cased name.
     */
    @Override
    public int hashCode() {
        return this.file.getName().toLowerCase(Locale.US).hashCode();
    }

    public File getFile() {
        return this.file;
    }
}
