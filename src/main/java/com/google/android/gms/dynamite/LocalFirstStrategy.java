/*
 * Selects the local module whenever its version is nonzero and never compares versions; the remote
 * lookup runs only when no local version is found.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

// Uses the local module if one is found, otherwise the remote one.
final class LocalFirstStrategy
  implements DynamiteModule.VersionPolicy
{
  @Override
  public final DynamiteModule.VersionPolicy.SelectionResult selectVersion(Context paramContext, String paramString, DynamiteModule.VersionPolicy.Loader paramLoader)
    throws DynamiteModule.LoadingException
  {
    DynamiteModule.VersionPolicy.SelectionResult localSelectionResult = new DynamiteModule.VersionPolicy.SelectionResult();
    localSelectionResult.localVersion = paramLoader.getLocalVersion(paramContext, paramString);
    // When local is found, remoteVersion is never fetched, so callers see it unset in the result.
    if (localSelectionResult.localVersion != 0)
    {
      localSelectionResult.selection = -1;
      return localSelectionResult;
    }
    localSelectionResult.remoteVersion = paramLoader.getVersion(paramContext, paramString, true);
    // If both versions are 0, selection is left at the value SelectionResult starts with.
    if (localSelectionResult.remoteVersion != 0) {
      localSelectionResult.selection = 1;
    }
    return localSelectionResult;
  }
}
