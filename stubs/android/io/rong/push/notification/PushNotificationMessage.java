// Stand-in for the RongCloud push SDK (io.rong.push): a pushed message's notice.
package io.rong.push.notification;

public class PushNotificationMessage {
    private final String targetId;
    private final String pushData;
    private final String senderName;

    PushNotificationMessage(String targetId, String pushData, String senderName) {
        this.targetId = targetId;
        this.pushData = pushData;
        this.senderName = senderName;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushData() {
        return pushData;
    }

    public String getSenderName() {
        return senderName;
    }
}
