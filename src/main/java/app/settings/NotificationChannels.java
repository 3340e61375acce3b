/*
 * Both methods use the same fixed channel id, so a notification built with applyChannelId goes to
 * the channel made by createChannel, once the caller has registered that channel with
 * NotificationManager; these channel APIs need Android 8.0 (API 26) or later.
 */
package app.settings;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public abstract class NotificationChannels
{
    public static NotificationChannel createChannel(CharSequence channelName)
    {
        return new NotificationChannel("Lanberel_channel_id",
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void applyChannelId(Notification.Builder nBuilder)
    {
        nBuilder.setChannelId("Lanberel_channel_id");
    }
}
