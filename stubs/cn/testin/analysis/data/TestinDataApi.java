// Stand-in for the bundled analytics SDK's TestinDataApi (renamed package, not served): no
// analytics are collected or sent, so start-up does nothing.
package cn.testin.analysis.data;

import android.content.Context;

/**
 * Analytics start-up; nothing to start here.
 */
public class TestinDataApi {
    public static void init(Context context, String appKey, TestinDataConfig config) {
    }
}
