/*
 * Tests the notification listener that puts a border overlay window up through WindowManager when
 * a notification is posted. setUp clears the service's static view and window manager, turns the
 * feature on, grants the overlay permission and pauses the choreographer, then creates the
 * service. post() builds a notification with the given flags, delivers it and drains the main
 * looper. windowManager() exposes the views currently attached. The tests cover the default
 * gradient effect and the solid effect 2. They also cover removal after three 500 ms passes, how a
 * second notification extends the border, and notifications that are ignored.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.WindowManager;

import com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NotificationBorderServiceTest {

    private Context context;
    private SharedPreferences preferences;
    private NotificationBorderService service;

    @Before
    public void setUp() {
        // The service caches these in static fields, which outlive one test's application.
        NotificationBorderService.view = null;
        NotificationBorderService.wm = null;
        context = RuntimeEnvironment.getApplication();
        preferences = context.getSharedPreferences("com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen", Context.MODE_PRIVATE);
        // Lighting on is the starting state; ignoresOngoingNotificationsAndLightingOff turns it
        // off itself.
        preferences.edit().putBoolean("enableNotification", true).commit();
        // Makes Settings.canDrawOverlays report true for the overlay window.
        ShadowSettings.setCanDrawOverlays(true);
        // Animation frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        // The service is created only after the preferences and settings above are in place.
        service = Robolectric.setupService(NotificationBorderService.class);
    }

    private StatusBarNotification post(int flags) {
        Notification notification = new Notification();
        notification.flags = flags;
        // Posted under another package with id 1 and this process's uid and user.
        StatusBarNotification sbn = new StatusBarNotification("com.example.chat", "com.example.chat", 1, null,
                Process.myUid(), 0, notification, Process.myUserHandle(), null, System.currentTimeMillis());
        service.onNotificationPosted(sbn);
        // Runs the work the service posts; with the choreographer paused, animation frames still
        // wait for the clock to move.
        shadowOf(Looper.getMainLooper()).idle();
        return sbn;
    }

    private ShadowWindowManagerImpl windowManager() {
        // The cast gives access to getViews(), the views added to the window manager and not yet
        // removed.
        return (ShadowWindowManagerImpl) shadowOf((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    }

    @Test
    public void showsGradientBorderForANotificationAndRemovesItAfterItsPasses() {
        post(0);
        assertEquals(1, windowManager().getViews().size());
        View overlay = windowManager().getViews().get(0);
        // Moving the clock 200 ms lets the first frames run, so the chosen view's visibility is
        // set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.shader).getVisibility());
        assertEquals(View.GONE, overlay.findViewById(R.id.edge).getVisibility());

        // Three passes of 500 ms each.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(windowManager().getViews().isEmpty());

        // A second notification keeps the border up until its own passes end.
        post(0);
        // Timing: the first post is at 0 ms and the second at 1000 ms. At 1800 ms the first post's
        // 1500 ms of passes are over, yet one view, not two, must remain. At 2800 ms, 1800 ms
        // after the second post, its passes have ended too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        post(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, windowManager().getViews().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(windowManager().getViews().isEmpty());
    }

    @Test
    public void solidEffectStrokesTheEdgeView() {
        // Effect 2 selects the solid edge, drawn with a stroke 30 thick.
        preferences.edit().putInt("effect", 2).putInt("thickness", 30).commit();
        post(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View overlay = windowManager().getViews().get(0);
        assertEquals(View.GONE, overlay.findViewById(R.id.shader).getVisibility());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.edge).getVisibility());
        // The stroke is carried by a GradientDrawable background on the edge view.
        assertTrue(overlay.findViewById(R.id.edge).getBackground() instanceof GradientDrawable);
    }

    @Test
    public void ignoresOngoingNotificationsAndLightingOff() {
        // A notification with FLAG_ONGOING_EVENT set must not bring up an overlay.
        post(Notification.FLAG_ONGOING_EVENT);
        assertTrue(windowManager().getViews().isEmpty());

        // With lighting off, even an ordinary notification adds no view.
        preferences.edit().putBoolean("enableNotification", false).commit();
        post(0);
        assertTrue(windowManager().getViews().isEmpty());
    }
}
