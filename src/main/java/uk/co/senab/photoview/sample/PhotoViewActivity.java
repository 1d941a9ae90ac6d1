/*
 * Shows a swipeable full-screen gallery of the local paths or URLs passed in the launching intent,
 * starting at the given index. ImagePagerAdapter builds one page per entry: a zoomable,
 * Picasso-loaded PhotoView for http addresses and a SubsamplingScaleImageView for other paths. A
 * tap on either kind of page toggles the action bar and the system bars. The page listener keeps
 * currentPosition, the title and the save item in step, and saving downloads the current network
 * image on a background thread, writes it as a JPEG to the public Pictures folder, and posts the
 * media scan and a toast back through the main-thread handler.
 */
package uk.co.senab.photoview.sample;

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
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewActivity extends AppCompatActivity {

    /**
     * Key for the ArrayList of paths or URLs; without it the screen closes at once.
     */
    public static final String EXTRA_PHOTO_PATHS = "EXTRA_PHOTO_PATHS";
    /**
     * Key for the start index; a value outside the list is ignored and the pager stays on the
     * first page.
     */
    public static final String EXTRA_POSITION = "EXTRA_POSITION";
    private ViewPager viewPager;
    private ArrayList<String> photoPaths;
    /**
     * Index of the page on screen, shared by the page listener, the save item and savePhoto.
     */
    private int currentPosition;
    private Menu optionsMenu;
    /**
     * Main-looper handler, used both to hand save results back to the UI thread and to stagger
     * showing and hiding the controls.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_pager);

        Intent intent = getIntent();
        photoPaths = intent.getStringArrayListExtra(EXTRA_PHOTO_PATHS);
        currentPosition = intent.getIntExtra(EXTRA_POSITION, 0);

        if (photoPaths == null) {
            Toast.makeText(PhotoViewActivity.this, "empty data", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The title reads current/total, so the first of 5 photos shows 1/5. It starts at page 0,
        // and onPageSelected corrects it when onPostCreate moves the pager to the intent's index.
        updateTitle(0, photoPaths.size());

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The pager taken from the inflated layout becomes the whole content view.
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
        setContentView(viewPager);

        // Set up the ViewPager's adapter
        final ImagePagerAdapter adapter = new ImagePagerAdapter(photoPaths);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTitle(position, adapter.getCount());
                updateSaveMenuItem();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void updateSaveMenuItem() {
        // The menu may not exist yet when pages change; onPrepareOptionsMenu calls this again once
        // it does.
        if (optionsMenu == null || photoPaths == null) {
            return;
        }
        if (currentPosition < 0 || currentPosition >= photoPaths.size()) {
            return;
        }
        String path = photoPaths.get(currentPosition);
        // Only paths starting with http, which covers https, can be saved; local files hide the
        // item.
        boolean isNetPhotoUrl = path != null && path.startsWith("http");
        optionsMenu.findItem(R.id.menuSave).setVisible(isNetPhotoUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int itemId = item.getItemId();

        switch (itemId) {
            case android.R.id.home:
                finish();
                break;
            default:
                // The save item reports the event as handled even when the index is out of range
                // and nothing is saved; any other item goes to super.
                if (itemId == R.id.menuSave) {
                    if (photoPaths != null) {
                        if (currentPosition >= 0 && currentPosition < photoPaths.size()) {
                            String photoPath = photoPaths.get(currentPosition);
                            savePhoto(photoPath);
                        }
                    }
                    break;
                }
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void savePhoto(final String path) {
        final Context activity = this;
        // Picasso's blocking get must not run on the main thread, so the download and the file
        // write happen on a new thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = Picasso.with(activity).load(path).get();
                    File pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // The name joins the package name and the current time in milliseconds, so
                    // each save makes a new file unless two saves fall in the same millisecond.
                    final String fileName = getPackageName() + "_" + System.currentTimeMillis() + ".jpg";
                    FileOutputStream output = null;
                    try {
                        pictureDir.mkdirs();
                        final File file = new File(pictureDir, fileName);
                        output = FileUtils.openOutputStream(file);
                        // JPEG at quality 100, the highest value compress accepts.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                        // The scan and the toast must run on the UI thread; the scan lets the
                        // media store index the new file.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            @Override
                                            public void onScanCompleted(String path, Uri uri) {

                                            }
                                        });
                                Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        // Write failures are only logged, and no toast is shown.
                        e.printStackTrace();
                    } finally {
                        IOUtils.closeQuietly(output);
                    }
                } catch (IOException e) {
                    // Download failures from get are only logged as well.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void updateTitle(int currentPage, int total) {
        setTitle((currentPage + 1) + "/" + total);
    }

    /**
     * Keeps its own reference to the list and creates a fresh view on every instantiateItem call;
     * views are not reused.
     */
    class ImagePagerAdapter extends PagerAdapter {
        final ArrayList<String> photoPaths;

        public ImagePagerAdapter(ArrayList<String> photoPaths) {
            this.photoPaths = photoPaths;
        }

        @Override
        public int getCount() {
            return photoPaths.size();
        }

        public View createPage(ViewGroup container, int position) {
            String photoPath = photoPaths.get(position);
            View view = null;
            Context context = container.getContext();
            // A null or empty path skips both loaders and falls through to the default image
            // below.
            if (!TextUtils.isEmpty(photoPath)) {
                if (photoPath.startsWith("http")) {
                    view = createPhotoView(context, position);
                } else {
                    // Non-http paths go to ImageSource.uri and are decoded locally by the
                    // subsampling view.
                    view = createSubsamplingView(context, position);
                }
            }

            if (view == null) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.image_default);
                view = imageView;
            }

            // Each page fills the pager and is returned to it as its own key.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return view;
        }

        private View createSubsamplingView(Context context, int position) {
            SubsamplingScaleImageView scaleImage = new SubsamplingScaleImageView(context);
            scaleImage.setImage(com.davemorrissey.labs.subscaleview.ImageSource.uri(getPhotoPath(position)));
            scaleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleControls();
                }
            });
            return scaleImage;
        }

        private PhotoView createPhotoView(Context context, int position) {
            PhotoView photoView = new PhotoView(context);
            // The view-tap and photo-tap listeners both toggle the controls, so a tap inside or
            // outside the image has the same effect.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    toggleControls();
                }
            });

            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    toggleControls();
                }
            });
            String photoPath = getPhotoPath(position);
            if (photoPath.startsWith("/")) {
                photoPath = "file://" + photoPath;
            }
            RequestCreator creator = Picasso.with(context).load(photoPath);
            // The default image shows until Picasso finishes loading into photoView.
            creator.placeholder(R.drawable.image_default);
            creator.into(photoView);
            return photoView;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, so a match is an identity check.
            return view == object;
        }

        public String getPhotoPath(int position) {
            return photoPaths.get(position);
        }
    }

    /**
     * Starts false, and onPostCreate hides the controls, so the gallery opens immersive and the
     * first tap shows them.
     */
    private boolean controlsVisible;
    private static final long UI_HIDE_DELAY_MS = 300;
    private final Runnable hideControlsRunnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            // Immersive sticky hides the status and navigation bars; a swipe reveals them briefly
            // without clearing these flags.
            viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };
    private final Runnable showControlsRunnable = new Runnable() {
        @Override
        public void run() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
    };

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        hideControls();
        // A bad index from the intent leaves the pager on page 0.
        if (photoPaths != null && currentPosition >= 0 && currentPosition < photoPaths.size()) {
            // Start the ViewPager at the position passed in the intent
            viewPager.setCurrentItem(currentPosition, false);
        }
    }

    private void toggleControls() {
        if (controlsVisible) {
            hideControls();
        } else {
            showControls();
        }
    }

    @SuppressLint("InlinedApi")
    private void showControls() {
        // Only the layout flags remain, so the bars come back while the content stays laid out
        // full-screen and does not jump.
        viewPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        controlsVisible = true;
        // Drops any pending hide so it cannot undo this show; the action bar returns 300 ms after
        // the system bars.
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(showControlsRunnable, UI_HIDE_DELAY_MS);
    }

    private void hideControlsDelayed(int delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideControls();
            }
        }, delayMillis);
    }

    private void hideControls() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        controlsVisible = false;
        // Mirrors showControls: the action bar goes now, the system bars 300 ms later, and any
        // pending show is dropped.
        handler.removeCallbacks(showControlsRunnable);
        handler.postDelayed(hideControlsRunnable, UI_HIDE_DELAY_MS);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so later page changes can update the save item.
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.viewpager_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        optionsMenu = menu;
        // Sets the save item's visibility from the current page each time the menu is prepared.
        updateSaveMenuItem();
        return super.onPrepareOptionsMenu(menu);
    }
}
