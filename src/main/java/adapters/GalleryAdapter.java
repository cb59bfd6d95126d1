/*
 * Binds a list of image file paths to grid cells inflated from gallery_item, decoding each file at
 * a reduced size into the cell's ImageView. A tap on a cell navigates from that view's
 * NavController along action_gallery_to_image, with the tapped path in a Bundle. The list is kept
 * as passed, so the adapter reports whatever size it has when asked.
 */
package adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.dratara.camera.location.tagging.R;

import java.util.List;

/**
 * Grid cells of the saved images. A tap opens the image screen with the path as "clickImage".
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ImageViewHolder> {
    private final Context context;
    private final List<String> imagePaths;

    public GalleryAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gallery_item, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        String path = imagePaths.get(position);
        // The photo is decoded scaled down to about half the screen width, one grid column.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the header: decodeFile returns no bitmap but fills outWidth,
        // so no pixels are allocated for the full-size photo.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For example, a 4000 px wide photo on a 1080 px screen gives 4000 / 540 = 7, which
        // BitmapFactory rounds down to 4. A photo narrower than half the screen gives 0, which it
        // treats as 1.
        options.inSampleSize = options.outWidth / (context.getResources().getDisplayMetrics().widthPixels / 2);
        options.inJustDecodeBounds = false;
        holder.image.setImageBitmap(BitmapFactory.decodeFile(path, options));
        // This is set on every bind, so a recycled cell's listener is replaced and uses this
        // position's path.
        holder.itemView.setOnClickListener(clkView -> {
            Bundle imageBundle = new Bundle();
            imageBundle.putString("clickImage", path);
            Navigation.findNavController(clkView).navigate(R.id.action_gallery_to_image, imageBundle);
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ImageViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.gallery_image);
        }
    }
}
