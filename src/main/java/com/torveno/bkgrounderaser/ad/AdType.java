/*
 * Declares AD_TYPE, a member-less annotation kept only in source.
 */
package com.torveno.bkgrounderaser.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdType {

    @Retention(RetentionPolicy.SOURCE)
    public @interface AD_TYPE {
    }

}
