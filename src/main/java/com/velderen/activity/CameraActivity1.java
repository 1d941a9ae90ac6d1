/*
 * Drives a face-capture camera screen: onCreate builds the UI from resources looked up by name and
 * starts a countdown whose TimerTask posts messages to uiHandler, which updates the countdown text
 * and at zero calls takePicture on the current CameraCaptureView. The picture callback writes the
 * JPEG to the photo directory, rotates it by facing, scales it to 300 pixels wide and runs
 * FaceDetector. If the last face's estimated box reaches the image edges, the activity returns the
 * file path and facing id with result code 54135 and finishes; otherwise it shows a message and
 * restarts the preview. onResume creates the preview through addPreview and onPause tears it down,
 * so cameraView is null between those calls.
 */
package com.velderen.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velderen.resource.ResourceUtils;
import com.velderen.storage.ImageFiles;
import com.velderen.storage.StoragePaths;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraActivity1 extends BaseCameraActivity {
	private CameraActivity1.CameraCaptureView cameraView;
	private RelativeLayout previewContainer;
	/**
	 * Passed to each new CameraCaptureView; switchCamera replaces it with nextCameraFacing, so it
	 * moves between 1 and 2.
	 */
	private int cameraId = 1;  
	private ImageView takePhotoButton;
	private ImageView switchCameraButton;
	/**
	 * Either 0 or 1 once set: it picks the rotation in rotateBitmap (0 gives 270 degrees, 1 gives
	 * 90) and is returned to the caller as the "id" extra.
	 */
	private int cameraFacing;  
	private int nextCameraFacing;
	private boolean isFrontCamera;
	private ImageView flashButton;
	private TextView countdownText;
	private Bitmap photoBitmap = null;
	private String photoPath;
	/**
	 * Gates manual capture in ControlClickListener; every path in the picture callback sets it
	 * back to true.
	 */
	boolean canTakePhoto;
	private final int resultCode = 54135;
	private byte[] photoData = null;
	private int rotation = 0;
	private int bitmapWidth;
	private int bitmapHeight;
	/**
	 * Holds the result of the last findFaces call, so if findFaces throws it keeps the count from
	 * an earlier picture.
	 */
	int faceCount;
    private FaceDetector faceDetector;
    private FaceDetector.Face[] faces;
    private int maxFaces = 5;
    private Timer countDownTimer ;
    /**
     * Decremented on the Timer thread and read on the UI thread in uiHandler.
     */
    private int countDownSeconds;
    private Animation countdownExitAnim;

	// Scales proportionally so that the result has the requested width
	public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {  
	    int height = origin.getHeight();  
	    int width = origin.getWidth();  
	    // Both axes use newWidth / width, so newHeight is ignored: a 600x1000 bitmap asked for 300
	    // wide becomes 300x500.
	    float scaleWidth = ((float) newWidth) / width;  
	    Matrix matrix = new Matrix();  
	    matrix.postScale(scaleWidth, scaleWidth);
	    Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);  
	    return newBM;  
	} 
	private TimerTask countDownTask;
	long lastClickTime;  
	float eyeDistance;
	/**
	 * A null countDownTimer is the signal that uiHandler and onResume check, so both references
	 * are cleared after cancelling.
	 */
	private void stopCountdown()
	{
		if(countDownTask != null)
		{
			countDownTask.cancel() ;
			countDownTask = null ;
		}
		if(countDownTimer != null)
		{
			countDownTimer.cancel() ;
			countDownTimer = null ;
		}
	}
	/**
	 * Delay 0 and period 1000 make the first tick immediate; starting from 4 the text shows 3, 2,
	 * 1 and the fourth tick, about three seconds in, triggers capture. countDownSeconds is not
	 * reset here.
	 */
	private void startCountdown() 
	{
		countDownTimer = new Timer() ;
		countDownTask = new TimerTask() {
		@Override
		public void run()
		{
			countDownSeconds -- ;
			Message msg = new Message();
			msg.what = 1 ;
			uiHandler.sendMessage(msg);
		}
		} ;
		countDownTimer.schedule(countDownTask,  0,  1000) ;
	}
	@SuppressLint("HandlerLeak")
	final Handler uiHandler = new Handler() 
	{
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg)
		{
			
			switch(msg.what) 
			{
				case 1:
				{
					// A tick already queued before stopCountdown can still arrive; the null timer
					// drops it.
					if(countDownTimer == null)
					{
						break;
					}
					if(countDownSeconds>0)
					{
			            countdownExitAnim.reset();
			            countdownText.startAnimation(countdownExitAnim);
			            countdownText.setText(""+countDownSeconds);
					}
					else
					{
						// countdown finished: take the photo automatically
						stopCountdown();
			            countdownText.setVisibility(View.GONE);
			            // Reset so that any later startCountdown counts from 4 again.
			            countDownSeconds = 4;
			            cameraView.takePicture();
					}
				}
			}
		}
	};
	public class CameraCaptureView extends CameraPreview
	{

		public CameraCaptureView(Activity activity, int cameraId,
				CameraPreview.LayoutMode layoutMode, boolean supportPreviewSwapDimensions) {
			super(activity, cameraId, layoutMode);
			// The bound is read before appending, so only the original entries are swapped:
			// [640x480] becomes [640x480, 480x640]. addPreview passes false, so this is skipped
			// there.
			if (supportPreviewSwapDimensions) {
				List<Camera.Size> sizes = previewSizes;
				int currentSize = sizes.size();

				for (int i = 0; i < currentSize; ++i) {
					Camera.Size size = sizes.get(i);
					sizes.add(camera.new Size(size.height, size.width));
				}
			}
		}
		/**
		 * Discards this view: the preview is stopped and removed, the facing flags flip, and
		 * addPreview builds a new CameraCaptureView that replaces cameraView.
		 */
		public void switchCamera()
		{
			 cameraView.stop();
	         previewContainer.removeView(cameraView);  
	         if (isFrontCamera){
		         	cameraFacing = 1;
		            nextCameraFacing = 2;  
		            isFrontCamera= false;  
	         	}else{  
	         		cameraFacing = 0;
	         		nextCameraFacing = 1;  
	         		isFrontCamera= true;  
	         	}  
	         	cameraId = nextCameraFacing;  
	         	addPreview();
		}
		
		// Cycles the flash mode: on -> torch -> off -> on
		public void toggleFlash()
		{
			// The button icon changes only on the switch to off or to on; a null or unrecognised
			// mode is treated like off and moves to on.
			if(camera!=null)
			{
				Camera.Parameters params = camera.getParameters();  
				String stype = params.getFlashMode(); 
				if("on".equals(stype))
				{
	                params.setFlashMode("torch");  
				}
				else if("torch".equals(stype))
				{
	                params.setFlashMode("off");
	                flashButton.setBackgroundResource(ResourceUtils.getMipmapId(getApplication(),
     						"ic_camera_top_bar_flash_off_normal"));
	            }
	            else
	            {
	                params.setFlashMode("on");
	                flashButton.setBackgroundResource(ResourceUtils.getMipmapId(getApplication(),
     						"ic_camera_top_bar_flash_on_normal"));
	            }
				camera.setParameters(params); 
			}
		}
		
		public void takePicture()
		{
			// Only the JPEG callback is supplied; shutter and raw callbacks are null.
			camera.takePicture(null, null, pictureCallback);
		}
		
		Camera.PictureCallback pictureCallback = new Camera.PictureCallback(){
			@Override
		    public void onPictureTaken(byte[] data, Camera camera) {
						
				{
					// The preview stays stopped while the picture is processed and is restarted
					// only on the rejection paths below.
					CameraCaptureView.this.camera.stopPreview();
				}
				canTakePhoto = true;
			    String filename = System.currentTimeMillis()+".jpg";
			    photoPath = StoragePaths.getPhotoDir()+filename;
			    // A result of 1 counts as written; on any other result photoBitmap is not replaced
			    // here.
			    int result = ImageFiles.writeBytes(photoPath, data);
			    if(result == 1)
			    {
				    photoBitmap = ImageFiles.decodeBitmap(photoPath);
				    // After this step the bitmap is 300 pixels wide, which is the width the edge
				    // limits 13 and 282 below are measured against.
				    Bitmap scaleBitmap = scaleBitmap(rotateBitmap(photoBitmap), 300, 800) ;
				    photoBitmap = scaleBitmap;
			    }
		    	if(photoBitmap!=null)
		    	{
		    		bitmapWidth = photoBitmap.getWidth();
		    		bitmapHeight = photoBitmap.getHeight();
		    		faces = new FaceDetector.Face[maxFaces];
		    		faceDetector = new FaceDetector(bitmapWidth, bitmapHeight, maxFaces);
		    		try 
		    		{
						faceCount = faceDetector.findFaces(photoBitmap, faces);
 		    		}
		    		catch(Exception e)
		    		{
		    			e.printStackTrace();
		    		}
		    		// No face found: show the hint, restart the preview and show the take-photo
		    		// button for a manual retry.
		    		if(faceCount == 0)
		    		{
		    			showMessage("请对准脸部拍照");
		    			CameraCaptureView.this.camera.startPreview();
		    			canTakePhoto = true;
		    			photoBitmap = null;
		    			rotation = 0;
		    			takePhotoButton.setVisibility(View.VISIBLE);
		    		}
		    		else if(faceCount > 0)
		    		{
		    			int distanceLeft = 0;
		    			int distanceTop = 0;
		    			int distanceRight = 0;
		    			int distanceBottom = 0;
		    			// face bounds are estimated as two eye distances around the mid point
		    			for(int i=0;i<faceCount;i++)
		    			{
		    				FaceDetector.Face face = faces[i];
		    				PointF midPoint = new PointF();
		    				face.getMidPoint(midPoint);
		    				eyeDistance = face.eyesDistance();
		    				distanceLeft = (int) (midPoint.x - eyeDistance * 2.0f);
		    				distanceTop = (int) (midPoint.y - eyeDistance * 2.0f);
		    				distanceRight = (int) (midPoint.x + eyeDistance * 2.0f);
		    				distanceBottom = (int) (midPoint.y + eyeDistance * 2.0f);
		    			}
		    			// The picture is accepted when the box spills past the edges. With
		    			// midpoint x 150 and eye distance 40, left = 70 and right = 230, so it is
		    			// rejected as too far away; with eye distance 70, left = 10 < 13, so it is
		    			// accepted.
		    			if(distanceLeft < 13 || distanceRight > 282 )
		    			{
		    				canTakePhoto=true;
		    				photoBitmap = null;
		    				photoData = null;
		    				rotation = 0;
		    				String face_id = String.valueOf(cameraFacing);
		    				Intent intent = new Intent();
		    				Bundle bundle = new Bundle();
		    				bundle.putString("path", photoPath);
		    				bundle.putString("id", face_id);
		    				intent.putExtras(bundle);
		    				// The saved file path and the facing as "0" or "1" go back with result
		    				// code 54135 before the activity finishes.
		    				setResult(CameraActivity1.this.resultCode, intent);
		    				CameraActivity1.this.finish();
		    			}
		    			else
		    			{
		    				showMessage("拍摄距离近点");
		    				CameraCaptureView.this.camera.startPreview();
		    				canTakePhoto = true;
		    				photoBitmap = null;
		    				rotation = 0;
			    			takePhotoButton.setVisibility(View.VISIBLE);
		    			}
		    			
		    		}
		    		
		    	}
		    }
		};
		public List<Camera.Size> getSupportedPreivewSizes() {
		    return previewSizes;
		}
		/**
		 * When adjustSurfaceLayoutSize asks for a relayout, the method returns with the preview
		 * stopped; the next call sees awaitingRelayout true, skips size selection and goes
		 * straight to configuring and starting.
		 */
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			camera.stopPreview();
	        Camera.Parameters par = camera.getParameters();
	        boolean flipped = isPortrait();
	        if(!awaitingRelayout) 
	        {
	        	previewSize = determinePreviewSize(flipped, width, height);
	            pictureSize = determinePictureSize(previewSize);
	            Log.v("ResizableCameraPreviewSample", "Desired Preview Size - w: " + width + ", h: " + height);
	            awaitingRelayout = adjustSurfaceLayoutSize(previewSize, flipped, width, height);
	            if(awaitingRelayout)
	            {
	            	return;
	            }
	        }

	        configureCameraParameters(par, flipped);
	        awaitingRelayout = false;
	        // A preview start failure is shown as a toast and logged, not thrown.
	        try 
	        {
	        	camera.startPreview();
	       	} 
	        catch(Exception ex) 
	        {
	       		Toast.makeText(context, "Failed to start preview: " + ex.getMessage(), Toast.LENGTH_LONG).show();
	       		Log.w("ResizableCameraPreviewSample", "Failed to start preview: " + ex.getMessage());
	       	}
		}
	}
	/**
	 * Any facing other than 0 or 1 keeps the previous rotation. A 90 or 270 degree turn swaps the
	 * dimensions, so 640x480 becomes 480x640.
	 */
	@Override
	public Bitmap rotateBitmap(Bitmap bmp){
		if(cameraFacing == 0)
		{
           rotation = 270;
       }
	   if(cameraFacing == 1)
	   {
           rotation = 90;
       }
       Matrix matrix = new Matrix();
       matrix.preRotate(rotation);
       bmp = Bitmap.createBitmap(bmp, 0,0, bmp.getWidth(), bmp.getHeight(), matrix, true);
       return bmp;
	}
    
	
    public enum VariableState {
        Insecure,
        Latest,
        Edited,
        Error
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Without a camera, only the error is shown and none of the views below are set up.
        if(!hasCamera())
        {
        	showError("您没有开启手机摄像头!");
        }
        else
        {
	    	setContentView(ResourceUtils.findResourceId(getApplication(),
					"layout",  "activity_camera"));
	    	
	        // The first switchCamera moves from this state to cameraFacing 1, cameraId 2.
	        nextCameraFacing = 1;
	        isFrontCamera= true;
	        canTakePhoto = true;
	        cameraFacing = 0;
	     	
	        LinearLayout logoLayout = (LinearLayout)findViewById(
					ResourceUtils.findResourceId(getApplication(), "id", "logo1"));  
	        logoLayout.setOnClickListener(new View.OnClickListener() {  
				@Override
				public void onClick(View v) {  
					try {  
						Uri uri = Uri.parse("http://www.vendor.example/link/m/629/");  
					    Intent it = new Intent(Intent.ACTION_VIEW, uri);  
					    startActivity(it);  
					} catch (Exception e) {}  
				}  
	        });  
	        previewContainer = (RelativeLayout)findViewById(ResourceUtils.findResourceId(getApplication(),
					"id", "layout"));
	        takePhotoButton = (ImageView) findViewById(ResourceUtils.findResourceId(getApplication(),
					"id", "iv_camera_take_photo"));
	        takePhotoButton.setOnClickListener(new ControlClickListener());
	        // Hidden during the automatic countdown; the rejection paths in the picture callback
	        // show it again.
	        takePhotoButton.setVisibility(View.GONE);
	        
	        switchCameraButton = (ImageView)findViewById(ResourceUtils.findResourceId(getApplication(),
					"id", "iv_title_change_camera"));
	        switchCameraButton.setOnClickListener(new ControlClickListener());
	         
	        flashButton = (ImageView)findViewById(ResourceUtils.findResourceId(getApplication(),
					"id", "iv_title_flash_led"));
	        
	        ImageView logoView = (ImageView)findViewById(ResourceUtils.findResourceId(getApplication(),
					"id", "kexinlogo"));
	        
	        logoView.setBackgroundResource(ResourceUtils.getMipmapId(getApplication(), "logo2"));
	        
	        logoView.setVisibility(View.VISIBLE);
	        
	        TextView t = (TextView)findViewById(ResourceUtils.findResourceId(getApplication(), "id", "kexinguanwang"));
	        t.setVisibility(View.VISIBLE);
	        
	        ImageView faceView = (ImageView)findViewById(ResourceUtils.findResourceId(getApplication(),
					"id", "zhongjian_face"));
	        faceView.setVisibility(View.VISIBLE);
	        faceView.setBackgroundResource(ResourceUtils.getMipmapId(getApplication(), "face"));
	        
	        flashButton.setOnClickListener(new ControlClickListener());
	        // Hidden until the first camera switch shows it.
	        flashButton.setVisibility(View.GONE);
	        flashButton.setBackgroundResource(ResourceUtils.getMipmapId(getApplication(),
					"ic_camera_top_bar_flash_off_normal"));
	        
	        countdownText = (TextView)findViewById(ResourceUtils.findResourceId(getApplication(),
					"id", "zhongjian_tishi"));
		    countdownExitAnim = AnimationUtils.loadAnimation(CameraActivity1.this,  ResourceUtils.getAnimId(CameraActivity1.this, 
		    		"count_down_exit"));
	        countdownText .startAnimation(countdownExitAnim);
	        
	        // onCreate starts the timer, so onResume's null check keeps it from being started
	        // twice.
	        countDownSeconds = 4 ;
	        startCountdown();
        }
    }
	private void addPreview() {  
    	cameraView = new CameraCaptureView(CameraActivity1.this,  
    	        cameraId, CameraPreview.LayoutMode.FitToParent, false);
    	WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);  
    	// Index 0 puts the preview beneath the container's other children.
    	previewContainer.addView(cameraView, 0, layoutParams);
    }
    
    
    @TargetApi(9)
	private class ControlClickListener implements View.OnClickListener {
    	@Override
    	@SuppressLint("NewApi")
		public void onClick(View view) {
        	// Button ids are resolved by reflection on each click and compared one by one.
        	int id = view.getId();
        	if(id == ResourceUtils.findResourceId(getApplication(),
    				"id", "iv_camera_take_photo"))
      		 {
        		// A click within 1000 ms of the last accepted one is refused; lastClickTime starts
        		// at 0, so the first click passes.
        		if ((System.currentTimeMillis() - lastClickTime) <= 1000) {  
      	            showMessage("两次点击的时间间隔要1秒");  
      	            return;  
      	        }  
      	        lastClickTime = System.currentTimeMillis();
        		try 
				{
               		if(canTakePhoto)
               		{
               			cameraView.takePicture();
               		}
      		    }
				catch (Exception e) 
				{
					// a failed capture request is ignored
				}
        	}
        	if(id == ResourceUtils.findResourceId(getApplication(),
    				"id", "iv_title_change_camera"))
        	{
        		flashButton .setVisibility(View.VISIBLE);
        		cameraView.switchCamera();
        	}
        	if(id == ResourceUtils.findResourceId(getApplication(),
    				"id", "iv_title_flash_led"))
        	{
        		cameraView.toggleFlash();
        	}
        }
    }

    
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The countdown is stopped so the timer cannot capture after finishing.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		finish();
    		stopCountdown();
    	}
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
    protected void onPause() {
        super.onPause();
        // The countdown is stopped before the camera is released, and cameraView is nulled until
        // onResume builds a new one.
        stopCountdown();
        cameraView.stop();
        previewContainer.removeView(cameraView);
        cameraView =null;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        addPreview();
        // Restarts only an unfinished countdown: the finished path hides countdownText.
        if(countDownTimer == null && countdownText.getVisibility() == View.VISIBLE)
        {
        	startCountdown();
        }
        
    }
}
