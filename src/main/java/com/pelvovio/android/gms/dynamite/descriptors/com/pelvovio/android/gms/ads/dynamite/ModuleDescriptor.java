package com.pelvovio.android.gms.dynamite.descriptors.com.pelvovio.android.gms.ads.dynamite;

import com.pelvovio.android.gms.common.util.DynamiteApi;
import com.pelvovio.android.gms.common.util.RetainForClient;

@DynamiteApi
@RetainForClient
public class ModuleDescriptor
{
  /**
   * MODULE_ID repeats the package suffix of this descriptor; keep the two in step if either is
   * renamed.
   */
  @RetainForClient
  public static final String MODULE_ID = "com.pelvovio.android.gms.ads.dynamite";
  @RetainForClient
  public static final int MODULE_VERSION = 279;
}
