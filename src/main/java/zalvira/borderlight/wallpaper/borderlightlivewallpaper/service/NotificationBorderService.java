/*
 * Listens for posted notifications and, when the stored "enableNotification" preference is true,
 * draws an animated border over the whole screen through the WindowManager. For each notification
 * that is not ongoing, it builds new layout params and a ValueAnimator from the saved settings:
 * opacity, speed, effect, colours, thickness and corner radius. On every frame the animator's
 * update listener repaints either a sliding linear gradient on the shader view or a stroke-only
 * GradientDrawable on the edge view. The overlay view and the WindowManager are static, so all
 * notifications share one view, which is inflated once. The animator adds that view when it
 * starts, if it is not already attached, and removes it when it ends; the animator is started on
 * the main looper.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper.service;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.core.graphics.ColorUtils;

import com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen.R;

import zalvira.borderlight.wallpaper.borderlightlivewallpaper.BorderlightappCustomTextView;

public class NotificationBorderService extends NotificationListenerService {

    public SharedPreferences sharedPreferences;
    /**
     * Static, so one overlay view is shared across notifications, and whether it is attached is
     * checked through its window token rather than a separate flag.
     */
    public static View view;
    private static View edge;
    public WindowManager.LayoutParams params;
    public static WindowManager wm;
    public AlphaAnimation alphaAnimation;
    public ValueAnimator colorAnimation;
    public static GradientDrawable gradientDrawable;
    /**
     * Starts blue and is only written by the per-frame blend, so the last blended colour carries
     * over into the next notification's animation.
     */
    public int blendedColor = Color.BLUE;
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

        try {
            // Exceptions from the superclass call are only logged, so they never stop the overlay
            // from being shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                super.onNotificationPosted(sbn);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Notifications flagged as ongoing are ignored, so persistent notifications do not trigger
        // the border.
        if (!sbn.isOngoing()) {

            sharedPreferences = getSharedPreferences("com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen", MODE_PRIVATE);
            // The preference defaults to false, so nothing is drawn until the setting has been
            // stored as true.
            if (sharedPreferences.getBoolean("enableNotification", false)) {
                if (wm == null) {
                    wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
                }
                Display display = wm.getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getRealMetrics(outMetrics);

                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        (int) (
                                getApplicationContext().getResources().getDisplayMetrics().heightPixels + getNavHeight(
                                        getApplicationContext().getResources()
                                )),
                        0, 0,
                        WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
                // A full-screen window that is neither touchable nor focusable, so touches and key
                // input go to whatever is underneath; FLAG_LAYOUT_NO_LIMITS lets it extend past
                // the screen decorations.
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

                params.gravity = Gravity.TOP | Gravity.LEFT;
                // From Android O, apps must use TYPE_APPLICATION_OVERLAY for windows drawn over
                // other apps, because TYPE_SYSTEM_OVERLAY is no longer permitted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

                // Adds the navigation bar height only when hasSoftKeys reports that space is
                // reserved. For example, a usable height of 2214 plus a 126 px bar gives 2340.
                params.height = (int) (getApplicationContext().getResources().getDisplayMetrics().heightPixels
                        + (hasSoftKeys(wm) ? getNavHeight(getApplicationContext().getResources()) : 0));

                if (view == null) {
                    LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                    view = inflater.inflate(R.layout.borderlightapp_notification_lighting, null);
                }

                alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
                alphaAnimation.setDuration(3000);
                alphaAnimation.setStartOffset(50);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                colorAnimation = ValueAnimator.ofFloat(1, 0);

                // Maps the stored opacity from 0–255 to a view alpha from 0 to 1. The default of
                // 255 gives 1.0, and a stored 128 gives about 0.5.
                view.setAlpha((float) sharedPreferences.getInt("opacity", 255) / 255);
                alphaAnimation.setRepeatCount(Animation.INFINITE);
                gradientDrawable = (GradientDrawable) view.findViewById(R.id.edge).getBackground();


                // A higher speed gives a shorter cycle: the default of 500 gives 500 ms and 900
                // gives 100 ms. A speed above 1000 gives a negative duration, which
                // ValueAnimator.setDuration rejects with an exception.
                colorAnimation.setDuration( 1000 - sharedPreferences.getInt("speed",500) );
                // Effect 0 makes the value run 1→0 and then back 0→1. Any other effect jumps back
                // to 1 at the start of each cycle.
                if (sharedPreferences.getInt("effect",0) == 0) {
                    colorAnimation.setRepeatMode(ValueAnimator.REVERSE);
                } else {
                    colorAnimation.setRepeatMode(ValueAnimator.RESTART);
                }
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The effect setting is read again on every frame. Values above 1 draw a
                        // single colour stroke on the edge view, while 0 and 1 draw a gradient on
                        // the shader view.
                        if (sharedPreferences.getInt("effect",0) > 1) {
                            view.findViewById(R.id.shader).setVisibility(View.GONE);
                            view.findViewById(R.id.edge).setVisibility(View.VISIBLE);
                            int targetColor = sharedPreferences.getInt("color2",Color.argb(255, 0, 0, 255));
                            float fraction = animation.getAnimatedFraction();
                            // blendedColor is written back every frame, so each frame blends from
                            // the previous frame's colour rather than from a fixed start. With
                            // fraction 0.5, a red channel of 0 in blendedColor and 255 in color2
                            // gives 127, and the colour drifts toward color2.
                            int r = (int) (Color.red(targetColor) * fraction + Color.red(blendedColor) * (1 - fraction));
                            int g = (int) (Color.green(targetColor) * fraction + Color.green(blendedColor) * (1 - fraction));
                            int b = (int) (Color.blue(blendedColor) * (1 - fraction) + Color.blue(targetColor) * fraction);
                            blendedColor = Color.rgb(r, g, b);
                            // A new drawable is built on every frame. It has a stroke of
                            // "thickness" px (default 25), the blended colour at alpha 200 of 255,
                            // and all eight radii set to "cornerRadius", meaning both x and y
                            // radii for each of the four corners.
                            gradientDrawable = new GradientDrawable();
                            gradientDrawable.setStroke(sharedPreferences.getInt("thickness",25), ColorUtils.setAlphaComponent(blendedColor, 200));
                            gradientDrawable.setCornerRadii(new float[]{
                                    sharedPreferences.getInt("cornerRadius",50), sharedPreferences.getInt("cornerRadius",50),
                                    sharedPreferences.getInt("cornerRadius",50), sharedPreferences.getInt("cornerRadius",50),
                                    sharedPreferences.getInt("cornerRadius",50), sharedPreferences.getInt("cornerRadius",50),
                                    sharedPreferences.getInt("cornerRadius",50), sharedPreferences.getInt("cornerRadius",50)});
                            view.findViewById(R.id.edge).setBackground(gradientDrawable);

                        }

                        else {
                            BorderlightappCustomTextView customTextView = view.findViewById(R.id.shader);
                            // getWidth and getHeight return 0 until the view has been laid out
                            // after addView.
                            float viewWidth = view.getWidth();
                            float viewHeight = view.getHeight();
                            // animated value truncated to three decimals
                            float value = (int) ((Float) animation.getAnimatedValue() * 1000) / 1000f;
                            // the horizontal translation
                            float startValueX = viewWidth * value;
                            // the vertical translation
                            float startValueY = viewHeight * value;
                            // When unset, color1 defaults to opaque red and color2 to opaque blue.
                            int color1 = sharedPreferences.getInt("color1",Color.argb(255, 255, 0, 0));
                            int color2 = sharedPreferences.getInt("color2",Color.argb(255, 0, 0, 255));
                            LinearGradient shader;
                            // Effect 0 holds color1 up to 40%, blends to color2 at 80% and back to
                            // color1 at 100%. REPEAT tiling, combined with a start point shifted
                            // by value times the view size, makes the pattern slide. For example,
                            // value 0.5 on a 1080×2340 view starts the gradient at (540, 1170).
                            if (sharedPreferences.getInt("effect",0) == 0) {
                                shader = new LinearGradient(startValueX, startValueY, startValueX + viewWidth, startValueY + viewHeight, new int[]{
                                        ColorUtils.setAlphaComponent(color1, 200),
                                        ColorUtils.setAlphaComponent(color1, 200),
                                        ColorUtils.setAlphaComponent(color2,   200),
                                        ColorUtils.setAlphaComponent(color1, 200)


                                }, new float[]{0, 0.4f, 0.8f, 1.0f}, Shader.TileMode.REPEAT);
                            } else {
                                // Effect 1 holds color1 up to 10%, switches to color2 there with a
                                // hard edge, and then fades back to color1 over the rest of the
                                // span.
                                shader = new LinearGradient(startValueX, startValueY, startValueX + viewWidth, startValueY + viewHeight, new int[]{
                                        ColorUtils.setAlphaComponent(color1,   200),
                                        ColorUtils.setAlphaComponent(color1,   200),
                                        ColorUtils.setAlphaComponent(color2,   200),
                                        ColorUtils.setAlphaComponent(color1,   200)

                                }, new float[]{0, 0.1f, 0.1f, 1.0f}, Shader.TileMode.REPEAT);
                            }



                            customTextView.setShader(shader);

                            // Only one of the two views is visible at a time, so the gradient
                            // style and the stroke style never draw together.
                            view.findViewById(R.id.shader).setVisibility(View.VISIBLE);
                            view.findViewById(R.id.edge).setVisibility(View.GONE);
                        }


                    }
                });
                colorAnimation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // From Android M the view is added only when overlay permission has been
                        // granted. The token check stops the shared view from being added twice
                        // while an earlier notification's border is still attached, because adding
                        // an attached view throws.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Settings.canDrawOverlays(getApplicationContext())) {
                                if (view.getWindowToken() == null)
                                    wm.addView(view, params);
                            }
                        } else {
                            if (view.getWindowToken() == null)
                                wm.addView(view, params);
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The overlay is removed only if it is attached, which covers the case
                        // where permission was missing at start, and only by the animator of the
                        // latest notification, since all of them share the view.
                        if (animation == colorAnimation && view.getWindowToken() != null)
                            wm.removeView(view);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                try {
                    // Posted to the main looper so that starting the animator, its frame updates
                    // and its addView and removeView calls all run on the UI thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    final ValueAnimator animator = colorAnimation;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            animator.start();
                            // A repeat count of 2 means three passes in total before
                            // onAnimationEnd runs. That is about 1.5 s at the default speed of
                            // 500.
                            animator.setRepeatCount(2);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Fallback used only if posting fails: the animator is started directly on the
                    // current thread.
                    colorAnimation.start();
                    colorAnimation.setRepeatCount(2);
                }
            }
        }

    }


    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Compares the full physical display size with the size available to apps; any shortfall in
     * width or height counts as on-screen navigation keys. For example, a real size of 1080×2340
     * against a usable 1080×2214 returns true.
     */
    public static boolean hasSoftKeys(WindowManager windowManager) {
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    /**
     * Looks up the platform "navigation_bar_height" dimension by name and returns its size in
     * pixels as a float. If getIdentifier finds no such resource it returns 0, and so does this
     * method.
     */
    public static float getNavHeight(Resources resources) {
        int resourcesId = resources.getIdentifier("navigation_bar_height",
                "dimen", "android");
        if (resourcesId > 0) {
            return resources.getDimensionPixelSize(resourcesId);
        }
        return 0;
    }

    /**
     * Uses the same name-based lookup for the platform "status_bar_height" dimension, returning 0
     * when the resource is not found.
     */
    public int getStatusBarHeight(Resources resources) {
        int result = 0;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
