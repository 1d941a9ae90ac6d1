/*
 * Binds a grid of eight photo cells to a PicturesGrid.DataHandler's list of image paths and to a
 * PicturesGridCallback. Setting the handler, setting the callback, a change in the observed list
 * or invalidateAll only sets dirty bits and requests a rebind. executeBindings then reads the list
 * size once and derives from it which photos load a path and which delete buttons and cell
 * containers show. When the callback bits are set, it also rewires all sixteen click listeners.
 * Two reused listener objects forward photo clicks to onPreviewClick and delete-button clicks to
 * onItemClick.
 */
package com.calnenix.android.zuwojia.databinding;

import android.databinding.ObservableArrayList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.view.PicturesGrid;

public class PicturesGridBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Delete buttons sit at binding indexes 3, 6, ..., 24. Their visibility follows the list size,
     * and all eight share one listener that forwards to onItemClick.
     */
    public final ImageView deleteButton1;
    public final ImageView deleteButton2;
    public final ImageView deleteButton3;
    public final ImageView deleteButton4;
    public final ImageView deleteButton5;
    public final ImageView deleteButton6;
    public final ImageView deleteButton7;
    public final ImageView deleteButton8;
    /**
     * Photo views sit at binding indexes 2, 5, ..., 23. photoN shows list element N-1, and all
     * eight share one listener that forwards to onPreviewClick.
     */
    public final ImageView photo1;
    public final ImageView photo2;
    public final ImageView photo3;
    public final ImageView photo4;
    public final ImageView photo5;
    public final ImageView photo6;
    public final ImageView photo7;
    public final ImageView photo8;
    private final LinearLayout pictureGridLayout;
    /**
     * Containers sit at binding indexes 1, 4, ..., 22 in layout order. Their numeric suffixes do
     * not follow that order: overlayContainer1 is index 4, overlayContainer3 is index 7 and
     * overlayContainer2 is index 10.
     */
    private final RelativeLayout overlayContainer0;
    private final RelativeLayout overlayContainer2;
    private final RelativeLayout overlayContainer4;
    private final RelativeLayout overlayContainer5;
    private final RelativeLayout overlayContainer6;
    private final RelativeLayout overlayContainer7;
    private final RelativeLayout overlayContainer1;
    private final RelativeLayout overlayContainer3;
    // handler
    private PicturesGrid.DataHandler dataHandler;
    // callback
    private PicturesGrid.PicturesGridCallback callback;
    /**
     * Created on the first pass that has a callback and reused afterwards, with the current
     * callback swapped in through setValue.
     */
    private PicturesGridBinding.PreviewClickListener previewClickListener;
    private PicturesGridBinding.ItemClickListener itemClickListener;
    // dirty flag
    private long dirtyFlags = -1L;

    public PicturesGridBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed slot, slot 0, for the image path list.
        super(bindingComponent, root, 1);
        // 25 views: the root plus eight cells, each made of a container, a photo and a delete
        // button at consecutive indexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        // These fixed indexes tie each field to its place in the layout order used by mapBindings.
        this.deleteButton1 = (ImageView) bindings[3];
        this.deleteButton1.setTag(null);
        this.deleteButton2 = (ImageView) bindings[6];
        this.deleteButton2.setTag(null);
        this.deleteButton3 = (ImageView) bindings[9];
        this.deleteButton3.setTag(null);
        this.deleteButton4 = (ImageView) bindings[12];
        this.deleteButton4.setTag(null);
        this.deleteButton5 = (ImageView) bindings[15];
        this.deleteButton5.setTag(null);
        this.deleteButton6 = (ImageView) bindings[18];
        this.deleteButton6.setTag(null);
        this.deleteButton7 = (ImageView) bindings[21];
        this.deleteButton7.setTag(null);
        this.deleteButton8 = (ImageView) bindings[24];
        this.deleteButton8.setTag(null);
        this.photo1 = (ImageView) bindings[2];
        this.photo1.setTag(null);
        this.photo2 = (ImageView) bindings[5];
        this.photo2.setTag(null);
        this.photo3 = (ImageView) bindings[8];
        this.photo3.setTag(null);
        this.photo4 = (ImageView) bindings[11];
        this.photo4.setTag(null);
        this.photo5 = (ImageView) bindings[14];
        this.photo5.setTag(null);
        this.photo6 = (ImageView) bindings[17];
        this.photo6.setTag(null);
        this.photo7 = (ImageView) bindings[20];
        this.photo7.setTag(null);
        this.photo8 = (ImageView) bindings[23];
        this.photo8.setTag(null);
        this.pictureGridLayout = (LinearLayout) bindings[0];
        this.pictureGridLayout.setTag(null);
        this.overlayContainer0 = (RelativeLayout) bindings[1];
        this.overlayContainer0.setTag(null);
        this.overlayContainer2 = (RelativeLayout) bindings[10];
        this.overlayContainer2.setTag(null);
        this.overlayContainer4 = (RelativeLayout) bindings[13];
        this.overlayContainer4.setTag(null);
        this.overlayContainer5 = (RelativeLayout) bindings[16];
        this.overlayContainer5.setTag(null);
        this.overlayContainer6 = (RelativeLayout) bindings[19];
        this.overlayContainer6.setTag(null);
        this.overlayContainer7 = (RelativeLayout) bindings[22];
        this.overlayContainer7.setTag(null);
        this.overlayContainer1 = (RelativeLayout) bindings[4];
        this.overlayContainer1.setTag(null);
        this.overlayContainer3 = (RelativeLayout) bindings[7];
        this.overlayContainer3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets up an empty grid even without a handler.
        // With no list the size counts as 0, so only the first container shows, every delete
        // button is GONE and every photo gets the empty path.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
                // 0x8 lies in both masks 0xd and 0xa, so it alone makes the next pass redo the
                // list-driven state and the listeners.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Bit 0x4 (in mask 0xd) makes the next pass read the paths of this handler.
     */
    public void setDataHandler(PicturesGrid.DataHandler dataHandler) {
        // No registration happens here; the new handler's list is registered during the next pass.
        this.dataHandler = dataHandler;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    /**
     * Bit 0x2 (in mask 0xa) makes the next pass rebind the listeners to this callback.
     */
    public void setCallback(PicturesGrid.PicturesGridCallback callback) {
        // Only the stored reference changes. The shared listener objects pick it up through
        // setValue on the next pass.
        this.callback = callback;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    /**
     * Any list change reported as fieldId 0 sets bit 0x1. That bit is inside mask 0xd, so the next
     * pass reads the size and every picture again.
     */
    private boolean onChangeImagePaths(ObservableArrayList<String> imagePaths, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other slot is answered with false.
        switch (localFieldId) {
            case 0 :
                return onChangeImagePaths((ObservableArrayList<String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits under the lock; bits set while this pass runs stay for the
        // next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String photo6Path = null;
        String photo1Path = null;
        PicturesGrid.PicturesGridCallback callback = this.callback;
        String photo5Path = null;
        String photo3Path = null;
        String photo4Path = null;
        String photo2Path = null;
        PicturesGrid.DataHandler dataHandler = this.dataHandler;
        int overlayContainer2Visibility = 0;
        PicturesGridBinding.ItemClickListener itemClickListenerCallback;
        PicturesGridBinding.PreviewClickListener previewClickListenerCallback;

        // With the callback bit or a full invalidation but a null callback, both listeners stay
        // null, and the listener block further down then clears every click listener.
        if ((dirtyFlags & 0xaL) != 0L && callback != null) {
            // setValue returns null for a null callback, so a listener is handed out only when it
            // has a callback to forward to.
            previewClickListenerCallback = (((previewClickListener == null) ? (previewClickListener = new PreviewClickListener()) : previewClickListener).setValue(callback));
            itemClickListenerCallback = (((itemClickListener == null) ? (itemClickListener = new ItemClickListener()) : itemClickListener).setValue(callback));
        } else {
            itemClickListenerCallback = null;
            previewClickListenerCallback = null;
        }

        boolean imagePathsSizeGt0;
        boolean imagePathsSizeGt1;
        boolean imagePathsSizeGt2;
        boolean imagePathsSizeGt3;
        boolean imagePathsSizeGt4;
        boolean imagePathsSizeGt5;
        boolean imagePathsSizeGt6;
        boolean imagePathsSizeGt7;
        int deleteButton1Visibility;
        int deleteButton2Visibility;
        int deleteButton3Visibility;
        int deleteButton4Visibility;
        int deleteButton5Visibility;
        int deleteButton6Visibility;
        int deleteButton7Visibility;
        int deleteButton8Visibility;
        int overlayContainer0Visibility;
        int overlayContainer1Visibility;
        int overlayContainer3Visibility;
        int overlayContainer4Visibility;
        int overlayContainer5Visibility;
        int overlayContainer6Visibility;
        int overlayContainer7Visibility;
        ObservableArrayList<String> imagePaths;
        // 0xd covers list change, handler change and invalidateAll. A callback change alone (0x2)
        // skips all of the size-driven work.
        if ((dirtyFlags & 0xdL) != 0L) {
            if (dataHandler != null) {
                // read dataHandler.imagePaths
                imagePaths = dataHandler.imagePaths;
            } else {
                imagePaths = null;
            }
            // Points slot 0 at the current handler's list, or drops observation when there is no
            // handler or no list.
            updateRegistration(0, imagePaths);

            int imagePathsSize;
            if (imagePaths != null) {
                // read dataHandler.imagePaths.size()
                imagePathsSize = imagePaths.size();
            } else {
                // A missing handler or list counts as an empty grid.
                imagePathsSize = 0;
            }

            // Each check below drives one visibility or one element read. For example, size 3
            // makes Gt0 to Gt2 and Ge0 to Ge3 true, and every check from Gt3 and Ge4 upward false.
            imagePathsSizeGt4 = imagePathsSize > 4;
            boolean imagePathsSizeGe0 = imagePathsSize >= 0;
            boolean imagePathsSizeGe1 = imagePathsSize >= 1;
            imagePathsSizeGt3 = imagePathsSize > 3;
            boolean imagePathsSizeGe6 = imagePathsSize >= 6;
            imagePathsSizeGt6 = imagePathsSize > 6;
            boolean imagePathsSizeGe4 = imagePathsSize >= 4;
            boolean imagePathsSizeGe5 = imagePathsSize >= 5;
            imagePathsSizeGt2 = imagePathsSize > 2;
            imagePathsSizeGt7 = imagePathsSize > 7;
            boolean imagePathsSizeGe3 = imagePathsSize >= 3;
            // The only equality check: it turns false again if the list holds more than 8 paths.
            boolean imagePathsSizeEq8 = imagePathsSize == 8;
            imagePathsSizeGt1 = imagePathsSize > 1;
            imagePathsSizeGt0 = imagePathsSize > 0;
            boolean imagePathsSizeGe7 = imagePathsSize >= 7;
            imagePathsSizeGt5 = imagePathsSize > 5;
            boolean imagePathsSizeGe2 = imagePathsSize >= 2;

            // record which side of each size check was taken
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeGt4) {
                    dirtyFlags |= 0x2000000000L;
                } else {
                    dirtyFlags |= 0x1000000000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeGe0) {
                    dirtyFlags |= 0x20000000L;
                } else {
                    dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeGe1) {
                    dirtyFlags |= 0x8000000000L | 0x20000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L | 0x10000000000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeGt3) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeGe6) {
                    dirtyFlags |= 0x20L | 0x200000000L;
                } else {
                    dirtyFlags |= 0x10L | 0x100000000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeGt6) {
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeGe4) {
                    dirtyFlags |= 0x80L | 0x80000000L;
                } else {
                    dirtyFlags |= 0x40L | 0x40000000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeGe5) {
                    dirtyFlags |= 0x800L | 0x80000000000L;
                } else {
                    dirtyFlags |= 0x400L | 0x40000000000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeGt2) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeGt7) {
                    dirtyFlags |= 0x2000000000000L;
                } else {
                    dirtyFlags |= 0x1000000000000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeGe3) {
                    dirtyFlags |= 0x2000L | 0x8000000000000L;
                } else {
                    dirtyFlags |= 0x1000L | 0x4000000000000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeEq8) {
                    dirtyFlags |= 0x800000000000L;
                } else {
                    dirtyFlags |= 0x400000000000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeGt1) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeGt0) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeGe7) {
                    dirtyFlags |= 0x8000L | 0x800000L;
                } else {
                    dirtyFlags |= 0x4000L | 0x400000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeGt5) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            if ((dirtyFlags & 0xdL) != 0L) {
                if (imagePathsSizeGe2) {
                    dirtyFlags |= 0x200L | 0x8000000L;
                } else {
                    dirtyFlags |= 0x100L | 0x4000000L;
                }
            }

            // Containers run one step ahead of the pictures: the container at binding index 1+3k
            // is VISIBLE once the size reaches k, otherwise INVISIBLE. With size 3, the containers
            // at indexes 1, 4, 7 and 10 show. A list size is never negative, so the first
            // container always shows in this branch.
            overlayContainer0Visibility = imagePathsSizeGe0 ? View.VISIBLE : View.INVISIBLE;
            overlayContainer1Visibility = imagePathsSizeGe1 ? View.VISIBLE : View.INVISIBLE;
            // Delete buttons follow the pictures: deleteButtonN is VISIBLE when the size is at
            // least N and GONE otherwise. The exception is deleteButton8, which shows only when
            // the size is exactly 8.
            deleteButton1Visibility = imagePathsSizeGe1 ? View.VISIBLE : View.GONE;
            deleteButton6Visibility = imagePathsSizeGe6 ? View.VISIBLE : View.GONE;
            overlayContainer4Visibility = imagePathsSizeGe4 ? View.VISIBLE : View.INVISIBLE;
            deleteButton5Visibility = imagePathsSizeGe5 ? View.VISIBLE : View.GONE;
            deleteButton3Visibility = imagePathsSizeGe3 ? View.VISIBLE : View.GONE;
            overlayContainer2Visibility = imagePathsSizeGe3 ? View.VISIBLE : View.INVISIBLE;
            deleteButton8Visibility = imagePathsSizeEq8 ? View.VISIBLE : View.GONE;
            deleteButton2Visibility = imagePathsSizeGe2 ? View.VISIBLE : View.GONE;
            overlayContainer3Visibility = imagePathsSizeGe2 ? View.VISIBLE : View.INVISIBLE;
            overlayContainer6Visibility = imagePathsSizeGe6 ? View.VISIBLE : View.INVISIBLE;
            overlayContainer5Visibility = imagePathsSizeGe5 ? View.VISIBLE : View.INVISIBLE;
            deleteButton4Visibility = imagePathsSizeGe4 ? View.VISIBLE : View.GONE;
            overlayContainer7Visibility = imagePathsSizeGe7 ? View.VISIBLE : View.INVISIBLE;
            deleteButton7Visibility = imagePathsSizeGe7 ? View.VISIBLE : View.GONE;
        } else {
            // These defaults never reach a view. Every setter that uses them runs under the same
            // 0xd mask, and setting imagePaths to null skips all element reads below.
            overlayContainer6Visibility = 0;
            imagePathsSizeGt4 = false;
            deleteButton4Visibility = 0;
            overlayContainer3Visibility = 0;
            imagePathsSizeGt3 = false;
            overlayContainer5Visibility = 0;
            deleteButton3Visibility = 0;
            overlayContainer7Visibility = 0;
            imagePathsSizeGt6 = false;
            deleteButton7Visibility = 0;
            imagePathsSizeGt2 = false;
            imagePathsSizeGt7 = false;
            deleteButton2Visibility = 0;
            overlayContainer0Visibility = 0;
            overlayContainer4Visibility = 0;
            imagePathsSizeGt1 = false;
            deleteButton6Visibility = 0;
            overlayContainer1Visibility = 0;
            deleteButton1Visibility = 0;
            imagePathsSizeGt0 = false;
            deleteButton5Visibility = 0;
            imagePathsSizeGt5 = false;
            deleteButton8Visibility = 0;
            imagePaths = null;
        }

        // Each read is gated by the bit recorded for its greater-than check, so element 5 is
        // fetched only when the size read above exceeds 5.
        if ((dirtyFlags & 0x800000000L) != 0L && imagePaths != null) {
            // read dataHandler.imagePaths.get(5)
            photo6Path = getFromList(imagePaths, 5);
        }
        if ((dirtyFlags & 0x20000L) != 0L && imagePaths != null) {
            // read dataHandler.imagePaths.get(0)
            photo1Path = getFromList(imagePaths, 0);
        }
        if ((dirtyFlags & 0x2000000000L) != 0L && imagePaths != null) {
            // read dataHandler.imagePaths.get(4)
            photo5Path = getFromList(imagePaths, 4);
        }
        if ((dirtyFlags & 0x200000L) != 0L && imagePaths != null) {
            // read dataHandler.imagePaths.get(2)
            photo3Path = getFromList(imagePaths, 2);
        }
        if ((dirtyFlags & 0x80000L) != 0L && imagePaths != null) {
            // read dataHandler.imagePaths.get(3)
            photo4Path = getFromList(imagePaths, 3);
        }
        // read dataHandler.imagePaths.get(6)
        String photo7Path = (dirtyFlags & 0x200000000000L) != 0L && imagePaths != null ? getFromList(imagePaths, 6) : null;
        if ((dirtyFlags & 0x2000000L) != 0L && imagePaths != null) {
            // read dataHandler.imagePaths.get(1)
            photo2Path = getFromList(imagePaths, 1);
        }
        // read dataHandler.imagePaths.get(7)
        String photo8Path = (dirtyFlags & 0x2000000000000L) != 0L && imagePaths != null ? getFromList(imagePaths, 7) : null;

        String photo1Image;
        String photo4Image;
        String photo3Image;
        String photo2Image;
        String photo6Image;
        String photo5Image;
        String photo7Image;
        String photo8Image;
        // With size 3, photos 1 to 3 get elements 0 to 2, and photos 4 to 8 get the empty path.
        if ((dirtyFlags & 0xdL) != 0L) {
            // cells without a picture get an empty path
            photo1Image = imagePathsSizeGt0 ? photo1Path : "";
            photo4Image = imagePathsSizeGt3 ? photo4Path : "";
            photo3Image = imagePathsSizeGt2 ? photo3Path : "";
            photo2Image = imagePathsSizeGt1 ? photo2Path : "";
            photo6Image = imagePathsSizeGt5 ? photo6Path : "";
            photo5Image = imagePathsSizeGt4 ? photo5Path : "";
            photo7Image = imagePathsSizeGt6 ? photo7Path : "";
            photo8Image = imagePathsSizeGt7 ? photo8Path : "";
        } else {
            photo8Image = null;
            photo7Image = null;
            photo5Image = null;
            photo6Image = null;
            photo2Image = null;
            photo3Image = null;
            photo4Image = null;
            photo1Image = null;
        }

        // Runs on a callback change or invalidateAll. The eight delete buttons share one listener
        // and the eight photos share the other, so the callback tells cells apart only by the
        // clicked view it receives.
        if ((dirtyFlags & 0xaL) != 0L) {
            this.deleteButton1.setOnClickListener(itemClickListenerCallback);
            this.deleteButton2.setOnClickListener(itemClickListenerCallback);
            this.deleteButton3.setOnClickListener(itemClickListenerCallback);
            this.deleteButton4.setOnClickListener(itemClickListenerCallback);
            this.deleteButton5.setOnClickListener(itemClickListenerCallback);
            this.deleteButton6.setOnClickListener(itemClickListenerCallback);
            this.deleteButton7.setOnClickListener(itemClickListenerCallback);
            this.deleteButton8.setOnClickListener(itemClickListenerCallback);
            this.photo1.setOnClickListener(previewClickListenerCallback);
            this.photo2.setOnClickListener(previewClickListenerCallback);
            this.photo3.setOnClickListener(previewClickListenerCallback);
            this.photo4.setOnClickListener(previewClickListenerCallback);
            this.photo5.setOnClickListener(previewClickListenerCallback);
            this.photo6.setOnClickListener(previewClickListenerCallback);
            this.photo7.setOnClickListener(previewClickListenerCallback);
            this.photo8.setOnClickListener(previewClickListenerCallback);
        }
        // Runs on a list, handler or full change. Each photo gets its path together with the
        // ic_logo drawable loaded from its own resources.
        if ((dirtyFlags & 0xdL) != 0L) {
            this.deleteButton1.setVisibility(deleteButton1Visibility);
            this.deleteButton2.setVisibility(deleteButton2Visibility);
            this.deleteButton3.setVisibility(deleteButton3Visibility);
            this.deleteButton4.setVisibility(deleteButton4Visibility);
            this.deleteButton5.setVisibility(deleteButton5Visibility);
            this.deleteButton6.setVisibility(deleteButton6Visibility);
            this.deleteButton7.setVisibility(deleteButton7Visibility);
            this.deleteButton8.setVisibility(deleteButton8Visibility);
            com.calnenix.android.zuwojia.ViewBindingUtils.loadImage(this.photo1, photo1Image, getDrawableFromResource(photo1, R.drawable.ic_logo));
            com.calnenix.android.zuwojia.ViewBindingUtils.loadImage(this.photo2, photo2Image, getDrawableFromResource(photo2, R.drawable.ic_logo));
            com.calnenix.android.zuwojia.ViewBindingUtils.loadImage(this.photo3, photo3Image, getDrawableFromResource(photo3, R.drawable.ic_logo));
            com.calnenix.android.zuwojia.ViewBindingUtils.loadImage(this.photo4, photo4Image, getDrawableFromResource(photo4, R.drawable.ic_logo));
            com.calnenix.android.zuwojia.ViewBindingUtils.loadImage(this.photo5, photo5Image, getDrawableFromResource(photo5, R.drawable.ic_logo));
            com.calnenix.android.zuwojia.ViewBindingUtils.loadImage(this.photo6, photo6Image, getDrawableFromResource(photo6, R.drawable.ic_logo));
            com.calnenix.android.zuwojia.ViewBindingUtils.loadImage(this.photo7, photo7Image, getDrawableFromResource(photo7, R.drawable.ic_logo));
            com.calnenix.android.zuwojia.ViewBindingUtils.loadImage(this.photo8, photo8Image, getDrawableFromResource(photo8, R.drawable.ic_logo));
            this.overlayContainer0.setVisibility(overlayContainer0Visibility);
            this.overlayContainer2.setVisibility(overlayContainer2Visibility);
            this.overlayContainer4.setVisibility(overlayContainer4Visibility);
            this.overlayContainer5.setVisibility(overlayContainer5Visibility);
            this.overlayContainer6.setVisibility(overlayContainer6Visibility);
            this.overlayContainer7.setVisibility(overlayContainer7Visibility);
            this.overlayContainer1.setVisibility(overlayContainer1Visibility);
            this.overlayContainer3.setVisibility(overlayContainer3Visibility);
        }
    }
    // Listener Stub Implementations
    public static class PreviewClickListener implements android.view.View.OnClickListener{
        /**
         * setValue stores the callback and returns null instead of this when the callback is null,
         * so a null callback yields no listener at all.
         */
        private PicturesGrid.PicturesGridCallback value;
        public PreviewClickListener setValue(PicturesGrid.PicturesGridCallback value) {
            this.value = value;
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked photo view to onPreviewClick.
            this.value.onPreviewClick(arg0);
        }
    }
    /**
     * Built like PreviewClickListener, but forwards delete-button clicks to onItemClick.
     */
    public static class ItemClickListener implements android.view.View.OnClickListener{
        private PicturesGrid.PicturesGridCallback value;
        public ItemClickListener setValue(PicturesGrid.PicturesGridCallback value) {
            this.value = value;
            return value == null ? null : this;        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked delete button to onItemClick.
            this.value.onItemClick(arg0);
        }
    }
    public static PicturesGridBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout tag. Any other tag, including none, throws.
        if (!"layout/view_pictures_grid_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PicturesGridBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This binding declares no variables, so every id is rejected. The handler and callback
        // are set only through their own setters.
        return false;
    }
}
