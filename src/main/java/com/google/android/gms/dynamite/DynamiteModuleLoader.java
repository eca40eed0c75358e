/*
 * Implements the version lookup interface by forwarding each call unchanged to DynamiteModule's
 * static methods, so strategies get local and remote version numbers through one passed-in object.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

final class DynamiteModuleLoader
  implements DynamiteModule.VersionPolicy.Loader
{
  @Override
  public final int getLocalVersion(Context paramContext, String paramString)
  {
    return DynamiteModule.getLocalVersion(paramContext, paramString);
  }
  
  @Override
  public final int getVersion(Context paramContext, String paramString, boolean paramBoolean)
    throws DynamiteModule.LoadingException
  {
    return DynamiteModule.getRemoteVersion(paramContext, paramString, paramBoolean);
  }
}
