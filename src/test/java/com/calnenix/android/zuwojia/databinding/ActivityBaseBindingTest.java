/*
 * Inflates the activity_base layout through data binding, with no activity, and checks that a
 * BaseDataHandler.UIConfig drives the loading and no-data layers and the header title. The second
 * half changes the same config object after it is bound and only runs the pending bindings again,
 * so the new values must reach the views through the config itself.
 */
package com.calnenix.android.zuwojia.databinding;

import static org.junit.Assert.assertEquals;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityBaseBindingTest {

    @Test
    public void uiConfigChangesReachTheLayersAndTheHeader() {
        ActivityBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()),
                R.layout.activity_base, null, false);
        BaseDataHandler.UIConfig config = new BaseDataHandler.UIConfig();
        config.setTitle("找房");
        config.setShowLoading(true);
        binding.setUiConfig(config);
        // Bindings are applied lazily; this call makes them take effect before the views are read.
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.loadingLayout.getVisibility());
        assertEquals(View.GONE, binding.noDataLayout.getVisibility());
        assertEquals("找房", binding.activityHeader.tvTitle.getText().toString());

        // The config is not set again; only its fields change.
        config.setShowLoading(false);
        config.setTitle("我的");
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.loadingLayout.getVisibility());
        assertEquals("我的", binding.activityHeader.tvTitle.getText().toString());
    }
}
