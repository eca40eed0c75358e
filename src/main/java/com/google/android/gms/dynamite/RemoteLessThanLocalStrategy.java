/*
 * Fetches both versions up front and picks remote unless local is strictly greater, the same shape
 * as the local-preferring variant but with ties resolved toward remote.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

// Picks the remote module unless the local one is newer.
final class RemoteLessThanLocalStrategy
  implements DynamiteModule.VersionPolicy
{
  @Override
  public final DynamiteModule.VersionPolicy.SelectionResult selectVersion(Context paramContext, String paramString, DynamiteModule.VersionPolicy.Loader paramLoader)
    throws DynamiteModule.LoadingException
  {
    DynamiteModule.VersionPolicy.SelectionResult localSelectionResult = new DynamiteModule.VersionPolicy.SelectionResult();
    localSelectionResult.localVersion = paramLoader.getLocalVersion(paramContext, paramString);
    localSelectionResult.remoteVersion = paramLoader.getVersion(paramContext, paramString, true);
    // Selection becomes 0 only when both are 0; local 0 with remote 2 gives 1, and local 5 with
    // remote 2 gives -1.
    if ((localSelectionResult.localVersion != 0) || (localSelectionResult.remoteVersion != 0))
    {
      if (localSelectionResult.remoteVersion >= localSelectionResult.localVersion)
      {
        localSelectionResult.selection = 1;
        return localSelectionResult;
      }
      localSelectionResult.selection = -1;
      return localSelectionResult;
    }
    localSelectionResult.selection = 0;
    return localSelectionResult;
  }
}
