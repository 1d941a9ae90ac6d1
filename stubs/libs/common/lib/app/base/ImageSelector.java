/*
 * Stand-in for the in-house library common.lib.app.base, which no registry serves here: starts ImageSelectorActivity to pick images on the device. The result comes
 * back to the starting activity's onActivityResult under REQUEST_CODE, with the chosen paths in the
 * string array list extra EXTRA_RESULT. The app's manifest must declare ImageSelectorActivity.
 */
package common.lib.app.base;

import android.app.Activity;
import android.content.Intent;

public class ImageSelector {

    /** Mode that picks existing images, the only one the picker has. */
    public static final int SELECT_MODE = 1;

    public static final int REQUEST_CODE = 10607;
    public static final String EXTRA_RESULT = "extra_string_array_list";

    static final String EXTRA_MAX_COUNT = "max_count";
    static final String EXTRA_COLUMN_COUNT = "column_count";

    public static class Builder {

        private final Activity activity;
        private int maxCount = 9;
        private int columnCount = 3;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder selectMode(int mode) {
            return this;
        }

        public Builder maxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder columnCount(int columnCount) {
            this.columnCount = columnCount;
            return this;
        }

        /** The camera is a device this build does not drive, so no camera entry is offered. */
        public Builder showCamera(boolean showCamera) {
            return this;
        }

        /** The app always marks several images; the picker has no single mode. */
        public Builder multiSelect(boolean multiSelect) {
            return this;
        }

        /** Starts the picker; nothing starts when no image may be added (maxCount below 1). */
        public void start() {
            if (maxCount < 1) {
                return;
            }
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, maxCount);
            intent.putExtra(EXTRA_COLUMN_COUNT, columnCount);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
