/*
 * Tests the launcher screen under Robolectric. Clicking grid position 2 must open the video
 * preview with R.raw.wall3, and the border light button must open BorderWallpaperActivity. Turning
 * the lighting switch on must store the flag and open both permission screens. A second instance
 * of the screen must restore the switch as checked.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BorderlightappMainActivityTest {

    @Test
    public void listsWallpapersOpensScreensAndStoresLighting() {
        BorderlightappMainActivity activity = Robolectric.buildActivity(BorderlightappMainActivity.class).setup().get();
        // Lets the RecyclerView lay out its items, so the view holder lookup below finds one.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // One tile per bundled wallpaper video.
        assertEquals(14, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent preview = shadow.getNextStartedActivity();
        assertEquals(BorderlightappCustomWallpaperViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(R.raw.wall3, preview.getIntExtra("CustomWallpaper", 0));

        activity.findViewById(R.id.btnBorderLight).performClick();
        assertEquals(BorderWallpaperActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        Switch lighting = activity.findViewById(R.id.switchNotification);
        // performClick toggles the switch, which fires the listener and so stores the flag and
        // requests access.
        lighting.performClick();
        assertTrue(activity.getSharedPreferences("com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen", Context.MODE_PRIVATE)
                .getBoolean("enableNotification", false));
        // Neither notification access nor the overlay is granted yet: both system screens open,
        // notification access on top.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadow.getNextStartedActivity().getAction());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadow.getNextStartedActivity().getAction());

        // A fresh instance reads the stored flag; the switch is restored before its listener is
        // attached, so no screen opens here.
        BorderlightappMainActivity reopened = Robolectric.buildActivity(BorderlightappMainActivity.class).setup().get();
        assertTrue(((Switch) reopened.findViewById(R.id.switchNotification)).isChecked());
    }
}
