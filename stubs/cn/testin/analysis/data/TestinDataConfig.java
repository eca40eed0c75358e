// Stand-in for the bundled analytics SDK's TestinDataConfig (renamed package, not served): the
// collection switches, which nothing reads since no analytics are collected.
package cn.testin.analysis.data;

/**
 * Fluent analytics options; each setter returns this config.
 */
public class TestinDataConfig {
    public TestinDataConfig openShake(boolean enabled) {
        return this;
    }

    public TestinDataConfig collectCrash(boolean enabled) {
        return this;
    }

    public TestinDataConfig collectNDKCrash(boolean enabled) {
        return this;
    }

    public TestinDataConfig collectLogCat(boolean enabled) {
        return this;
    }

    public TestinDataConfig collectANR(boolean enabled) {
        return this;
    }

    public TestinDataConfig setScreenshot(boolean enabled) {
        return this;
    }

    public TestinDataConfig collectUserSteps(boolean enabled) {
        return this;
    }
}
