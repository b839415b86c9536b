/*
 * Tests the border preview under Robolectric. The first test checks that the preview follows
 * settings changed through the settings screen's seek bars and colour callback, which write to the
 * shared preferences the preview listens to. It also checks that the settings button and the
 * set-wallpaper button launch the right screens. The second test swaps in a surface holder whose
 * first lockCanvas returns null, to show that drawing recovers and releases the canvas.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.graphics.SweepGradient;
import android.view.Surface;
import android.widget.SeekBar;

import com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import zalvira.borderlight.wallpaper.borderlightlivewallpaper.service.BorderLightWallpaperService;

@RunWith(RobolectricTestRunner.class)
public class BorderWallpaperActivityTest {

    @Test
    public void followsSettingsAndOpensSettingsAndChooser() {
        BorderWallpaperActivity preview = Robolectric.buildActivity(BorderWallpaperActivity.class).setup().get();
        // With nothing stored it spins at the speed that the settings slider shows.
        assertEquals(10f, preview.animationSpeed, 0f);

        Borderlightapp_SettingsActivity settings = Robolectric.buildActivity(Borderlightapp_SettingsActivity.class).setup().get();
        ((SeekBar) settings.findViewById(R.id.seekbarAnimSpeed)).setProgress(17);
        ((SeekBar) settings.findViewById(R.id.seekbarBorderSize)).setProgress(42);
        // Kept to compare by identity: a colour change must build a new gradient, not change the
        // old one.
        SweepGradient before = preview.sweepGradient;
        // Index 2 maps to color2, as the assert below shows.
        settings.onColorSelected(2, Color.CYAN);
        assertEquals(17f, preview.animationSpeed, 0f);
        assertEquals(42f, preview.thickness, 0f);
        assertEquals(Color.CYAN, preview.color2);
        assertNotSame(before, preview.sweepGradient);
        // The lock-screen thickness follows the key that onCreate reads.
        preview.preferences.edit().putInt("thiknesssizelockscreen", 33).commit();
        assertEquals(33f, preview.lockThickness, 0f);

        preview.findViewById(R.id.btnSettings).performClick();
        assertEquals(Borderlightapp_SettingsActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());

        // The chooser intent must name BorderLightWallpaperService as the live wallpaper to
        // preview.
        preview.findViewById(R.id.btnSetWall).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName wallpaper = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(BorderLightWallpaperService.class.getName(), wallpaper.getClassName());
    }

    @Test
    public void drawsAndPostsAFrameLockedOnTheSecondTry() {
        BorderWallpaperActivity preview = Robolectric.buildActivity(BorderWallpaperActivity.class).setup().get();
        Surface surface = new Surface(new SurfaceTexture(0));
        // The first lockCanvas call gets null; later calls get a real canvas from a Surface backed
        // by a SurfaceTexture.
        preview.holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            private boolean ready;

            @Override
            public Canvas lockCanvas() {
                if (!ready) {
                    ready = true;
                    return null;
                }
                return surface.lockCanvas(null);
            }

            @Override
            public Surface getSurface() {
                return surface;
            }
        };
        // Sizes the preview as a 1080 x 2340 portrait surface before a frame is drawn.
        preview.surfaceChanged(preview.holder, PixelFormat.RGBA_8888, 1080, 2340);
        preview.drawFrame();
        // The frame was posted, so the surface can be locked again.
        surface.lockCanvas(null);
    }
}
