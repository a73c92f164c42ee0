package com.garronex.littlepiano;

/**
 * 自动生成的 BuildConfig 类，提供构建信息
 */
public final class BuildConfig {
    // 是否为调试版本
    public static final boolean DEBUG = false;
    // 应用包名
    public static final String APPLICATION_ID = "com.garronex.littlepiano";
    // 构建类型
    public static final String BUILD_TYPE = "release";
    // 版本代码
    public static final int VERSION_CODE = 25;
    // 版本名称
    public static final String VERSION_NAME = "3.4";
}
