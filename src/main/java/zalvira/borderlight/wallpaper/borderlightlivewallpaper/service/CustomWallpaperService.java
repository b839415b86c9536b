/*
 * Live wallpaper that plays, muted and looping, the raw video whose resource id is stored under
 * "CustomWallpaper" in private shared preferences. setToWallPaper opens the system screen for
 * choosing this service as the live wallpaper. Each engine builds its MediaPlayer when its surface
 * is created, starts or pauses it as visibility changes, and releases it when the surface goes.
 * The preferences and id fields sit on the service, so every engine overwrites them when its
 * surface is created.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper.service;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class CustomWallpaperService extends WallpaperService {

    public SharedPreferences sharedpreferences;
    /**
     * Last id read by any engine's onSurfaceCreated; 0 means nothing was stored.
     */
    public int wallId;

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public static void setToWallPaper(Context context) {
        // Opens the system live wallpaper screen with this service's component already selected.
        final Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, CustomWallpaperService.class));
        context.startActivity(intent);
    }

    class VideoEngine extends Engine {
        private MediaPlayer mMediaPlayer;


        VideoEngine() {
            super();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // No player while the surface is gone or when no video could be opened.
            if (mMediaPlayer == null) {
                return;
            }
            if (visible) {
                // Resumes the same player, so playback continues from where it was paused.
                mMediaPlayer.start();
            } else {
                mMediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // The preference is read again on each new surface, so a newly stored id takes effect
            // the next time a surface is created.
            sharedpreferences = getSharedPreferences("com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen", MODE_PRIVATE);
            // Defaults to 0 when nothing is stored, and 0 is not a valid resource id, so the
            // wallpaper stays blank until a video is chosen, as it does when create returns null.
            wallId = sharedpreferences.getInt("CustomWallpaper", 0);
            mMediaPlayer = wallId == 0 ? null : MediaPlayer.create(getApplicationContext(), wallId);
            if (mMediaPlayer == null) {
                return;
            }
            // Draws the decoded frames straight onto the wallpaper's surface.
            mMediaPlayer.setSurface(holder.getSurface());
            mMediaPlayer.setLooping(true);

            // Both channels at zero, so the video plays silently.
            mMediaPlayer.setVolume(0F, 0F);
            mMediaPlayer.start();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                // Clearing the reference makes later visibility changes do nothing and stops a
                // second release.
                mMediaPlayer = null;
            }
        }
    }
}
