// Stand-in for the RongCloud push SDK (io.rong.push): turns its broadcast into onNotificationMessageArrived.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    private static final String ACTION_MESSAGE_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the arrival action is handled, so onNotificationMessageClicked is never called
        // here, unlike in the push SDK.
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, PushType.RONG, new PushNotificationMessage(
                    intent.getStringExtra("targetId"), intent.getStringExtra("pushData"), intent.getStringExtra("senderName")));
        }
    }
}
