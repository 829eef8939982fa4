// Stand-in for the RongCloud IM kit (io.rong.*): the user-info cache fed by the app's provider.
package io.rong.imkit.userInfoCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongUserInfoManager {
    private static RongUserInfoManager instance = new RongUserInfoManager();
    private final Map<String, UserInfo> cache = new HashMap<>();
    private RongIM.UserInfoProvider provider;
    private boolean cacheProvided;

    public static void init() {
        instance = new RongUserInfoManager();
    }

    public static RongUserInfoManager getInstance() {
        return instance;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cache) {
        this.provider = provider;
        this.cacheProvided = cache;
    }

    public void setUserInfo(UserInfo info) {
        cache.put(info.getUserId(), info);
    }

    // the cached info, else the provider's answer (kept when the provider was set with cache true)
    public UserInfo getUserInfo(String userId) {
        UserInfo info = cache.get(userId);
        if (info == null && provider != null) {
            // Asks the provider at once on this thread; the kit asks in the background and returns
            // null meanwhile.
            info = provider.getUserInfo(userId);
            if (info != null && cacheProvided) {
                cache.put(userId, info);
            }
        }
        return info;
    }
}
