// Stand-in for a Play services internal type the bundled SDK files reference (not served): reads
// flag values; no flag provider is bundled, so every flag keeps its default.
package com.google.android.gms.flags;

import android.content.Context;

/**
 * Reads flag values.
 */
public class FlagLoader {
    /**
     * The flag's value; without a provider this is its default.
     */
    public <T> T getValue(Flag<T> flag) {
        return flag.getDefaultValue();
    }

    /**
     * No provider to load from a context.
     */
    public void initialize(Context context) {
    }
}
