// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// settings a client builder receives; the bundled files only pass it on.
package com.google.android.gms.common.internal;

/**
 * Settings of an API client.
 */
public final class ClientSettings {
}
