// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// version lookup of dynamite modules; no module is bundled or installed, so every version is 0.
package com.google.android.gms.dynamite;

import android.content.Context;

/**
 * Version lookup of dynamite modules and the policy that picks between a local and a remote one.
 */
public final class DynamiteModule {
    private DynamiteModule() {
    }

    /**
     * Version of the module bundled in the app; 0 means none.
     */
    public static int getLocalVersion(Context context, String moduleId) {
        return 0;
    }

    /**
     * Version of the module Play services offers; 0 means none.
     */
    public static int getRemoteVersion(Context context, String moduleId, boolean forceStaging) throws LoadingException {
        return 0;
    }

    /**
     * A module version could not be looked up.
     */
    public static class LoadingException extends Exception {
    }

    /**
     * Picks the local or the remote module.
     */
    public interface VersionPolicy {
        SelectionResult selectVersion(Context context, String moduleId, Loader loader) throws LoadingException;

        /**
         * Looks up the versions a policy compares.
         */
        interface Loader {
            int getLocalVersion(Context context, String moduleId);

            int getVersion(Context context, String moduleId, boolean forceStaging) throws LoadingException;
        }

        /**
         * The versions found and the pick: 1 remote, -1 local, 0 none.
         */
        class SelectionResult {
            public int localVersion = 0;
            public int remoteVersion = 0;
            public int selection = 0;
        }
    }
}
