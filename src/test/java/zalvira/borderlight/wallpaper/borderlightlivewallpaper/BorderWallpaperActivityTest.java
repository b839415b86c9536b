package zalvira.borderlight.wallpaper.borderlightlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.SweepGradient;
import android.widget.SeekBar;

import com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        SweepGradient before = preview.sweepGradient;
        settings.onColorSelected(2, Color.CYAN);
        assertEquals(17f, preview.animationSpeed, 0f);
        assertEquals(42f, preview.thickness, 0f);
        assertEquals(Color.CYAN, preview.color2);
        assertNotSame(before, preview.sweepGradient);

        preview.findViewById(R.id.btnSettings).performClick();
        assertEquals(Borderlightapp_SettingsActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());

        preview.findViewById(R.id.btnSetWall).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        ComponentName wallpaper = chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(BorderLightWallpaperService.class.getName(), wallpaper.getClassName());
    }
}
