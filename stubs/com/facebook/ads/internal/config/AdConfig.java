// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// the configuration an adapter is loaded with; the bundled files only pass it on.
package com.facebook.ads.internal.config;

/**
 * Configuration of an ad load.
 */
public class AdConfig {
}
