// Stand-in for the RongCloud push SDK (io.rong.push): where a push came from.
package io.rong.push;

public enum PushType {
    /**
     * The push SDK also names vendor channels such as HUAWEI and XIAOMI; only RONG exists here.
     */
    RONG
}
