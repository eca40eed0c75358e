/*
 * Prefers the remote module whenever its version is nonzero and never compares versions; the local
 * lookup runs only if no remote version is found.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

// Uses the remote module if one is found, otherwise the local one.
final class RemoteFirstStrategy
  implements DynamiteModule.VersionPolicy
{
  @Override
  public final DynamiteModule.VersionPolicy.SelectionResult selectVersion(Context paramContext, String paramString, DynamiteModule.VersionPolicy.Loader paramLoader)
    throws DynamiteModule.LoadingException
  {
    DynamiteModule.VersionPolicy.SelectionResult localSelectionResult = new DynamiteModule.VersionPolicy.SelectionResult();
    localSelectionResult.remoteVersion = paramLoader.getVersion(paramContext, paramString, true);
    // A found remote leaves localVersion unset in the result.
    if (localSelectionResult.remoteVersion != 0)
    {
      localSelectionResult.selection = 1;
      return localSelectionResult;
    }
    localSelectionResult.localVersion = paramLoader.getLocalVersion(paramContext, paramString);
    // With both versions 0, selection stays at the initial value from SelectionResult.
    if (localSelectionResult.localVersion != 0) {
      localSelectionResult.selection = -1;
    }
    return localSelectionResult;
  }
}
