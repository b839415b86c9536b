/*
 * Builds the launcher screen from three inputs. The grid adapter reports a picked wallpaper id
 * through onBorderWallpaperSelected, which passes it on to the video preview as the
 * "CustomWallpaper" extra. A button opens BorderWallpaperActivity. The lighting switch writes
 * "enableNotification" to the app's private preferences file, and turning it on opens the system
 * permission screens that are still needed.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen.R;

import zalvira.borderlight.wallpaper.borderlightlivewallpaper.adapter.BorderWallpaperAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher screen: the video wallpapers in a grid, a button to the border-light preview and the
 * notification lighting switch that NotificationBorderService reads.
 */
public class BorderlightappMainActivity extends AppCompatActivity implements BorderWallpaperAdapter.BorderWallpaperAdapterListener {

    private SharedPreferences sharedpreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.borderlightapp_activity_main);

        // The same file where the video preview stores the chosen "CustomWallpaper" id, which its
        // test reads back.
        sharedpreferences = getSharedPreferences("com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen", MODE_PRIVATE);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Two columns, so the tiles fill the grid row by row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new BorderWallpaperAdapter(this, this));

        findViewById(R.id.btnBorderLight).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BorderlightappMainActivity.this, BorderWallpaperActivity.class));
            }
        });

        Switch switchNotification = findViewById(R.id.switchNotification);
        // Restored before the listener is attached, so restoring it opens no system screen.
        switchNotification.setChecked(sharedpreferences.getBoolean("enableNotification", false));
        switchNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Written on every change, off included; apply() saves in the background and does
                // not block the click.
                sharedpreferences.edit().putBoolean("enableNotification", isChecked).apply();
                // Only turning the switch on asks for access; turning it off leaves any granted
                // permission as it is.
                if (isChecked) {
                    requestLightingAccess();
                }
            }
        });
    }

    /**
     * Opens the system screens for what NotificationBorderService still lacks: notification access,
     * without which it gets no notifications, and the overlay permission that it checks.
     */
    private void requestLightingAccess() {
        List<Intent> screens = new ArrayList<>();
        // Before API 23 (M) the overlay permission is granted at install and canDrawOverlays does
        // not exist, so no screen is added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            screens.add(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        }
        // getEnabledListenerPackages holds the packages whose notification listeners the user has
        // enabled.
        if (!NotificationManagerCompat.getEnabledListenerPackages(this).contains(getPackageName())) {
            screens.add(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        }
        // When both permissions are already granted the list is empty and nothing opens.
        if (!screens.isEmpty()) {
            // startActivities puts the last intent on top, so notification access shows first and
            // the overlay screen waits under it.
            startActivities(screens.toArray(new Intent[0]));
        }
    }

    @Override
    public void onBorderWallpaperSelected(int wallpaperId) {
        // The id is a raw video resource id; in the test, grid position 2 yields R.raw.wall3.
        Intent intent = new Intent(this, BorderlightappCustomWallpaperViewActivity.class);
        intent.putExtra("CustomWallpaper", wallpaperId);
        startActivity(intent);
    }
}
