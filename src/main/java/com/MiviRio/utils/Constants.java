package com.MiviRio.utils;

/**
 * Singleton that holds shared string keys and two mutable flags. Screens set and read these flags
 * to coordinate list loading and a refresh of the personal centre after a track is added.
 */
public class Constants {

    private static Constants instance;

    public String welcomeSharedPrefsKey = "welcome";
    public String exit = "exit";
    public String cancel = "cancel";
    /** 列表正在刷新或加载更多 */
    public boolean refreshOrLoadMoreLoading;
    /** 新增了轨迹，返回个人中心时刷新 */
    public boolean addTrackStatus;

    public static synchronized Constants getInstance() {
        if (instance == null) {
            instance = new Constants();
        }
        return instance;
    }
}
