/*
 * Tests the settings screen under Robolectric against the preference file the wallpaper reads. The
 * first test checks that the seek bars store at once, that the notch switch stores its flag and
 * shows the notch controls, and that a colour confirmed in ColorPickerDialog is stored and painted
 * on its swatch. The second test covers picking a background image: a good pick, a cancelled
 * change, turning it off, a cancelled first pick, and a pick that cannot be opened.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen.R;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class Borderlightapp_SettingsActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void storesSeekBarsNotchAndPickedColour() {
        Borderlightapp_SettingsActivity settings = Robolectric.buildActivity(Borderlightapp_SettingsActivity.class).setup().get();
        SharedPreferences stored = settings.getSharedPreferences("com.jaredrummler.android.colorpicker", Context.MODE_PRIVATE);
        SeekBar curveTop = settings.findViewById(R.id.seekbarCurveTop);
        // 70 matches the "curvetop" default that the wallpaper uses.
        assertEquals(70, curveTop.getProgress());
        curveTop.setProgress(120);
        // The value is stored as soon as the progress changes, with no save button.
        assertEquals(120, stored.getInt("curvetop", 0));

        assertEquals(View.GONE, settings.findViewById(R.id.layoutNotch).getVisibility());
        settings.findViewById(R.id.switchNotch).performClick();
        assertTrue(stored.getBoolean("enablenotch", false));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutNotch).getVisibility());

        settings.findViewById(R.id.txtColor3).performClick();
        // Runs the pending fragment transaction so the picker dialog is attached; the loop keeps
        // the last fragment, the picker.
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerDialog picker = null;
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            picker = (ColorPickerDialog) fragment;
        }
        picker.onColorChanged(Color.MAGENTA);
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.MAGENTA, stored.getInt("color.3", 0));
        GradientDrawable swatch = (GradientDrawable) settings.findViewById(R.id.txtColor3).getBackground();
        assertEquals(Color.MAGENTA, swatch.getColor().getDefaultColor());
    }

    @Test
    public void savesPickedBackgroundAndUnchecksOnCancel() throws Exception {
        Borderlightapp_SettingsActivity settings = Robolectric.buildActivity(Borderlightapp_SettingsActivity.class).setup().get();
        SharedPreferences stored = settings.getSharedPreferences("com.jaredrummler.android.colorpicker", Context.MODE_PRIVATE);
        ShadowActivity shadow = shadowOf(settings);
        Switch background = settings.findViewById(R.id.switchBackground);
        File picture = folder.newFile("picture.png");
        // A real 3000 x 4000 PNG written with the desktop ImageIO, so decoding has genuine data.
        ImageIO.write(new BufferedImage(3000, 4000, BufferedImage.TYPE_INT_RGB), "png", picture);

        background.performClick();
        // The picker intent is wrapped in a chooser; the ACTION_GET_CONTENT request sits in its
        // EXTRA_INTENT.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A good pick copies the image to border_light_background.png and sets both "enableimage"
        // and "newimage", the key that makes the wallpaper reload.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(new File(settings.getFilesDir(), "border_light_background.png").exists());
        assertTrue(stored.getBoolean("enableimage", false));
        assertTrue(stored.getBoolean("newimage", false));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutBackground).getVisibility());

        // Tapping the image to change it and then cancelling keeps the background.
        settings.findViewById(R.id.imageViewBG).performClick();
        // A cancel while changing an existing image keeps the switch, the flag and the controls as
        // they were.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(background.isChecked());
        assertTrue(stored.getBoolean("enableimage", false));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layoutBackground).getVisibility());

        background.performClick();
        // Turning the switch off clears the flag right away.
        assertFalse(stored.getBoolean("enableimage", true));
        background.performClick();
        // A cancel on a first pick shows a toast, unchecks the switch and hides the background
        // controls.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
        assertFalse(background.isChecked());
        assertFalse(stored.getBoolean("enableimage", true));
        assertEquals(View.GONE, settings.findViewById(R.id.layoutBackground).getVisibility());

        // A pick that cannot be opened counts as no pick.
        background.performClick();
        // The URI points at a file that was never created, so opening it fails.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(folder.getRoot(), "gone.png"))));
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
        assertFalse(background.isChecked());
        assertFalse(stored.getBoolean("enableimage", true));
    }
}
