/*
 * Tests the video preview under Robolectric. It registers the wall3 clip with ShadowMediaPlayer,
 * records every player created, and opens the screen with the "CustomWallpaper" extra. The
 * SurfaceView's fake holder callbacks are driven by hand to check that the player starts, loops,
 * is released and is recreated. The set-wallpaper button is pressed once with no chooser activity
 * installed and once with one, and then the back button.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import zalvira.borderlight.wallpaper.borderlightlivewallpaper.service.CustomWallpaperService;

@RunWith(RobolectricTestRunner.class)
public class BorderlightappCustomWallpaperViewActivityTest {

    @Test
    public void playsChosenVideoAndSetsItAsWallpaper() {
        Context context = RuntimeEnvironment.getApplication();
        // The same android.resource URI form the activity must use for the data source assert
        // below to match.
        DataSource wall3 = DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.wall3);
        // MediaInfo(1000, 0) gives the clip a 1000 ms duration and no preparation delay, so the
        // player can start at once.
        ShadowMediaPlayer.addMediaInfo(wall3, new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Players are recorded in creation order, so the last entry is always the newest.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        Intent intent = new Intent(context, BorderlightappCustomWallpaperViewActivity.class).putExtra("CustomWallpaper", R.raw.wall3);
        BorderlightappCustomWallpaperViewActivity activity = Robolectric.buildActivity(BorderlightappCustomWallpaperViewActivity.class, intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        // The fake holder never fires its callbacks by itself, so the test calls surfaceCreated on
        // each registered callback.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(wall3, shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // Leaving the screen ends the player; coming back starts a new one.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        // END is the state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Re-fetched because recreating the surface builds a new player.
        player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());

        // Nothing answers the chooser intent: a toast, but the choice is stored already.
        activity.findViewById(R.id.btnSetWall).performClick();
        assertEquals("Wallpaper not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The key is stored in the app's main preferences file, whether or not a chooser answers.
        assertEquals(R.raw.wall3, context.getSharedPreferences("com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen", Context.MODE_PRIVATE)
                .getInt("CustomWallpaper", 0));

        // Registering an activity with this action and the DEFAULT category makes the live
        // wallpaper intent resolvable; implicit startActivity intents carry CATEGORY_DEFAULT.
        ComponentName chooser = new ComponentName("com.android.wallpaper.livepicker", "LiveWallpaperChange");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(chooser, filter);
        activity.findViewById(R.id.btnSetWall).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        ComponentName wallpaper = started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(CustomWallpaperService.class.getName(), wallpaper.getClassName());

        // Back simply finishes the screen.
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
