/*
 * Checks that the border wallpaper engine takes its colours, thickness and speed from the colour
 * picker's shared preferences and builds a border path for the surface size. It also checks that
 * the engine draws frames while it is visible, and that it takes in preference changes made after
 * it started. FrameCountingHolder stands in for the surface and counts canvas requests. That count
 * shows how many frames ran and whether hiding the wallpaper cancelled a pending one.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class BorderLightWallpaperServiceTest {

    /** A surface that can be drawn on for a few frames. */
    static class FrameCountingHolder extends ShadowSurfaceView.FakeSurfaceHolder {
        /**
         * frames counts every lockCanvas call, including those that get null; lockable is how many
         * calls get a canvas.
         */
        int frames, lockable = 3;

        @Override
        public Canvas lockCanvas() {
            // With the post-increment, calls 0, 1 and 2 get a fresh 1080x1920 canvas, and the
            // fourth call and every later one get null.
            return frames++ < lockable ? new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)) : null;
        }
    }

    @Test
    public void drawsBorderFromSettingsAndFollowsChanges() {
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes at once, so the engine sees these values when it is created.
        context.getSharedPreferences("com.jaredrummler.android.colorpicker", Context.MODE_PRIVATE).edit()
                .putInt("color.1", Color.MAGENTA).putInt("thiknesssize", 35).putInt("animationspeed", 4).commit();

        BorderLightWallpaperService.BorderLightEngine engine =
                (BorderLightWallpaperService.BorderLightEngine) Robolectric.setupService(BorderLightWallpaperService.class).onCreateEngine();
        FrameCountingHolder holder = new FrameCountingHolder();
        engine.onCreate(holder);
        // The surface size given here sets the path's bounds, and it matches the canvas size the
        // holder hands out.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
        assertEquals(Color.MAGENTA, engine.color1);
        assertEquals(35f, engine.thickness, 0f);
        assertEquals(4f, engine.animationSpeed, 0f);
        RectF bounds = new RectF();
        engine.border_path.computeBounds(bounds, true);
        // One pixel past every edge of the surface.
        assertEquals(new RectF(-1, -1, 1081, 1921), bounds);

        engine.onVisibilityChanged(true);
        // Idling runs the posted frames. Expecting four locks means three drawn frames and the
        // first null canvas, after which drawing stops.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, holder.frames);

        Path path = engine.border_path;
        // apply() is asynchronous, yet the assertions follow with no idle, so the engine must take
        // the change in as soon as the preference is written.
        context.getSharedPreferences("com.jaredrummler.android.colorpicker", Context.MODE_PRIVATE).edit()
                .putInt("color.3", Color.WHITE).putBoolean("enablenotch", true).apply();
        assertEquals(Color.WHITE, engine.color3);
        assertEquals(Color.MAGENTA, engine.color1);
        // Turning on enablenotch must replace the path object, not change it in place;
        // assertNotSame compares identity.
        assertNotSame(path, engine.border_path);

        // Hidden before the next frame runs: nothing is drawn.
        holder.frames = 0;
        // The frame posted by becoming visible must be dropped by hiding before the looper runs,
        // so no canvas is requested.
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, holder.frames);
    }
}
