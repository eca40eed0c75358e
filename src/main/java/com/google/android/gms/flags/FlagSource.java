/*
 * Declares source-only int constants for a flag's source, with 0 meaning unspecified.
 */
package com.google.android.gms.flags;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface FlagSource
{
  public static final int UNSPECIFIED = 0;
}
