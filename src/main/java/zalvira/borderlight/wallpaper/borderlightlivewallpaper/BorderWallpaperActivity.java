/*
 * Previews a glowing, rotating border light on a full-screen SurfaceView and lets the user set it
 * as the live wallpaper or open the settings screen. onCreate reads thickness, speed and four
 * gradient colors from shared preferences. surfaceChanged records the surface size and
 * orientation, rebuilds the paints, the sweep gradient and the border outline, and queues a
 * background-image load. A Handler runs drawFrame, which reposts itself after each frame until
 * running is cleared or the surface is destroyed. A preference listener keeps the fields,
 * gradient, outline and image current while the preview is open.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import zalvira.borderlight.wallpaper.borderlightlivewallpaper.service.BorderLightWallpaperService;

import java.io.File;

public class BorderWallpaperActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    public SurfaceHolder holder;
    public Canvas canvas;
    private InterstitialAd mInterstitialAd;
    public Paint fillPaint, strokePaint, imagePaint;
    /**
     * rotation is in degrees and is recomputed each frame from elapsed time. thickness and
     * lockThickness are stroke widths in pixels for the unlocked and locked states, which
     * drawFrame blends.
     */
    public float rotation, animationSpeed, thickness, lockThickness;
    public int surfaceWidth, surfaceHeight, color1, color2, color3, color4;
    public boolean running;
    /**
     * locked holds the keyguard state as of the last checkKeyguard call. startedLocked records
     * whether the loop began while locked.
     */
    public boolean locked, startedLocked;
    public boolean landscape;
    /**
     * Both hold System.nanoTime values. unlockTime is stamped when a locked-to-unlocked transition
     * is seen, and is reset to 0 when the loop starts locked.
     */
    public long startTime, unlockTime;
    public Bitmap backgroundImage;
    public SweepGradient sweepGradient;
    public SharedPreferences preferences;
    public OnSharedPreferenceChangeListener preferenceListener;
    public Handler handler;
    public Runnable frameRunnable, backgroundLoader;
    /**
     * border_path is the stroked outline. maskPath is the same outline with an inverse fill, used
     * to blacken everything outside it.
     */
    public Path border_path, maskPath;
    /**
     * These combine into the image color filter: saturation first, then a brightness scale on RGB.
     */
    public ColorMatrix saturationMatrix, scaleMatrix;
    public ColorMatrixColorFilter colorFilter;
    private SurfaceView surfaceView;
    private Button btnSetWall;
    private ImageButton btnBack;
    private ImageButton btnSettings;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.borderlightapp_activity_border_wallpaper);
        // The ad is created and starts loading here so it can be ready before settings is tapped.
        // loadInterstitial reads the field, so the assignment must come first.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        surfaceView = findViewById(R.id.surfaceView);
        btnSetWall = findViewById(R.id.btnSetWall);
        btnBack = findViewById(R.id.btnBack);
        btnSettings = findViewById(R.id.btnSettings);
        frameRunnable = new FrameDrawer();
        backgroundLoader = new BackgroundLoader();
        try {
            holder = surfaceView.getHolder();
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

            // Every tunable value in this class is read from this one preferences file. The
            // listener registered next keeps the fields in step with later writes to it.
            preferences = getSharedPreferences("com.jaredrummler.android.colorpicker", MODE_PRIVATE);
            preferences.registerOnSharedPreferenceChangeListener(preferenceListener = new PreferenceChangeListener(this));

            // Stored values are ints, widened into float fields. 20 px and speed 10 apply when
            // nothing has been saved.
            thickness = preferences.getInt("thiknesssize", 20);
            lockThickness = preferences.getInt("thiknesssizelockscreen", 20);
            animationSpeed = preferences.getInt("animationspeed", 10);
            color1= preferences.getInt("color.1", Color.argb(255, 255, 0, 0));
            color2 = preferences.getInt("color.2", Color.argb(255, 255, 199, 0));
            color3 = preferences.getInt("color.3", Color.argb(255, 0, 255, 0));
            color4 = preferences.getInt("color.4", Color.argb(255, 0, 0, 255));
            // strokePaint must exist before updateGradient, which attaches the shader to it.
            strokePaint = new Paint();

            // The handler must exist before setRunning, which posts the frame runnable to it.
            handler = new Handler();

            setRunning(true);
            // surfaceWidth and surfaceHeight are still 0 here. The outline and gradient get real
            // sizes only when surfaceChanged rebuilds them.
            buildBorderPath();
            updateGradient();
        } catch (Exception e) {
            // A setup failure is only logged, and the activity continues with whatever fields were
            // already set.
            e.printStackTrace();
        }

        // Let the window extend beyond the screen edges
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Opens the system live-wallpaper picker with this app's wallpaper service preselected.
        btnSetWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(BorderWallpaperActivity.this, BorderLightWallpaperService.class));
                startActivity(intent);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Both branches reach the settings screen: directly when no ad is loaded, otherwise from
        // onAdClosed. A fresh ad is created and loaded at once so a later tap has its own ad.
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitial();
                mInterstitialAd = newInterstitialAd(); loadInterstitial();
            }
        });

    }
    /**
     * Each ad built here opens settings when it is dismissed. Load success and failure need no
     * handling because showInterstitial falls back to opening settings whenever isLoaded is false.
     */
    private InterstitialAd newInterstitialAd() {

        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen3));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                Intent i = new Intent(BorderWallpaperActivity.this, Borderlightapp_SettingsActivity.class);
                startActivity(i);
            }
        });
        return interstitialAd;
    }
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise open the settings directly.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent i = new Intent(BorderWallpaperActivity.this, Borderlightapp_SettingsActivity.class);
            startActivity(i);

        }
    }



    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * A null positions array spreads the four colors evenly around the center, for example (540,
     * 1170) on a 1080×2340 surface. The shader keeps its colors, so every color change must call
     * this again. drawFrame rotates it through its local matrix.
     */
    public final void updateGradient() {
        // Create a sweep gradient with the given color settings
        sweepGradient = new SweepGradient(surfaceWidth / 2, surfaceHeight / 2, new int[] { color1, color2, color3, color4 }, null);

        strokePaint.setShader(sweepGradient);
    }

    /**
     * Builds the outline from relative segments. It starts on the right edge just below the
     * top-right curve, runs along the top with an optional notch, down the left, along the bottom
     * and back up the right. Each segment is relative to the previous end point, so the top moves
     * must sum to -notchwidthspace for the path to close where it began.
     */
    public final void buildBorderPath() {
        // Load path-building configuration
        float curvetop = preferences.getInt("curvetop", 70);
        float curvebottom = preferences.getInt("curvebottom", 70);
        float notchheight = preferences.getInt("notchheight", 50);
        // The stored value is doubled, so a saved 100 gives a 200 px notch.
        float notchwidth = 2 * preferences.getInt("notchwidth", 100);
        float notchRadiusTop = preferences.getInt("notchradiustop", 40);
        float notchRadiusBottom = preferences.getInt("notchradiusbottom", 0);

        // Slightly overshoot the screen
        float p = 1;
        // With p = 1 the outline sits 1 px beyond every screen edge. For a 1080 px wide surface, w
        // is 1082 and the right side runs at x = 1081.
        float w = surfaceWidth + 2 * p, h = surfaceHeight + 2 * p;

        // Compute the notch width and the horizontal space spanned
        // by the top of the border
        float notchwidthspace = w - 2 * curvetop;
        // This is the straight top length on each side of the notch. With w 1082, curvetop 70 and
        // notchwidth 200, notchwidthspace is 942 and each side is 371.
        float shortnotchwidth = (notchwidthspace - notchwidth) / 2.0f;

        // Compute the distance from the notch top corner to the notch center
        float notchBottomCenterDist = 1 - preferences.getInt("notchfullnessbottom", 100) / 100.0f;
        // This offset moves the control points of the two bottom notch corners. At fullness 100 it
        // is 0 and the corners are plain round curves. Fullness 50 with radius 20 gives 10, which
        // puts each control point on its chord and turns the corner into a straight diagonal.
        notchBottomCenterDist *= notchRadiusBottom;

        // Make a new path
        border_path = new Path();

        // Top-right corner
        border_path.moveTo(w - p, curvetop - p);
        // The curve ends curvetop to the left on the top line y = -p.
        border_path.rQuadTo(0, -curvetop, -curvetop, -curvetop);

        // Add notch, if configured to do so and not in landscape
        if(!landscape && preferences.getBoolean("enablenotch", false)) {
            // Top-left corner of the notch
            border_path.rLineTo(-shortnotchwidth + notchRadiusTop, 0);
            border_path.rQuadTo(-notchRadiusTop, 0, -notchRadiusTop, notchRadiusTop);

            // Bottom-left corner of the notch
            border_path.rLineTo(0, notchheight - notchRadiusTop - notchRadiusBottom);
            border_path.rQuadTo(-notchBottomCenterDist, notchRadiusBottom - notchBottomCenterDist, -notchRadiusBottom, notchRadiusBottom);
            // The floor is notchwidth minus both bottom radii, so the floor plus the two bottom
            // corners spans exactly notchwidth.
            border_path.rLineTo(-notchwidth + notchRadiusBottom + notchRadiusBottom, 0);
            border_path.rQuadTo(-notchRadiusBottom + notchBottomCenterDist, -notchBottomCenterDist, -notchRadiusBottom, -notchRadiusBottom);

            // Top-right corner of the notch
            border_path.rLineTo(0, -notchheight + notchRadiusTop + notchRadiusBottom);
            border_path.rQuadTo(0, -notchRadiusTop, -notchRadiusTop, -notchRadiusTop);

            // End by completing the line
            border_path.rLineTo(-shortnotchwidth + notchRadiusTop, 0);
        } else {
            // No crossing the notch - just make a line
            // instead of the U.
            border_path.rLineTo(-notchwidthspace, 0);
        }

        // Top-left corner of border
        border_path.rQuadTo(-curvetop, 0, -curvetop, curvetop);

        // Left side
        float innerh = h - curvebottom - curvetop;
        // innerh leaves room for both corner curves. After the bottom-left curve the path reaches
        // y = h - p, 1 px below the surface.
        border_path.rLineTo(0, innerh);

        // Bottom-left corner of border
        border_path.rQuadTo(0, curvebottom, curvebottom, curvebottom);

        // Bottom side
        float innerbottomw = w - 2 * curvebottom;
        border_path.rLineTo(innerbottomw, 0);

        // Bottom-right corner of border
        border_path.rQuadTo(curvebottom, 0, curvebottom, -curvebottom);

        // Right side
        border_path.rLineTo(0, -innerh);

        // Close the path
        border_path.close();

        // Make a clip path
        maskPath = new Path(border_path);
        // Inverse even-odd filling covers everything outside the outline. Drawing it in black
        // hides the outer half of the centered stroke and the screen corners beyond the curves.
        maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);


    }

    /**
     * locked stays true until a call sees the keyguard gone. That call stamps unlockTime, which
     * starts the unlock animation in drawFrame.
     */
    public void checkKeyguard() {
        // See if we are locked
        KeyguardManager km = (KeyguardManager)getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        if(km.inKeyguardRestrictedInputMode())
            locked = true;
        else if(locked) {
            locked = false;
            unlockTime = System.nanoTime();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Check if we are in landscape mode
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            surfaceWidth = height;
            surfaceHeight = width;
            landscape = true;
        } else {
            surfaceWidth = width;
            surfaceHeight = height;
            landscape = false;
        }

        // Set up the fill paint
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.black));

        // Set up the stroke paint
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getResources().getColor(R.color.white));

        // Set up the image paint
        imagePaint = new Paint();
        imagePaint.setColor(getResources().getColor(R.color.white));
        // Both matrices start as identity, so the first filter leaves the image unchanged.
        // drawFrame rebuilds the filter each frame.
        saturationMatrix = new ColorMatrix();
        scaleMatrix = new ColorMatrix();
        saturationMatrix.postConcat(scaleMatrix);
        colorFilter = new ColorMatrixColorFilter(saturationMatrix);
        imagePaint.setColorFilter(colorFilter);

        // Build the gradient and the border path
        updateGradient(); buildBorderPath();

        // Start the bitmap loader
        handler.post(backgroundLoader);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Restarts the frame loop, which ends whenever lockCanvas returns null twice in a row or
     * running is false.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        handler.post(frameRunnable);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Drops any queued frame so drawFrame is not run against a surface that is gone.
        handler.removeCallbacks(frameRunnable);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public class FrameDrawer implements Runnable { @Override public void run() { drawFrame(); } }
    public class BackgroundLoader implements Runnable { @Override public void run() { loadBackground(); } }

    /**
     * For each frame, samples the keyguard and derives the border width and gradient angle from
     * elapsed time. It then clears, draws the optional image, strokes the outline, blackens
     * everything outside it, posts the frame and queues itself again.
     */
    public void drawFrame() {
        // Set up the look of the border
        if (running) {
            checkKeyguard();
            canvas = holder.lockCanvas();
            if (canvas == null) {
                canvas = holder.lockCanvas();
                if (canvas == null)
                    return;
            }
            // Force into portrait mode
            if (landscape) {
                // Rotating by -90 maps (x, y) to (y, -x), and the translation gives (y,
                // surfaceWidth - x). The portrait drawing area then fills the landscape surface.
                Matrix transform = new Matrix();
                transform.preRotate(-90);
                transform.postTranslate(0, surfaceWidth);
                canvas.setMatrix(transform);
            }

            // Compute border thickness
            int time = (int) ((System.nanoTime() - startTime - 300000000) / 1000000);
            float borderCircleT = Math.max(Math.min(time, 1000), 0);
            // Clamping to 0..1000 makes the border grow in over one second. The overshoot
            // interpolator briefly exceeds 1, so the width swells slightly, then settles.
            float lockT = new OvershootInterpolator().getInterpolation(borderCircleT / 1000.0f);
            float unlockT;
            if (!locked) {
                // If the loop started locked, unlockT is 1 once unlocked. Otherwise it ramps from
                // unlockTime: over 120 ms when the unlock came within 200 ms of start, else over
                // 500 ms. For example, 250 ms after a later unlock it is 0.5.
                unlockT = (startedLocked ? 1 : (unlockTime - startTime < 200000000 ? Math.min(1, (System.nanoTime() - unlockTime) / 1000000 / 120f) : Math.min(1, (System.nanoTime() - unlockTime) / 1000000 / 500f)));
            } else {
                unlockT = 0;
            }

            // With lockThickness 20, thickness 30, unlockT 0.5 and lockT 1, the width is 25 px.
            float bordersize = (lockThickness + (thickness - lockThickness) * unlockT) * lockT;

            // Erase screen
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // Draw the background image, if enabled and loaded
            if (backgroundImage != null && preferences.getBoolean("enableimage", false)) {
                float lockedimv = preferences.getInt("imagevisibilitylocked", 100) / 100.0f;
                float unlockedimv = preferences.getInt("imagevisibilityunlocked", 100) / 100.0f;

                // Image brightness and saturation blend between their locked and unlocked settings
                // by the same unlockT as the border.
                float imv = lerp(lockedimv, unlockedimv, unlockT);

                float lockedimds = preferences.getInt("imagedesaturationlocked", 50) / 100.0f;
                float unlockedimds = preferences.getInt("imagedesaturationunlocked", 50) / 100.0f;
                // Settings are percentages, so the default desaturation 50 gives saturation 0.5.
                saturationMatrix.setSaturation(lerp(1 - lockedimds, 1 - unlockedimds, unlockT));

                // Scales RGB by the visibility factor and keeps alpha at 1, so visibility 60 draws
                // the image at 60% brightness.
                scaleMatrix.setScale(imv, imv, imv, 1);
                saturationMatrix.postConcat(new ColorMatrix(scaleMatrix));
                imagePaint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
                // Centers the bitmap with integer division: a 1200 px wide image on a 1080 px
                // surface is drawn at x = -60.
                canvas.drawBitmap(backgroundImage, (surfaceWidth - backgroundImage.getWidth()) / 2, (surfaceHeight - backgroundImage.getHeight()) / 2, imagePaint);
            }


            // Build the rotation (this is used so
            // that the gradient rotates slowly over
            // time)
            rotation = (float) (time / Math.pow(21 - animationSpeed, 1.3));

            // Rotate the gradient
            Matrix transform = new Matrix();
            transform.preRotate(rotation, surfaceWidth / 2, surfaceHeight / 2);
            // Rotating the local matrix about the center turns the colors without rebuilding the
            // gradient.
            sweepGradient.setLocalMatrix(transform);

            // Set the paint thickness
            strokePaint.setStrokeWidth(bordersize);

            // Draw the border only if it has a visible width
            if (bordersize > 0.001f) {
                // Skipped while the width is effectively zero, as in the first 300 ms when lockT
                // is 0.
                canvas.drawPath(border_path, strokePaint);
            }
            // Draw the border 'clip'
            canvas.drawPath(maskPath, fillPaint);

            // Release the canvas
            if (canvas != null) {
                holder.getSurface().unlockCanvasAndPost(canvas);
            }

            // Try to redraw
            handler.post(frameRunnable);
        }
    }


    /**
     * Looks for one fixed file in the app's private files directory. When it is absent the field
     * becomes null, which turns the image off in drawFrame.
     */
    public void loadBackground()
    {
        //Load the image
        {
            Context context = getApplicationContext();
            File backgroundImageFile = new File(context.getFilesDir() + File.separator + "border_light_background.png");


            // Load our background image if the file exists
            boolean exists = backgroundImageFile.exists();
            backgroundImage = !exists ? null : BitmapFactory.decodeFile(context.getFilesDir() + File.separator + "border_light_background.png");

        }
    }

    public final void setRunning(boolean running) {
        this.running = running;
        if(running) {
            // startTime drives both the grow-in and the rotation. The keyguard is sampled first so
            // startedLocked reflects the state at start.
            startTime = System.nanoTime();
            checkKeyguard();

            // Mark if we started locked (we check this
            // to determine how much of the border to animate - see drawFrame())
            startedLocked = locked;
            if(startedLocked)
                unlockTime = 0;

            handler.post(frameRunnable);
        } else {
            // Removes queued frames; drawFrame also checks running before drawing.
            handler.removeCallbacks(frameRunnable);
        }
    }

    private float lerp(float a, float b, float t) {
        // Linear interpolation
        return a + (b - a) * t;
    }

    public class PreferenceChangeListener implements OnSharedPreferenceChangeListener {
        /**
         * The argument is ignored; as an inner class the listener reaches the activity's fields
         * directly.
         */
        public PreferenceChangeListener(BorderWallpaperActivity activity) {}

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // Any outline key rebuilds the whole path, and the next frame strokes the new one.
            if(key.equals("enablenotch") ||
                    key.equals("curvetop") ||
                    key.equals("curvebottom") ||
                    key.equals("notchwidth") ||
                    key.equals("notchheight") ||
                    key.equals("notchradiustop") ||
                    key.equals("notchradiusbottom") ||
                    key.equals("notchfullnessbottom")) {
                synchronized(PreferenceChangeListener.this) {
                    buildBorderPath();
                }
            } else if(key.equals("newimage")) {
                // newimage works as a one-shot flag. It is cleared before reloading, and the
                // change event from that write reads false and does nothing. removeCallbacks keeps
                // at most one load queued.
                if(preferences.getBoolean("newimage", false)) {
                    preferences.edit().putBoolean("newimage", false).apply();
                    handler.removeCallbacks(backgroundLoader);
                    handler.post(backgroundLoader);
                }
            } else if(key.equals("thiknesssize")) {
                // drawFrame reads thickness and speed every frame, so updating the field is
                // enough. Color changes also need updateGradient because the shader holds its
                // colors.
                thickness = prefs.getInt("thiknesssize", 20);
            } else if(key.equals("thiknesssizelockscreen")) {
                lockThickness = prefs.getInt("thiknesssizelockscreen", 20);
            } else if(key.equals("animationspeed")) {
                animationSpeed = prefs.getInt("animationspeed", 10);
            } else if(key.equals("color.1")) {
                color1 = prefs.getInt("color.1", Color.argb(255, 255, 0, 0));
                updateGradient();
            } else if(key.equals("color.2")) {
                color2 = prefs.getInt("color.2", Color.argb(255, 255, 199, 0));
                updateGradient();
            } else if(key.equals("color.3")) {
                color3 = prefs.getInt("color.3", Color.argb(255, 0, 255, 0));
                updateGradient();
            } else if(key.equals("color.4")) {
                color4 = prefs.getInt("color.4", Color.argb(255, 0, 0, 255));
                updateGradient();
            }
        }
    }

}
