/*
 * Photo-picking screen with a grid. onCreate runs readPickOptions, initViews and loadPhotos in
 * that order: options from the "extra_pick_bundle" bundle set the span count, mode, maximum size
 * and loader flag. The views and adapter are then built from those options, and loading starts
 * either at once or, if storage permission is missing, after the permission result. The two a
 * overrides show a message as a toast or fill the adapter and popup from a list. A click in the
 * popup clears the adapter and refills it from the chosen entry, and the finish item returns the
 * adapter's picked paths.
 */
package com.calnenix.android.zuwojia.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenix.android.zuwojia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片选择界面
 */
public class PickPhotosActiviy extends BaseActivity implements b.a.a.a.g.b_2 {

    Toolbar toolbar;
    RecyclerView recyclerView;
    TextView categoryButton;
    View footerView;

    b.a.a.a.d.a_2 photoLoader;
    b.a.a.a.h.a_2 folderPopup;
    b.a.a.a.a.b_2 photoAdapter;

    private int spanCount;
    private int toolbarColor;
    private int maxSize;
    private int pickMode;
    private boolean cursorLoader;

    private Bundle pickBundle;


    private void readPickOptions() {
        // All options come from one nested bundle; missing keys fall back to constants in
        // b.a.a.a.a_2, and a missing toolbar color falls back to 0.
        pickBundle = getIntent().getBundleExtra("extra_pick_bundle");
        spanCount = pickBundle.getInt("extra_span_count", b.a.a.a.a_2.a);
        pickMode = pickBundle.getInt("extra_pick_mode", b.a.a.a.a_2.c);
        maxSize = pickBundle.getInt("extra_max_size", b.a.a.a.a_2.b_4);
        toolbarColor = pickBundle.getInt("extra_toolbar_color", 0);
        cursorLoader = pickBundle.getBoolean("extra_cursor_loader", b.a.a.a.a_2.g);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        categoryButton = (TextView) findViewById(R.id.btn_category);
        footerView = findViewById(R.id.photo_footer);

        // 顶部toolbar
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (toolbarColor != 0) {
        }

        // PhotoAdapter
        recyclerView.setLayoutManager(createLayoutManager(spanCount));
        // The adapter gets the span count, maximum size, pick mode and the toolbar.
        photoAdapter = new b.a.a.a.a.b_2(this, spanCount, maxSize, pickMode, toolbar);
        recyclerView.setAdapter(photoAdapter);

        // Folder Popup with ListView.
        folderPopup = new b.a.a.a.h.a_2(this);
        // The popup is anchored to the footer and sends clicks to folderClickListener.
        folderPopup.setAnchorView(footerView);
        folderPopup.setOnItemClickListener(folderClickListener);

        // Events.
        categoryButton.setText(getString(R.string.all_photo));
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                folderPopup.show();
            }
        });
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    private void loadPhotos() {
        photoLoader = new b.a.a.a.d.a_2(this, this);
        // Without READ_EXTERNAL_STORAGE the permission is requested and loading waits for
        // onRequestPermissionsResult; with it, loading starts now with the cursor flag and the
        // options bundle.
        if (!b.a.a.a.f.b_2.a(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            b.a.a.a.f.b_2.b(this, "android.permission.READ_EXTERNAL_STORAGE");
        } else {
            photoLoader.a(cursorLoader, pickBundle);
        }
    }

    public GridLayoutManager createLayoutManager(int spanCount) {
        return new GridLayoutManager(this, spanCount);
    }

    /**
     * 文件夹列表点击事件
     */
    AdapterView.OnItemClickListener folderClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Order: mark and scroll to the clicked entry, clear the adapter with a(), refill it
            // from the entry's c(), show its b() on the button, scroll the grid to the top, then
            // close the popup.
            folderPopup.b(position);
            folderPopup.getListView().smoothScrollToPosition(position);
            b.a.a.a.c.b_2 folder = folderPopup.a(position);
            photoAdapter.a();
            photoAdapter.a(folder.c());
            categoryButton.setText(folder.b());
            recyclerView.scrollToPosition(0);
            folderPopup.dismiss();
        }
    };

    @Override
    public void a(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(List<b.a.a.a.c.b_2> folders) {
        photoAdapter.a(folders.get(0).c());  // Let's load the all-photos by default.
        folderPopup.a(folders);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_photo);

        // Options must be read first, because initViews builds the grid and adapter from them and
        // loadPhotos passes pickBundle on.
        readPickOptions();
        initViews();
        loadPhotos();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In the default mode b.a.a.a.a_2.c the finish item is not added; in any other mode it is.
        if (pickMode == b.a.a.a.a_2.c) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.menu_pick_photo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_finish) {
            ArrayList<String> pickedPhotos = photoAdapter.b();
            // With nothing picked, a toast asks the user to choose and the screen stays open.
            if (pickedPhotos.size() == 0) {
                Toast.makeText(this, "请选择照片", Toast.LENGTH_SHORT).show();
            } else {
                Intent data = new Intent();
                // The picked paths go back under "extra_string_array_list" with RESULT_OK.
                data.putStringArrayListExtra("extra_string_array_list", pickedPhotos);
                setResult(RESULT_OK, data);
                finish();
            }
            return true;
        }
        // Any other item is also reported as handled, without calling super.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request that was interrupted can deliver empty arrays, and that result is ignored.
        if (grantResults.length == 0 || permissions.length == 0) {
            return;
        }
        // Only the first permission's result is checked, since a single permission is requested.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Loading thumbnails when storage permission granted.
            photoLoader.a(cursorLoader, pickBundle);
        } else {
            // After a denial where no rationale should be shown, b.a.a.a.f.b_2.a(this) is called;
            // otherwise nothing else happens.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                b.a.a.a.f.b_2.a(this);
            }
        }
    }
}
