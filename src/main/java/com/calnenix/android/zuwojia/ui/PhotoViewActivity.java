/*
 * Full-screen viewer for a list of image paths given in the intent, opened at a given position,
 * with a "n/total" title. Paths starting with "http" load through Glide into a zoomable PhotoView
 * and can be saved to the public Pictures folder, while other paths go to a
 * SubsamplingScaleImageView. A tap on any page toggles between immersive mode and a visible action
 * bar. Each switch acts at once and then posts a 300 ms delayed runnable on a main-thread handler,
 * and first cancels the pending runnable of the opposite switch. currentPosition, kept current by
 * the page listener, is shared by the title, the save item's visibility and the save action.
 */
package com.calnenix.android.zuwojia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.calnenix.android.zuwojia.R;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.sample.HackyViewPager;

/**
 * 图片浏览器
 */
public class PhotoViewActivity extends BaseActivity {

    /**
     * Bound to the main looper: the save thread posts its scan and toasts back through it, and the
     * UI toggles use it for their delays.
     */
    private Handler handler =  new Handler(Looper.getMainLooper());

    private ViewPager viewPager;
    // 图片地址集合
    private ArrayList<String> photoPaths;
    /**
     * Index of the page on screen; it starts from EXTRA_POSITION and then follows onPageSelected.
     */
    private int currentPosition;

    /**
     * Tells toggleUi which state to switch to; hideUi in onPostCreate leaves it false.
     */
    private boolean uiVisible;
    /**
     * Captured when the menu is created or prepared, and null before that, in which case
     * updateSaveMenu does nothing.
     */
    private Menu menu;

    private final Runnable hideSystemUiRunnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            // Hides the status and navigation bars; IMMERSIVE_STICKY lets a swipe bring them back
            // for a moment, and they hide again on their own.
            viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };


    /**
     * Runs from showUi and shows the action bar 300 ms after the system bars come back.
     */
    private final Runnable hideActionBarRunnable = new Runnable() {
        @Override
        public void run() {
            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    };

    private void updateTitle(int index, int count) {
        // index is zero-based, so index 0 of 5 photos gives "1/5".
        setTitle((index + 1) + "/" + count);
        setTitleColor(getResources().getColor(R.color.title_textcolor));
    }

    private void saveImage(final String url) {
        final Context activity = this;
        // 保存图片
        new Thread() {
            @Override
            public void run() {
                File dir = Environment.getExternalStoragePublicDirectory(Environment
                                .DIRECTORY_PICTURES);
                OutputStream os = null;
                // Package name plus the current time in milliseconds gives each save a new file
                // name ending in ".jpg".
                final String name = getPackageName() + "_" + System.currentTimeMillis() +
                        ".jpg";
                final File file = new File(dir, name);
                try {
                    // A failure in creating the folder, opening the stream, loading or compressing
                    // goes to the catch block, which removes the partial file.
                    dir.mkdirs();
                    os = FileUtils.openOutputStream(file);
                    final OutputStream out = os;
                    // Glide loads synchronously here: an asynchronous target may only be set on
                    // the UI thread, and the stream is closed in finally.
                    Bitmap bitmap = Glide.with(PhotoViewActivity.this).load(url).asBitmap()
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    // JPEG at quality 100, whatever the format of the source.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    // Posted to the main thread, where the scan adds the new file to the media
                    // store so galleries list it and the success toast is shown.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            MediaScannerConnection.scanFile(activity, new
                                            String[] {
                                                    file.toString()
                                            },
                                    null, new
                                            MediaScannerConnection
                                            .OnScanCompletedListener() {
                                                @Override
                                                public void
                                                onScanCompleted(String
                                                                         path,
                                                                 Uri uri) {

                                                }
                                            });
                            Toast.makeText(activity, "保存成功", Toast
                                            .LENGTH_SHORT
                            ).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // The stream is closed before the file is deleted; finally closes it again,
                    // and closeQuietly tolerates that.
                    IOUtils.closeQuietly(os);
                    file.delete();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } finally {
                    IOUtils.closeQuietly(os);
                }
            }
        }.start();
    }

    private void updateSaveMenu() {
        // With no menu yet or a position out of range, the save item keeps its current visibility.
        if (menu != null && photoPaths != null && currentPosition >= 0 && currentPosition <
                photoPaths.size()) {
            String path = photoPaths.get(currentPosition);
            // Only paths starting with "http", which covers "https" too, show the save item; null
            // or local paths hide it.
            boolean remote = path != null && path.startsWith("http");
            menu.findItem(R.id.menuSave).setVisible(remote);
        }
    }

    private void toggleUi() {
        if (uiVisible) {
            hideUi();
        } else {
            showUi();
        }
    }

    @SuppressLint("InlinedApi") private void showUi() {
        // Keeps the full-screen layout flags but drops the hide flags, so the status and
        // navigation bars reappear.
        viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        uiVisible = true;

        // A pending hide is cancelled, so a quick second tap does not hide the bars just after
        // they were shown.
        handler.removeCallbacks(hideSystemUiRunnable);
        handler.postDelayed(hideActionBarRunnable, 300);
    }

    private void hideUi() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar goes at once, and the system bars follow 300 ms later through
            // hideSystemUiRunnable.
            actionBar.hide();
        }
        uiVisible = false;

        handler.removeCallbacks(hideActionBarRunnable);
        handler.postDelayed(hideSystemUiRunnable, 300);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        Intent intent = getIntent();
        photoPaths = intent.getStringArrayListExtra("EXTRA_PHOTO_PATHS");
        // EXTRA_POSITION defaults to 0, the first photo.
        currentPosition = intent.getIntExtra("EXTRA_POSITION", 0);
        // Without a path list there is nothing to show; returning early skips the pager setup, and
        // later guards check photoPaths for null.
        if (photoPaths == null) {
            finish();
            return;
        }

        // The title starts at the first photo; when onPostCreate moves the pager to another page,
        // onPageSelected rewrites it.
        updateTitle(0, photoPaths.size());
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The layout must declare a HackyViewPager here, or this cast fails.
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        final PhotoPagerAdapter adapter = new PhotoPagerAdapter(photoPaths);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping currentPosition current makes the save action and the save item refer to
                // the page on screen.
                currentPosition = position;
                updateTitle(position, adapter.getCount());
                updateSaveMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.viewpager_menu, menu);
        // Whether the save item is visible is decided in onPrepareOptionsMenu, not here.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow closes the viewer.
                finish();
                return true;
        }

        int id = item.getItemId();
        if (id == R.id.menuSave) {
            // Bounds are checked before the path is read, so a stale position saves nothing.
            if (photoPaths != null && currentPosition >= 0 && currentPosition < photoPaths.size
                    ()) {
                saveImage(photoPaths.get(currentPosition));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The viewer opens with the bars hidden and uiVisible false, so the first tap shows them.
        hideUi();
        if (photoPaths != null && currentPosition >= 0 && currentPosition < photoPaths.size()) {
            // false jumps without a scroll animation; an out-of-range position leaves the pager on
            // the first page.
            viewPager.setCurrentItem(currentPosition, false);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.menu = menu;
        // Runs each time the menu is prepared, so the save item is set again for the current page.
        updateSaveMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    class PhotoPagerAdapter extends PagerAdapter {
        /**
         * The same list as the activity's photoPaths.
         */
        final ArrayList<String> paths;

         public PhotoPagerAdapter(ArrayList<String> paths) {
            this.paths = paths;
         }

        private View createSubsamplingView(Context context, int position) {
            SubsamplingScaleImageView subsamplingView = new SubsamplingScaleImageView(context);
            // The path string is passed on as a URI; this view decodes large images in tiles
            // instead of all at once.
            subsamplingView.setImage(ImageSource.uri(getPath(position)));
            subsamplingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleUi();
                }
            });
            return subsamplingView;
        }

        private PhotoView createPhotoView(Context context, int position) {
            PhotoView photoView = new PhotoView(context);
            // Taps inside and outside the photo both toggle the bars, so any tap on the page
            // counts.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    toggleUi();
                }
            });
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    toggleUi();
                }

            });

            String path = getPath(position);
            String url = path.startsWith("/") ? "file://" + path : path;

            // The default image is shown until Glide finishes loading.
            Glide.with(context).load(url).placeholder(R.drawable.image_default).into(photoView);
            return photoView;
        }

        public View addPage(ViewGroup container, int position) {
            String path = paths.get(position);
            View itemView = null;
            Context context = container.getContext();
            // A null or empty path builds no view and falls through to the default ImageView
            // below.
            if (!TextUtils.isEmpty(path)) {
                // The "http" prefix selects the Glide-backed PhotoView; anything else, such as a
                // file path, goes to the subsampling view.
                if (path.startsWith("http")) {
                    itemView = createPhotoView(context, position);
                } else {
                    itemView = createSubsamplingView(context, position);

                }
            }

            if (itemView == null) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.image_default);
                itemView = imageView;
            }

            // The page fills the container, and the returned view serves as the key for
            // isViewFromObject.
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT);
            return itemView;
        }

        public String getPath(int position) {
            return paths.get(position);
        }

         @Override
         public void destroyItem(ViewGroup container, int position, Object object) {
             container.removeView((View) object);
         }

         @Override
         public int getCount() {
             return paths.size();
         }

         @Override
         public Object instantiateItem(ViewGroup container, int position) {
             return addPage(container, position);
         }

         @Override
         public boolean isViewFromObject(View view, Object object) {
             return view == object;
         }
     }
}
