// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// a parcelable written field by field, with the source annotations that describe the fields.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * A parcelable in the field-id format of SafeParcelWriter / SafeParcelReader.
 */
public interface SafeParcelable extends Parcelable {
    /**
     * Names the creator class of the parcelable.
     */
    @interface Class {
        String creator();
    }

    /**
     * A written field.
     */
    @interface Field {
        int id();

        String getter() default "";
    }

    /**
     * The version field.
     */
    @interface VersionField {
        int id();
    }

    /**
     * The constructor the creator calls.
     */
    @interface Constructor {
    }

    /**
     * A constructor parameter and the field it takes.
     */
    @interface Param {
        int id();
    }
}
