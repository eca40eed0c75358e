/*
 * Declares ADPLACEMENT, a member-less annotation kept only in source, inside an otherwise empty
 * class.
 */
package com.torveno.bkgrounderaser.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdPlacement {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ADPLACEMENT {
    }
}
