/*
 * Each engine reads its border settings once in onCreate and keeps them current through a
 * preference listener, which rebuilds the path or the gradient or updates plain fields. Visibility
 * drives setRunning, which resets the start time and posts FrameDrawer on the engine's Handler.
 * Each drawFrame posts the next one, so the loop continues until running turns false or lockCanvas
 * returns null. onSurfaceChanged stores the size in portrait terms, recreates the paints, gradient
 * and path, and queues a background reload. The keyguard state blends between the lock-screen and
 * unlocked thickness and image settings.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper.service;

import android.app.KeyguardManager;
import android.content.Context;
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
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen.R;

import java.io.File;

/**
 * Live wallpaper that draws the border light that BorderWallpaperActivity previews: the rotating
 * gradient border with its curves and notch, and the optional background image, from the settings
 * that Borderlightapp_SettingsActivity stores. The frame loop runs while the wallpaper is visible.
 */
public class BorderLightWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Each call creates an engine with its own fields, handler and preference listener.
        return new BorderLightEngine();
    }

    public class BorderLightEngine extends Engine {
        public SurfaceHolder holder;
        public Paint fillPaint, strokePaint, imagePaint;
        /**
         * thickness is the stroke width in pixels when unlocked, lockThickness the width while the
         * keyguard shows; animationSpeed feeds the rotation rate.
         */
        public float rotation, animationSpeed, thickness, lockThickness;
        /**
         * Width and height are always in portrait terms; in landscape they hold the surface's
         * height and width, and drawFrame rotates the canvas to match.
         */
        public int surfaceWidth, surfaceHeight, color1, color2, color3, color4;
        public boolean running;
        /**
         * locked mirrors the keyguard at the last check; startedLocked records whether it was
         * locked when the loop last started.
         */
        public boolean locked, startedLocked;
        public boolean landscape;
        /**
         * Both times are System.nanoTime values; unlockTime is stamped only on a change from
         * locked to unlocked.
         */
        public long startTime, unlockTime;
        public Bitmap backgroundImage;
        public SweepGradient sweepGradient;
        public SharedPreferences preferences;
        public OnSharedPreferenceChangeListener preferenceListener;
        public Handler handler;
        public Runnable frameRunnable, backgroundLoader;
        public Path border_path, maskPath;
        public ColorMatrix saturationMatrix, scaleMatrix;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            holder = surfaceHolder;
            frameRunnable = new FrameDrawer();
            backgroundLoader = new BackgroundLoader();

            // The file that the settings screen writes.
            preferences = getSharedPreferences("com.jaredrummler.android.colorpicker", MODE_PRIVATE);
            // The field keeps the listener reachable, since SharedPreferences holds listeners
            // weakly, and lets onDestroy unregister it.
            preferences.registerOnSharedPreferenceChangeListener(preferenceListener = new PreferenceChangeListener());

            thickness = preferences.getInt("thiknesssize", 20);
            lockThickness = preferences.getInt("thiknesssizelockscreen", 20);
            animationSpeed = preferences.getInt("animationspeed", 10);
            color1 = preferences.getInt("color.1", Color.argb(255, 255, 0, 0));
            color2 = preferences.getInt("color.2", Color.argb(255, 255, 199, 0));
            color3 = preferences.getInt("color.3", Color.argb(255, 0, 255, 0));
            color4 = preferences.getInt("color.4", Color.argb(255, 0, 0, 255));
            // Must exist before updateGradient at the end of onCreate sets its shader;
            // onSurfaceChanged later replaces it with the anti-aliased stroke paint.
            strokePaint = new Paint();
            // Bound to the looper of the thread running onCreate; every frame and background load
            // runs on it.
            handler = new Handler();

            // The surface size is still 0 here, so the path and the gradient centre are
            // placeholders until onSurfaceChanged rebuilds them.
            buildBorderPath();
            updateGradient();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            setRunning(false);
            preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            setRunning(visible);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // Check if we are in landscape mode
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // For a 2340 x 1080 landscape surface this stores surfaceWidth 1080 and
                // surfaceHeight 2340, so the path and image code only ever work in portrait.
                surfaceWidth = height;
                surfaceHeight = width;
                landscape = true;
            } else {
                surfaceWidth = width;
                surfaceHeight = height;
                landscape = false;
            }

            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            // Black fill for the mask that hides everything outside the border.
            fillPaint.setColor(getResources().getColor(R.color.black));

            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(getResources().getColor(R.color.white));

            imagePaint = new Paint();
            imagePaint.setColor(getResources().getColor(R.color.white));
            saturationMatrix = new ColorMatrix();
            scaleMatrix = new ColorMatrix();

            // Must follow the new strokePaint; otherwise the stroke would have no gradient shader.
            updateGradient();
            buildBorderPath();
            // Posted rather than called, so the file is decoded on the handler after this callback
            // returns.
            handler.post(backgroundLoader);
            // A new surface restarts a loop that stopped when the old one could not be locked.
            if (running) {
                handler.removeCallbacks(frameRunnable);
                handler.post(frameRunnable);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            setRunning(false);
        }

        public final void updateGradient() {
            // Centred on the portrait surface, using integer halves (1080 / 2 = 540); with null
            // positions the four colours are spaced evenly around the circle.
            sweepGradient = new SweepGradient(surfaceWidth / 2, surfaceHeight / 2, new int[] { color1, color2, color3, color4 }, null);
            strokePaint.setShader(sweepGradient);
        }

        /**
         * The same path as BorderWallpaperActivity.buildBorderPath: top and bottom curves, and the
         * notch in portrait when it is enabled, one pixel past every edge.
         */
        public final void buildBorderPath() {
            // Worked example for 1080 x 2340 with the defaults: w = 1082, h = 2342, and the
            // straight top run is 1082 - 140 = 942. The path starts at (1081, 69) and reaches the
            // top edge at y = -1. The left edge lies at x = -1, the bottom at y = 2341 and the
            // right at x = 1081, each one pixel outside the surface.
            float curvetop = preferences.getInt("curvetop", 70);
            float curvebottom = preferences.getInt("curvebottom", 70);
            float notchheight = preferences.getInt("notchheight", 50);
            // The stored value is half the notch width.
            float notchwidth = 2 * preferences.getInt("notchwidth", 100);
            float notchRadiusTop = preferences.getInt("notchradiustop", 40);
            float notchRadiusBottom = preferences.getInt("notchradiusbottom", 0);

            float p = 1;
            float w = surfaceWidth + 2 * p, h = surfaceHeight + 2 * p;
            float notchwidthspace = w - 2 * curvetop;
            // With the defaults, (942 - 200) / 2 = 371 pixels of straight top edge on each side of
            // the notch.
            float shortnotchwidth = (notchwidthspace - notchwidth) / 2.0f;
            // Fullness 100 gives 0, so each bottom corner's control point sits straight along the
            // side; fullness 50 with a bottom radius of 20 gives 10. The default bottom radius of
            // 0 always gives 0.
            float notchBottomCenterDist = 1 - preferences.getInt("notchfullnessbottom", 100) / 100.0f;
            notchBottomCenterDist *= notchRadiusBottom;

            border_path = new Path();
            // Counterclockwise from the top-right corner.
            border_path.moveTo(w - p, curvetop - p);
            border_path.rQuadTo(0, -curvetop, -curvetop, -curvetop);

            // Both branches move exactly -notchwidthspace horizontally in total (-371 - 200 - 371
            // = -942 with the defaults), so the segments that follow line up either way.
            if (!landscape && preferences.getBoolean("enablenotch", false)) {
                border_path.rLineTo(-shortnotchwidth + notchRadiusTop, 0);
                border_path.rQuadTo(-notchRadiusTop, 0, -notchRadiusTop, notchRadiusTop);
                border_path.rLineTo(0, notchheight - notchRadiusTop - notchRadiusBottom);
                border_path.rQuadTo(-notchBottomCenterDist, notchRadiusBottom - notchBottomCenterDist, -notchRadiusBottom, notchRadiusBottom);
                border_path.rLineTo(-notchwidth + notchRadiusBottom + notchRadiusBottom, 0);
                border_path.rQuadTo(-notchRadiusBottom + notchBottomCenterDist, -notchBottomCenterDist, -notchRadiusBottom, -notchRadiusBottom);
                border_path.rLineTo(0, -notchheight + notchRadiusTop + notchRadiusBottom);
                border_path.rQuadTo(0, -notchRadiusTop, -notchRadiusTop, -notchRadiusTop);
                border_path.rLineTo(-shortnotchwidth + notchRadiusTop, 0);
            } else {
                border_path.rLineTo(-notchwidthspace, 0);
            }

            border_path.rQuadTo(-curvetop, 0, -curvetop, curvetop);
            // The straight vertical run between the corner curves, for example 2342 - 70 - 70 =
            // 2202.
            float innerh = h - curvebottom - curvetop;
            border_path.rLineTo(0, innerh);
            border_path.rQuadTo(0, curvebottom, curvebottom, curvebottom);
            border_path.rLineTo(w - 2 * curvebottom, 0);
            border_path.rQuadTo(curvebottom, 0, curvebottom, -curvebottom);
            border_path.rLineTo(0, -innerh);
            border_path.close();

            // Everything outside the border, drawn over the stroke's outer half.
            maskPath = new Path(border_path);
            // Because fillPaint is black, only the inner half of the stroke stays visible, about
            // bordersize / 2 wide.
            maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }

        public void checkKeyguard() {
            KeyguardManager km = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            // True while the keyguard is shown; staying unlocked keeps the last unlockTime.
            if (km.inKeyguardRestrictedInputMode())
                locked = true;
            else if (locked) {
                locked = false;
                unlockTime = System.nanoTime();
            }
        }

        /**
         * Named runnable objects let removeCallbacks cancel exactly the instance that was posted.
         */
        public class FrameDrawer implements Runnable { @Override public void run() { drawFrame(); } }
        public class BackgroundLoader implements Runnable { @Override public void run() { loadBackground(); } }

        /**
         * Draws one frame as BorderWallpaperActivity.drawFrame does and posts the next; the loop ends
         * when the surface cannot be locked or the wallpaper stops running.
         */
        public void drawFrame() {
            // Returning without reposting is what ends the loop once setRunning(false) has run.
            if (!running) {
                return;
            }
            checkKeyguard();
            Canvas canvas = holder.lockCanvas();
            // No surface to draw on: the loop stops here without reposting, to be restarted by
            // onSurfaceChanged.
            if (canvas == null) {
                return;
            }
            if (landscape) {
                Matrix transform = new Matrix();
                // Rotating by -90 and then shifting down by surfaceWidth maps portrait (x, y) to
                // (y, surfaceWidth - x); for example, portrait (0, 0) lands at (0, 1080).
                transform.preRotate(-90);
                transform.postTranslate(0, surfaceWidth);
                canvas.setMatrix(transform);
            }

            // The border grows in from 300 ms to 1300 ms after the start, with an overshoot.
            int time = (int) ((System.nanoTime() - startTime - 300000000) / 1000000);
            float borderCircleT = Math.max(Math.min(time, 1000), 0);
            float lockT = new OvershootInterpolator().getInterpolation(borderCircleT / 1000.0f);
            float unlockT;
            if (!locked) {
                // If the loop started locked, unlocking gives the full width at once. If the
                // unlock came less than 200 ms after the start, the width ramps up over 120 ms;
                // otherwise it ramps over 500 ms. For example, 250 ms into a 500 ms ramp gives
                // 0.5.
                unlockT = (startedLocked ? 1 : (unlockTime - startTime < 200000000 ? Math.min(1, (System.nanoTime() - unlockTime) / 1000000 / 120f) : Math.min(1, (System.nanoTime() - unlockTime) / 1000000 / 500f)));
            } else {
                unlockT = 0;
            }
            // Example: a lock thickness of 20, an unlocked thickness of 40, unlockT 0.5 and lockT
            // 1 give (20 + 20 * 0.5) * 1 = 30 pixels.
            float bordersize = (lockThickness + (thickness - lockThickness) * unlockT) * lockT;

            // Clearing first keeps any earlier frame's border or image from showing through.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // The image appears only when it decoded and the user enabled it; deleting the file or
            // turning it off both hide it.
            if (backgroundImage != null && preferences.getBoolean("enableimage", false)) {
                float lockedimv = preferences.getInt("imagevisibilitylocked", 100) / 100.0f;
                float unlockedimv = preferences.getInt("imagevisibilityunlocked", 100) / 100.0f;
                float imv = lerp(lockedimv, unlockedimv, unlockT);
                float lockedimds = preferences.getInt("imagedesaturationlocked", 50) / 100.0f;
                float unlockedimds = preferences.getInt("imagedesaturationunlocked", 50) / 100.0f;
                // setSaturation rewrites the whole matrix, so the postConcat below does not pile
                // up across frames. A desaturation of 50 gives saturation 0.5.
                saturationMatrix.setSaturation(lerp(1 - lockedimds, 1 - unlockedimds, unlockT));
                // Scales only the RGB channels: a visibility of 40 multiplies them by 0.4 and
                // leaves alpha at 1.
                scaleMatrix.setScale(imv, imv, imv, 1);
                saturationMatrix.postConcat(new ColorMatrix(scaleMatrix));
                imagePaint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
                // Centred with integer division; a 1200-pixel-wide image on a 1080 surface is
                // drawn at x = -60 and cropped evenly on both sides.
                canvas.drawBitmap(backgroundImage, (surfaceWidth - backgroundImage.getWidth()) / 2, (surfaceHeight - backgroundImage.getHeight()) / 2, imagePaint);
            }

            // The gradient turns slowly over time, faster at higher animation speeds.
            rotation = (float) (time / Math.pow(21 - animationSpeed, 1.3));
            Matrix transform = new Matrix();
            // Rotates about the same centre the gradient was built on, so the colours spin in
            // place.
            transform.preRotate(rotation, surfaceWidth / 2, surfaceHeight / 2);
            sweepGradient.setLocalMatrix(transform);

            strokePaint.setStrokeWidth(bordersize);
            // A stroke width of 0 would draw a one-pixel hairline, so the stroke is skipped while
            // the border has not grown in.
            if (bordersize > 0.001f) {
                canvas.drawPath(border_path, strokePaint);
            }
            // Drawn after the stroke so that it covers the stroke's outer half every frame.
            canvas.drawPath(maskPath, fillPaint);

            holder.unlockCanvasAndPost(canvas);
            // Posted with no delay: the next frame runs as soon as the handler's queue reaches it.
            handler.post(frameRunnable);
        }

        public void loadBackground() {
            File backgroundImageFile = new File(getFilesDir(), "border_light_background.png");
            // A missing file, or one BitmapFactory cannot decode, leaves backgroundImage null,
            // which hides the image in drawFrame.
            backgroundImage = !backgroundImageFile.exists() ? null : BitmapFactory.decodeFile(backgroundImageFile.getPath());
        }

        public final void setRunning(boolean running) {
            this.running = running;
            // Removing any queued frame first keeps at most one frame pending, so repeated visible
            // calls never start a second loop.
            handler.removeCallbacks(frameRunnable);
            if (running) {
                // Restarts the delayed grow-in animation.
                startTime = System.nanoTime();
                checkKeyguard();
                startedLocked = locked;
                // Zero marks that no unlock has happened since the loop started locked.
                if (startedLocked)
                    unlockTime = 0;
                handler.post(frameRunnable);
            }
        }

        /**
         * Linear blend: t = 0 gives a, t = 1 gives b, and lerp(0.5, 1, 0.5) gives 0.75.
         */
        private float lerp(float a, float b, float t) {
            return a + (b - a) * t;
        }

        /**
         * Geometry keys rebuild the path and colour keys the gradient; the other keys update fields
         * that drawFrame reads every frame.
         */
        public class PreferenceChangeListener implements OnSharedPreferenceChangeListener {
            @Override
            public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                // A null key arrives when the whole file is cleared on newer Android versions; the
                // cached values are kept.
                if (key == null) {
                    return;
                }
                switch (key) {
                    case "enablenotch":
                    case "curvetop":
                    case "curvebottom":
                    case "notchwidth":
                    case "notchheight":
                    case "notchradiustop":
                    case "notchradiusbottom":
                    case "notchfullnessbottom":
                        // Uses the current surface size, so the change shows on the next frame.
                        buildBorderPath();
                        break;
                    case "newimage":
                        // Reloads on either value: the preview screen may clear the flag first.
                        handler.removeCallbacks(backgroundLoader);
                        handler.post(backgroundLoader);
                        break;
                    case "thiknesssize":
                        // Only the field changes; drawFrame picks it up on its next pass.
                        thickness = prefs.getInt("thiknesssize", 20);
                        break;
                    case "thiknesssizelockscreen":
                        lockThickness = prefs.getInt("thiknesssizelockscreen", 20);
                        break;
                    case "animationspeed":
                        animationSpeed = prefs.getInt("animationspeed", 10);
                        break;
                    case "color.1":
                    case "color.2":
                    case "color.3":
                    case "color.4":
                        // All four colours are re-read whichever one changed, then a new gradient
                        // is built; drawFrame sets its rotation matrix every frame, so the spin
                        // carries on.
                        color1 = prefs.getInt("color.1", Color.argb(255, 255, 0, 0));
                        color2 = prefs.getInt("color.2", Color.argb(255, 255, 199, 0));
                        color3 = prefs.getInt("color.3", Color.argb(255, 0, 255, 0));
                        color4 = prefs.getInt("color.4", Color.argb(255, 0, 0, 255));
                        updateGradient();
                        break;
                    default:
                }
            }
        }
    }
}
