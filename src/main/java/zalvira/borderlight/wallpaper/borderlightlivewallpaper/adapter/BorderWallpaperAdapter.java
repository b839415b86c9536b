/*
 * Shows a fixed set of raw video resources as a scrolling list and reports the tapped one to a
 * listener. onCreateViewHolder inflates a row, MyViewHolder keeps that row's image view, and
 * onBindViewHolder loads the resource for the row's position into it with Glide and wires its
 * click. The array both feeds the rows and sets the item count, so positions map straight onto its
 * entries.
 */
package zalvira.borderlight.wallpaper.borderlightlivewallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cpl.edgelighting.BorderLight.LED.Color.Light.Live.Wallpaper.borderlightwallpaper.edgescreen.R;

public class BorderWallpaperAdapter extends RecyclerView.Adapter<BorderWallpaperAdapter.MyViewHolder> {

    private Context context;
    public BorderWallpaperAdapterListener listener;

    public BorderWallpaperAdapter(Context context, BorderWallpaperAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        }

        /**
         * Order sets the positions: position 0 is R.raw.wall1 and position 13 is R.raw.wall14,
         * giving 14 rows.
         */
        public int[] wallpaperList = new int[]{
                R.raw.wall1,
                R.raw.wall2,
                R.raw.wall3,
                R.raw.wall4,
                R.raw.wall5,
                R.raw.wall6,
                R.raw.wall7,
                R.raw.wall8,
                R.raw.wall9,
                R.raw.wall10,
                R.raw.wall11,
                R.raw.wall12,
                R.raw.wall13,
                R.raw.wall14,
        };

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView attaches and detaches
        // rows itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.borderlightapp_item_wallpaper, parent, false));
    }

    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Glide.with(this.context).load(this.wallpaperList[position]).into(holder.imgViewWall);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Sends the array entry for the position bound here, so tapping the first row
                // passes R.raw.wall1.
                BorderWallpaperAdapter.this.listener.onBorderWallpaperSelected(BorderWallpaperAdapter.this.wallpaperList[position]);
                // Rebinds every row after a selection.
                BorderWallpaperAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public int getItemCount() {
        return this.wallpaperList.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgViewWall;

        public MyViewHolder(View view) {
            super(view);
            this.imgViewWall = view.findViewById(R.id.imgViewWall);
        }
    }

    public interface BorderWallpaperAdapterListener {
        void onBorderWallpaperSelected(int wallpaperId);
    }
}
