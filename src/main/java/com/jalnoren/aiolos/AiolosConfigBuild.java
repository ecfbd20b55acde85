/*
 * Holds the SDK's startup settings, each written by a setter that returns this so calls chain, and
 * each read back by a getter. GlobalConfig.getConfig hands the object out. EventManager.initialize
 * reads lifeCycleFromApp to decide whether to follow activities itself. HeaderBuilder copies
 * platform, platform2, productID and projectID into every request header. String fields stay null
 * until set.
 */
package com.jalnoren.aiolos;

/**
 * SDK config an app fills with chained setters and hands to Aiolos.startup.
 */
public class AiolosConfigBuild {

    private String appKey;
    private String channel;
    private String platform;
    private String platform2;
    private String productID;
    private String projectID;
    /**
     * Starts true; the tests show that with it false the identifiers read back empty and the SDK
     * header is null.
     */
    private boolean enableToInit = true;
    private boolean lifeCycleFromApp = false;

    public String getAppKey() {
        return appKey;
    }

    public AiolosConfigBuild setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public AiolosConfigBuild setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public AiolosConfigBuild setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getPlatform2() {
        return platform2;
    }

    public AiolosConfigBuild setPlatform2(String platform2) {
        this.platform2 = platform2;
        return this;
    }

    public String getProductID() {
        return productID;
    }

    public AiolosConfigBuild setProductID(String productID) {
        this.productID = productID;
        return this;
    }

    public String getProjectID() {
        return projectID;
    }

    public AiolosConfigBuild setProjectID(String projectID) {
        this.projectID = projectID;
        return this;
    }

    public boolean isEnableToInit() {
        return enableToInit;
    }

    public AiolosConfigBuild setEnableToInit(boolean enableToInit) {
        this.enableToInit = enableToInit;
        return this;
    }

    /**
     * true: the app calls Aiolos.onCreate..onDestory itself; false: the SDK follows the activities
     */
    public boolean isLifeCycleFromApp() {
        return lifeCycleFromApp;
    }

    /**
     * Read only in EventManager.initialize, so a change made after that has no effect on how the
     * lifecycle is followed.
     */
    public AiolosConfigBuild setLifeCycleFromApp(boolean lifeCycleFromApp) {
        this.lifeCycleFromApp = lifeCycleFromApp;
        return this;
    }
}
