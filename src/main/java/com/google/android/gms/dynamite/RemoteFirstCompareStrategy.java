/*
 * Chooses between local and remote module versions by comparison, with remote winning ties and 0
 * counting as not found. Returns selection 0 when neither exists, 1 for remote and -1 for local.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

// Picks the remote module unless the local one is newer;
// the remote lookup flag is set only when no local module exists.
final class RemoteFirstCompareStrategy
  implements DynamiteModule.VersionPolicy
{
  @Override
  public final DynamiteModule.VersionPolicy.SelectionResult selectVersion(Context paramContext, String paramString, DynamiteModule.VersionPolicy.Loader paramLoader)
    throws DynamiteModule.LoadingException
  {
    DynamiteModule.VersionPolicy.SelectionResult localSelectionResult = new DynamiteModule.VersionPolicy.SelectionResult();
    localSelectionResult.localVersion = paramLoader.getLocalVersion(paramContext, paramString);
    if (localSelectionResult.localVersion != 0) {
      localSelectionResult.remoteVersion = paramLoader.getVersion(paramContext, paramString, false);
    } else {
      localSelectionResult.remoteVersion = paramLoader.getVersion(paramContext, paramString, true);
    }
    if ((localSelectionResult.localVersion == 0) && (localSelectionResult.remoteVersion == 0))
    {
      localSelectionResult.selection = 0;
      return localSelectionResult;
    }
    // Ties go remote: local 3 and remote 3 give 1, while local 5 and remote 2 fall through to -1
    // below.
    if (localSelectionResult.remoteVersion >= localSelectionResult.localVersion)
    {
      localSelectionResult.selection = 1;
      return localSelectionResult;
    }
    localSelectionResult.selection = -1;
    return localSelectionResult;
  }
}
