// Stand-in for the RongCloud IM kit (io.rong.*): the connected user.
package io.rong.imkit;

import io.rong.imlib.model.UserInfo;

public class RongContext {
    private static final RongContext instance = new RongContext();
    UserInfo currentUserInfo;

    public static RongContext getInstance() {
        return instance;
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }
}
