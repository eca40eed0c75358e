/*
 * Publishes an ads dynamite module's identity as two constants: its id string and its version
 * number.
 */
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.ads.dynamite;

import com.google.android.gms.common.util.DynamiteApi;
import com.google.android.gms.common.util.RetainForClient;

@DynamiteApi
@RetainForClient
public class ModuleDescriptor
{
  @RetainForClient
  public static final String MODULE_ID = "com.google.android.gms.ads.dynamite";
  /**
   * A compile-time constant, so classes that read it have the value inlined at compile time.
   */
  @RetainForClient
  public static final int MODULE_VERSION = 279;
}
