/*
 * Stand-in for the photo picker library that ui/PickPhotosActiviy uses (short names b.a.a.a.*), which no registry serves here: the photo grid adapter. It shows square thumbnails, span to a row. In the
 * single-pick mode (b.a.a.a.a_2.c) a tap returns that photo to the caller at once; otherwise taps
 * mark up to max photos and the toolbar shows how many are marked. a() clears the grid,
 * a(paths) adds photos, b() gives the marked paths.
 */
package b.a.a.a.a;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import common.lib.app.base.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends RecyclerView.Adapter<b_2.Holder> {

    private final Activity activity;
    private final int spanCount;
    private final int maxSize;
    private final int pickMode;
    private final Toolbar toolbar;
    private final List<String> photos = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();

    public b_2(Activity activity, int spanCount, int maxSize, int pickMode, Toolbar toolbar) {
        this.activity = activity;
        this.spanCount = Math.max(1, spanCount);
        this.maxSize = maxSize;
        this.pickMode = pickMode;
        this.toolbar = toolbar;
    }

    public void a() {
        photos.clear();
        notifyDataSetChanged();
    }

    public void a(List<String> paths) {
        if (paths != null) {
            photos.addAll(paths);
        }
        notifyDataSetChanged();
    }

    public ArrayList<String> b() {
        return new ArrayList<>(picked);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = activity.getResources().getDisplayMetrics().widthPixels / spanCount;
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view, size);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final String path = photos.get(position);
        holder.image.setImageBitmap(ImageSelectorActivity.thumbnail(path, holder.size));
        boolean marked = picked.contains(path);
        int pad = marked ? holder.size / 16 : 0;
        holder.image.setPadding(pad, pad, pad, pad);
        holder.image.setBackgroundColor(marked ? Color.rgb(255, 87, 34) : Color.TRANSPARENT);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPhotoClick(path);
            }
        });
    }

    private void onPhotoClick(String path) {
        if (pickMode == b.a.a.a.a_2.c) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            Intent data = new Intent();
            data.putStringArrayListExtra("extra_string_array_list", one);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            return;
        }
        if (picked.contains(path)) {
            picked.remove(path);
        } else if (picked.size() < maxSize) {
            picked.add(path);
        } else {
            Toast.makeText(activity, "最多选择" + maxSize + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        if (toolbar != null) {
            toolbar.setSubtitle(picked.size() + "/" + maxSize);
        }
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {

        final ImageView image;
        final int size;

        Holder(ImageView image, int size) {
            super(image);
            this.image = image;
            this.size = size;
        }
    }
}
