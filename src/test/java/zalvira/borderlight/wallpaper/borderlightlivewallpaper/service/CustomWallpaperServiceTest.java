/*
 * Tests the video wallpaper engine. The first test stores a raw resource id in the app's shared
 * preferences under "CustomWallpaper" and registers media info for its android.resource URI. It
 * then checks that on surface creation the engine plays that video muted and looping. It also
 * checks that the engine pauses and resumes with visibility and releases the player when the
 * surface goes. A create listener collects every MediaPlayer built, because the engine does not
 * expose its player. The second test runs the engine with no stored video and passes if no call
 * throws.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;

import com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomWallpaperServiceTest {

    @Test
    public void playsStoredVideoMutedAndLoopedAndPausesWhileHidden() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen", Context.MODE_PRIVATE)
                .edit().putInt("CustomWallpaper", R.raw.wall5).commit();
        // The data source must match the URI the engine builds exactly, the package name followed
        // by the numeric resource id, or the shadow has no media info for it.
        DataSource wall5 = DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.wall5);
        // MediaInfo takes the duration and the preparation delay in milliseconds: a 1000 ms clip
        // that is ready at once.
        ShadowMediaPlayer.addMediaInfo(wall5, new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        WallpaperService.Engine engine = Robolectric.setupService(CustomWallpaperService.class).onCreateEngine();
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder();
        engine.onSurfaceCreated(holder);
        // The first player created belongs to the engine, since this test creates none itself.
        MediaPlayer player = players.get(0);
        assertEquals(wall5, shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // Zero volume on both channels is how muting shows.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(player).getRightVolume(), 0f);

        engine.onVisibilityChanged(false);
        assertFalse(player.isPlaying());
        engine.onVisibilityChanged(true);
        assertTrue(player.isPlaying());

        // The player goes with its surface, and a later visibility change leaves it alone.
        engine.onSurfaceDestroyed(holder);
        // END is the state MediaPlayer enters after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Called after release; the test passes only if the engine no longer touches the released
        // player.
        engine.onVisibilityChanged(true);
    }

    @Test
    public void staysBlankUntilAVideoIsStored() {
        WallpaperService.Engine engine = Robolectric.setupService(CustomWallpaperService.class).onCreateEngine();
        engine.onSurfaceCreated(new ShadowSurfaceView.FakeSurfaceHolder());
        // Nothing was stored under "CustomWallpaper", so the engine has nothing to play, and none
        // of these calls may throw.
        engine.onVisibilityChanged(true);
    }
}
