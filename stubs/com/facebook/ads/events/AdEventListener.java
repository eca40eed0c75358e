// Stand-in for Audience Network's com.facebook.ads.events.AdEventListener (used only by the first
// commit's com.facebook.ads.internal.adapters.InterstitialAdapter$1): the container event
// listener type; its implementer declares its own callbacks.
package com.facebook.ads.events;

/**
 * Listener for an ad container's events.
 */
public interface AdEventListener {
}
