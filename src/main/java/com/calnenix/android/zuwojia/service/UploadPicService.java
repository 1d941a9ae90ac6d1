/*
 * Uploads the image files listed in the start intent in one signed multipart request. It reports
 * the outcome through local broadcasts: UPLOAD_IMAGE_SUCCESS carries the returned images, and
 * UPLOAD_IMAGE_ERROR is sent on a failed request or on an empty result. The request runs on io
 * threads after onHandleIntent returns, so the callbacks read the context field set at the start
 * of that call.
 */
package com.calnenix.android.zuwojia.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;

import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.util.SignUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.mime.TypedFile;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UploadPicService extends IntentService {

    /**
     * Replaced on every handled intent; not read after the request is built.
     */
    private List<String> imagePaths = null;

    /**
     * Application context kept so the asynchronous callbacks can broadcast after onHandleIntent
     * has returned.
     */
    private Context context;

    public UploadPicService() {
        super("UploadPicService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Precondition: the caller puts a serializable List of file path strings under "list"; the
        // loop below iterates it directly.
        imagePaths = (List<String>) intent.getSerializableExtra("list");
        context = getApplicationContext();

        final long timeStamp = (System.currentTimeMillis()/1000);
        UserEntity currentUser = UserDao.getInstance(context).getCurrentUser();
        // With no logged-in user the token is null, and that null goes into both the signature map
        // and the request.
        String token = currentUser == null ? null : currentUser.token;

        ArrayMap<String,String> params = new ArrayMap<>();
        // Only the token is signed; the timestamp is passed to sign separately.
        params.put("token", token);

        String sign = SignUtil.sign(params, timeStamp);
        String mimeType;
        Map<String, TypedFile> fileMap = new HashMap<>();
        // Parts are keyed by list position, so two paths become "image0" and "image1" in that
        // order.
        int index = 0;
        for (String imagePath : imagePaths) {
            // Each part's MIME type is guessed from its own path.
            mimeType = ApiClient.guessMimeType(imagePath);
            fileMap.put("image" + index, new TypedFile(mimeType, new File(imagePath)));
            index++;
        }

        ApiClient.getRestService().uploadImages(sign, timeStamp, token, fileMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<RequestResult<com.calnenix.android.zuwojia.model.Image>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failed requests get the same error action as empty results, so receivers
                        // cannot tell the two apart.
                        Intent intent = new Intent("UPLOAD_IMAGE_ERROR");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }

                    @Override
                    public void onNext(RequestResult<com.calnenix.android.zuwojia.model.Image> result) {
                        if (result != null && result.data != null) {
                            Intent intent = new Intent("UPLOAD_IMAGE_SUCCESS");
                            // The returned images go under the "images" extra; stopSelf is called
                            // only on this success path.
                            intent.putExtra("images", result.data.images);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            stopSelf();
                        } else {
                            Intent intent = new Intent("UPLOAD_IMAGE_ERROR");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    }
                });
    }
}
