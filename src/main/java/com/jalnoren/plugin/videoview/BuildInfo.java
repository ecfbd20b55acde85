package com.jalnoren.plugin.videoview;

/**
 * <pre>
 *     desc   : 此类用于插件构建信息
 * </pre>
 */
public final class BuildInfo {
    /**
     * 是否为调试模式
     */
    public static final boolean DEBUG = false;
    /**
     * 包名
     */
    public static final String APPLICATION_ID = "com.jalnoren.plugin.videoview";
    /**
     * 构建模式
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 版本名
     */
    public static final String VERSION_NAME = "9.57.70.00";

    /**
     * 版本码
     */
    public static final int VERSION_CODE = 9577000;
}
