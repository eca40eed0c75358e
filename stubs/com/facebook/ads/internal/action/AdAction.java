// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// an action a clicked ad URI runs.
package com.facebook.ads.internal.action;

/**
 * Action of a clicked ad URI.
 */
public interface AdAction {
    void execute();
}
