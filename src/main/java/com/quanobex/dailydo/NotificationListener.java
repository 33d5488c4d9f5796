/*
 * Keeps the app object informed of the device's active media sessions, passing it the session
 * token of the first active controller, or null once none remain. The app object is fetched in
 * onCreate. The session-change listener is added when the notification listener connects and
 * removed when it disconnects, so session callbacks only arrive between those two events.
 */
package com.quanobex.dailydo;

import android.content.ComponentName;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.service.notification.NotificationListenerService;
import android.util.Log;

import java.util.List;

public class NotificationListener extends NotificationListenerService implements MediaSessionManager.OnActiveSessionsChangedListener
{
    private boolean connected;

    App app;

    private MediaSessionManager getMediaSessionManager()
    {
        return (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> list)
    {
        if (list.size() > 0)
        {
            Log.i("stuff", "found " + list.size() + " controllers");
            MediaController mediaController = list.get(0);
            app.setMediaSessionToken(mediaController.getSessionToken());
        }
        else
        {
            app.setMediaSessionToken(null);
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        app = App.get(getBaseContext());
    }

    @Override
    public void onListenerConnected()
    {
        super.onListenerConnected();
        Log.i("stuff", "connected");
        connected = true;

        // The ComponentName names this service itself, because the system hands active sessions
        // only to an enabled notification listener; this is why registration waits for the
        // connection.
        MediaSessionManager msm = getMediaSessionManager();
        // set listener
        msm.addOnActiveSessionsChangedListener(this, new ComponentName(this, NotificationListener.class));
    }

    @Override
    public void onListenerDisconnected()
    {
        Log.i("stuff", "disconnected");
        connected = false;
        MediaSessionManager msm = getMediaSessionManager();
        msm.removeOnActiveSessionsChangedListener(this);
        super.onListenerDisconnected();
    }
}
