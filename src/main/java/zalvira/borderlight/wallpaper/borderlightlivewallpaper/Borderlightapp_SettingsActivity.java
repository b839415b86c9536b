/*
 * Settings screen for the border light effect, which stores every choice in one shared preferences
 * file under one key per setting. Seek bars are restored from saved values and then write each new
 * progress value through a listener that holds its key. Two switches show or hide the notch and
 * background sections. Four swatches open a color picker whose dialog id maps the result back to
 * its key. Picking a background goes through a content chooser with request code 101, and
 * onActivityResult scales the image to the screen, saves it as a PNG in app storage and flags it
 * in preferences.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;

import com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Borderlightapp_SettingsActivity extends AppCompatActivity implements ColorPickerDialogListener {


    private ImageButton btnBack;
    public SharedPreferences sharedPreferences;
    public LinearLayout layoutNotch,layoutBackground;
    private TextView txtColor1,txtColor2,txtColor3,txtColor4;
    private GradientDrawable color1Drawable, color2Drawable,color3Drawable, color4Drawable;
    private Switch switchNotch,switchBackground;
    private ImageView imageViewBG;
    /**
     * These mirror the switch states and are only read to pick branches. They are set from
     * preferences in onCreate and from the switch listeners.
     */
    public boolean notchEnabled, backgroundEnabled ;
    /**
     * Each setup call overwrites these with its own bar, so after onCreate they hold only the last
     * bar set up. The listeners carry their keys themselves.
     */
    private SeekBar notchSeekBar,sizeSeekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.borderlightapp_activity_settings);
        // A banner ad is loaded into the layout's ad view as soon as the screen is created.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The file name matches the color picker library's package. Every read and write in this
        // class goes to this same file, including the one in onActivityResult that reopens it by
        // name.
        sharedPreferences = getSharedPreferences("com.jaredrummler.android.colorpicker", MODE_PRIVATE);

        btnBack = findViewById(R.id.btnBack);
        switchNotch = findViewById(R.id.switchNotch);
        layoutNotch = findViewById(R.id.layoutNotch);
        switchBackground = findViewById(R.id.switchBackground);
        layoutBackground = findViewById(R.id.layoutBackground);
        imageViewBG = findViewById(R.id.imageViewBG);

        txtColor1 = findViewById(R.id.txtColor1);
        txtColor2 = findViewById(R.id.txtColor2);
        txtColor3 = findViewById(R.id.txtColor3);
        txtColor4 = findViewById(R.id.txtColor4);


        // Inside each call, progress is restored before the listener is attached, so restoring
        // writes nothing back.
        setupSeekBar(R.id.seekbarAnimSpeed,"animationspeed");
        setupSeekBar(R.id.seekbarBorderSize,"thiknesssize");
        setupSeekBar(R.id.seekbarCurveBottom,"curvebottom");
        setupSeekBar(R.id.seekbarCurveTop,"curvetop");

        setupNotchSeekBar(R.id.seekbarNotchWidth,"notchwidth");
        setupNotchSeekBar(R.id.seekbarNotchHeight,"notchheight");
        setupNotchSeekBar(R.id.seekbarNotchCurveTop,"notchradiustop");
        setupNotchSeekBar(R.id.seekbarNotchCurveBottom,"notchradiusbottom");
        setupNotchSeekBar(R.id.seekbarNotchBottomFullness,"notchfullnessbottom");
        setupNotchSeekBar(R.id.seekbarVisibilityHome,"imagevisibilityunlocked");
        setupNotchSeekBar(R.id.seekbarVisibilityLock,"imagevisibilitylocked");

        // The notch flag defaults to false when it was never saved.
        if (sharedPreferences.getBoolean("enablenotch",false)) {
            notchEnabled = true;
        } else {
            notchEnabled =false;
        }


        if (notchEnabled) {

            switchNotch.setChecked(sharedPreferences.getBoolean("enablenotch",true));
            layoutNotch.setVisibility(View.VISIBLE);


        } else {
            switchNotch.setChecked(sharedPreferences.getBoolean("enablenotch",false));
            layoutNotch.setVisibility(View.GONE);

        }
        // Attaching the listener after setChecked keeps the restored state from firing it. This
        // matters most for the background switch, whose listener opens the image chooser.
        switchNotch.setOnCheckedChangeListener(new NotchSwitchListener());

        if (sharedPreferences.getBoolean("enableimage",false))
        {
            backgroundEnabled =true;
            switchBackground.setChecked(sharedPreferences.getBoolean("enableimage",true));
            layoutBackground.setVisibility(View.VISIBLE);
            // The preview loads only when a saved background file exists in app storage; otherwise
            // the image view keeps its layout content.
            if (new File(getApplicationContext().getFilesDir() +File.separator+"border_light_background.png").exists()) {
                imageViewBG.setImageBitmap(BitmapFactory.decodeFile(getApplicationContext().getFilesDir() +File.separator+ "border_light_background.png"));
            }

        }else{
            backgroundEnabled =false;
            switchBackground.setChecked(sharedPreferences.getBoolean("enableimage",false));
            layoutBackground.setVisibility(View.GONE);
        }
        switchBackground.setOnCheckedChangeListener(new BackgroundSwitchListener());

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each swatch gets its own GradientDrawable, so onColorSelected can cast the background
        // back and recolor it in place. The unsaved defaults are opaque red, amber (255, 199, 0),
        // green and blue.
        color1Drawable = new GradientDrawable();
        color2Drawable = new GradientDrawable();
        color3Drawable = new GradientDrawable();
        color4Drawable = new GradientDrawable();
        color1Drawable.setColor(sharedPreferences.getInt("color.1",Color.argb(255, 255, 0, 0)));
        txtColor1.setBackground(color1Drawable);
        color2Drawable.setColor(sharedPreferences.getInt("color.2",Color.argb(255, 255, 199, 0)));
        txtColor2.setBackground(color2Drawable);
        color3Drawable.setColor(sharedPreferences.getInt("color.3",Color.argb(255, 0, 255, 0)));
        txtColor3.setBackground(color3Drawable);
        color4Drawable.setColor(sharedPreferences.getInt("color.4",Color.argb(255, 0, 0, 255)));
        txtColor4.setBackground(color4Drawable);
            txtColor1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dialog ids 1 to 4 tie each picker to one swatch and its key color.N. The
                    // dialog opens at the saved color with an alpha slider, so a stored color can
                    // be translucent.
                    ColorPickerDialog.newBuilder()
                            .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                            .setAllowPresets(false)
                            .setDialogId(1)
                            .setColor(sharedPreferences.getInt("color.1",Color.argb(255, 255, 0, 0)))
                            .setShowAlphaSlider(true)
                            .show(Borderlightapp_SettingsActivity.this);
                }
            });
        txtColor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(false)
                        .setDialogId(2)
                        .setColor(sharedPreferences.getInt("color.2",Color.argb(255, 255, 199, 0)))
                        .setShowAlphaSlider(true)
                        .show(Borderlightapp_SettingsActivity.this);
            }
        });
        txtColor3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(false)
                        .setDialogId(3)
                        .setColor(sharedPreferences.getInt("color.3",Color.argb(255, 0, 255, 0)))
                        .setShowAlphaSlider(true)
                        .show(Borderlightapp_SettingsActivity.this);
            }
        });
        txtColor4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(false)
                        .setDialogId(4)
                        .setColor(sharedPreferences.getInt("color.4",Color.argb(255, 0, 0, 255)))
                        .setShowAlphaSlider(true)
                        .show(Borderlightapp_SettingsActivity.this);
            }
        });
          // Tapping the preview opens the same chooser, with request code 101, as checking the
          // switch does, so a new image replaces the saved one.
          imageViewBG.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  Intent intent = new Intent();
                  intent.setType("image/*");
                  intent.setAction(Intent.ACTION_GET_CONTENT);
                  startActivityForResult(Intent.createChooser(intent, "Select image"), 101);
              }
          });
       }
    /**
     * The picked color is routed by dialog id: the matching swatch is recolored and color.N is
     * saved with apply, which writes in the background. Ids other than 1 to 4 change nothing.
     */
    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
        if (dialogId == 1){
            ((GradientDrawable) txtColor1.getBackground()).setColor(color);
            sharedPreferences.edit().putInt("color.1", color).apply();
        } else if (dialogId == 2){
            ((GradientDrawable) txtColor2.getBackground()).setColor(color);
            sharedPreferences.edit().putInt("color.2", color).apply();
        } else if (dialogId == 3){
            ((GradientDrawable) txtColor3.getBackground()).setColor(color);
            sharedPreferences.edit().putInt("color.3", color).apply();
        } else if (dialogId == 4){
            ((GradientDrawable) txtColor4.getBackground()).setColor(color);
            sharedPreferences.edit().putInt("color.4", color).apply();
        }
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }
    /**
     * Saves the bar's progress under its key on every change, including each step of a drag, not
     * only when the touch ends.
     */
    public class NotchSeekListener implements SeekBar.OnSeekBarChangeListener {

        public final String prefKey;

        public NotchSeekListener(String key) {
            this.prefKey = key;
        }

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            sharedPreferences.edit().putInt(prefKey,progress).apply();
        }


        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar){}
    }
    /**
     * Behaves the same as NotchSeekListener; the two types differ only in which setup method
     * creates them.
     */
    public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {

        public final String prefKey;

        public SizeSeekListener(String key) {
            this.prefKey = key;
        }

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            sharedPreferences.edit().putInt(prefKey,progress).apply();
        }


        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar){}
    }

    /**
     * Saves the notch flag on each toggle and shows the notch controls only while the flag is on.
     */
    public  class NotchSwitchListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            notchEnabled = isChecked;
            if (notchEnabled){
                sharedPreferences.edit().putBoolean("enablenotch",notchEnabled).apply();
                layoutNotch.setVisibility(View.VISIBLE);

            }else {
                sharedPreferences.edit().putBoolean("enablenotch",notchEnabled).apply();
                layoutNotch.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Checking the switch only opens the chooser, and onActivityResult writes enableimage as true
     * later, once an image arrives. Unchecking saves false and hides the section at once.
     */
    public  class BackgroundSwitchListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            backgroundEnabled = isChecked;
            if (backgroundEnabled){
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select image"), 101);

            }else {
                sharedPreferences.edit().putBoolean("enableimage",backgroundEnabled).apply();
                layoutBackground.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful background pick that carries data is stored to a file; the block after
        // this one handles the preview and the flags.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            Uri resultUri = data.getData();
            File file = new File(getFilesDir() + File.separator+ "border_light_background.png");
            Bitmap bmp = null;


            try (InputStream stream = getContentResolver().openInputStream(resultUri)) {
                bmp = BitmapFactory.decodeStream(stream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bmp == null) {
                // Content that cannot be opened or decoded counts as no pick.
                onActivityResult(requestCode, RESULT_CANCELED, data);
                return;
            }
//Bitmap sized to fit screen
            Point size = new Point();
            // getRealSize gives the full display, system bars included, so the saved image matches
            // the whole screen.
            getWindowManager().getDefaultDisplay().getRealSize(size);
            int width = size.x;
            int height = size.y;

            Bitmap thumbImage;
            // An image is reduced only when it is larger than the screen in either dimension.
            // extractThumbnail then scales it to cover width by height and crops the centre. On a
            // 1080 by 2400 screen, a 4000 by 3000 photo becomes exactly 1080 by 2400, while an 800
            // by 600 image is saved at its own size.
            if (width < bmp.getWidth() || height < bmp.getHeight())
                thumbImage = ThumbnailUtils.extractThumbnail(bmp, width, height);
            else
                thumbImage = bmp;
            try {
                FileOutputStream os = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                thumbImage.compress(Bitmap.CompressFormat.PNG, 100, os);
                // newimage is raised only after compress returns; if opening or writing the file
                // throws, the flag stays as it was.
                getSharedPreferences("com.jaredrummler.android.colorpicker", MODE_PRIVATE).edit().putBoolean("newimage", true).apply();
                os.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            // This flag's key is the preferences file name itself. It is set whether or not the
            // file write succeeded.
            sharedPreferences.edit().putBoolean("com.jaredrummler.android.colorpicker",true).apply();
        }
        // Unlike the block above, this branch checks only the result code. It decodes the picked
        // image again at full size for the preview, so the view shows the original rather than the
        // scaled file.
        if (resultCode == RESULT_OK) {
            final Uri imageUri = data.getData();
            try (InputStream imageStream = getContentResolver().openInputStream(imageUri)) {
                final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                imageViewBG.setImageBitmap(selectedImage);

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            }
            // The flag and the section are set after the preview attempt, whatever its outcome.
            sharedPreferences.edit().putBoolean("enableimage",true).apply();
            layoutBackground.setVisibility(View.VISIBLE);
        } else {
            // A cancel from the switch unchecks it. Because the listener sees false, it also turns
            // "enableimage" off. A cancel after tapping the image of a background already set
            // keeps that background.
            Toast.makeText(this, "You haven't picked Image",
                    Toast.LENGTH_LONG).show();
            if (!sharedPreferences.getBoolean("enableimage", false)) {
                sharedPreferences.edit().putBoolean("enableimage",false).apply();
                layoutBackground.setVisibility(View.GONE);
                switchBackground.setChecked(false);
            }
        }
    }


    /**
     * Restores one border bar from its key, with a default for each bar: animation speed 10,
     * border size 20 and 70 for both curves. Any other id keeps the layout's progress but still
     * gets a listener that saves under the given key.
     */
    public final void setupSeekBar(int id, String PrefKey) {
        sizeSeekBar = findViewById(id);
        switch (id) {
            case R.id.seekbarAnimSpeed: {
                sizeSeekBar.setProgress(sharedPreferences.getInt(PrefKey,10));
                break;
            }
            case R.id.seekbarBorderSize: {
                sizeSeekBar.setProgress(sharedPreferences.getInt(PrefKey,20));
                break;
            }
            case R.id.seekbarCurveBottom: {
                sizeSeekBar.setProgress(sharedPreferences.getInt(PrefKey,70));
                break;
            }
            case R.id.seekbarCurveTop: {
                sizeSeekBar.setProgress(sharedPreferences.getInt(PrefKey,70));
                break;
            }
            default:{}
        }

        sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekListener(PrefKey));
    }
    /**
     * Restores one notch or visibility bar. Bottom fullness, width and both visibility bars
     * default to 100, height to 50, the top curve to 40 and the bottom curve to 0. Any other id
     * keeps the layout's progress.
     */
    public final void setupNotchSeekBar(int id,String PrefKey) {

        notchSeekBar = findViewById(id);
        switch (id) {
            case R.id.seekbarNotchBottomFullness: {
                notchSeekBar.setProgress(sharedPreferences.getInt(PrefKey,100));
                break;
            }
            case R.id.seekbarNotchCurveBottom: {
                notchSeekBar.setProgress(sharedPreferences.getInt(PrefKey,0));
                break;
            }
            case R.id.seekbarNotchCurveTop: {
                notchSeekBar.setProgress(sharedPreferences.getInt(PrefKey,40));
                break;
            }
            case R.id.seekbarNotchHeight: {
                notchSeekBar.setProgress(sharedPreferences.getInt(PrefKey,50));
                break;
            }
            case R.id.seekbarNotchWidth: {
                notchSeekBar.setProgress(sharedPreferences.getInt(PrefKey,100));
                break;
            }
            case R.id.seekbarVisibilityHome: {
                notchSeekBar.setProgress(sharedPreferences.getInt(PrefKey,100));
                break;
            }
            case R.id.seekbarVisibilityLock: {
                notchSeekBar.setProgress(sharedPreferences.getInt(PrefKey,100));
                break;
            }
            default:{}
        }

        notchSeekBar.setOnSeekBarChangeListener(new NotchSeekListener(PrefKey));
    }

}
