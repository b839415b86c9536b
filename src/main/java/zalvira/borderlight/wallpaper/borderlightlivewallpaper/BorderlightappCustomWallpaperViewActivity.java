/*
 * Previews a looping video picked by resource id and lets the user apply the live wallpaper
 * service. onCreate reads the id from the launch extras, registers this activity as the surface
 * callback and wires the two buttons. The surface callbacks then create the player once the
 * surface exists and release it when the surface goes. Tapping set saves the id to shared
 * preferences, clears the current wallpaper, and opens the system preview for the service, or the
 * general live wallpaper chooser on older platforms.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen.R;

import zalvira.borderlight.wallpaper.borderlightlivewallpaper.service.CustomWallpaperService;

import java.io.IOException;

public class BorderlightappCustomWallpaperViewActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    private Button btnSetWall;private ImageButton btnBack;
    public int wallId;
    private SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private static final String TAG = "CustomWallpaperView";
    private final int REQUEST_CODE =0;
    public SharedPreferences.Editor editor;
    private SharedPreferences sharedpreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.borderlightapp_activity_custom_wallpaper_view);

        // The preferences file is opened once and its editor is kept in a field, so every tap on
        // set reuses the same editor.
        sharedpreferences = getSharedPreferences("com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen", MODE_PRIVATE);
        editor = sharedpreferences.edit();

        btnSetWall = findViewById(R.id.btnSetWall);
        btnBack = findViewById(R.id.btnBack);
        surfaceView = findViewById(R.id.surfaceView);
        Bundle bundle = getIntent().getExtras();
        // Without extras, wallId stays 0, the field's default.
        if (bundle!=null)
        {
            wallId = bundle.getInt("CustomWallpaper");
        }


        getWindow().setFormat(PixelFormat.UNKNOWN);


        surfaceHolder = surfaceView.getHolder();
        // With this activity registered here, surfaceCreated builds the player only once the
        // surface exists, so the video cannot start before there is somewhere to draw it.
        surfaceHolder.addCallback(this);
        // Newer platform versions ignore this type and set it automatically when it is needed.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        btnSetWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    Intent intent = new Intent();
                    // Jelly Bean and later (API 16+) offer a preview screen aimed at one live
                    // wallpaper component. Older versions only get the chooser that lists every
                    // live wallpaper.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        WallpaperManager myWallpaperManager =
                                WallpaperManager.getInstance(getApplicationContext());
                        try {
                            // The cached wallpaper is dropped and the wallpaper is reset to the
                            // system default before the preview opens. A failed clear is only
                            // logged, and the flow goes on.
                            myWallpaperManager.forgetLoadedWallpaper();
                            myWallpaperManager.clear();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "onClick: if");
                        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        editor.putInt("CustomWallpaper", wallId);
                        // commit writes synchronously, so the id is on disk before the preview
                        // starts.
                        editor.commit();
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(BorderlightappCustomWallpaperViewActivity.this, CustomWallpaperService.class.getCanonicalName()));
                    } else {
                        Log.e(TAG, "onClick: else ");
                        intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                        editor.putInt("CustomWallpaper", wallId);
                        editor.commit();
                    }
                    // resolveActivity returns null when no installed activity handles the intent,
                    // and the toast is shown in place of starting it.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intent, REQUEST_CODE);
                    } else {
                        Toast.makeText(BorderlightappCustomWallpaperViewActivity.this, "Wallpaper not installed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(BorderlightappCustomWallpaperViewActivity.this, "Wallpaper not installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // wallId is passed as a raw resource id. The player draws into this activity's holder and
        // loops until surfaceDestroyed releases it.
        mediaPlayer = MediaPlayer.create(this, wallId);
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * The player goes with the surface; surfaceCreated makes a new one when the screen returns.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
