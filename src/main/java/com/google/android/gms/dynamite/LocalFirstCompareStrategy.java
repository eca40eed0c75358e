/*
 * Chooses between a local and a remote module version by comparing both numbers, with local
 * winning ties. A version of 0 counts as not found, so the result is 0 when neither exists, -1 for
 * local and 1 for remote.
 */
package com.google.android.gms.dynamite;

import android.content.Context;

// Picks the remote module only when it is newer than the local one;
// the remote lookup flag is set only when no local module exists.
final class LocalFirstCompareStrategy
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
    // Ties go local: local 3 and remote 3 give -1, while local 0 and remote 2 fail this check and
    // give 1.
    if (localSelectionResult.localVersion >= localSelectionResult.remoteVersion)
    {
      localSelectionResult.selection = -1;
      return localSelectionResult;
    }
    localSelectionResult.selection = 1;
    return localSelectionResult;
  }
}
