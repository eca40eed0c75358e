/*
 * Declares ADVERTISERS, a member-less annotation kept only in source, inside an empty class.
 */
package com.torveno.bkgrounderaser.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Advertisers {
    @Retention(RetentionPolicy.SOURCE)
    public @interface ADVERTISERS {
    }
}
