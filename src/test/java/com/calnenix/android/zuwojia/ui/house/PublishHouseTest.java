/*
 * Drives the house-publishing screens end to end against the backend whose Store the tests also
 * read and change directly. login creates a user in the store and saves a matching UserEntity
 * through UserDao, so each test starts as a logged-in user of a chosen type and certification
 * status. Screens are chained by hand: a started activity's intent is built with Robolectric and
 * its result is fed back with receiveResult, and started services are built and run the same way.
 * toast idles the main looper before reading the latest toast, while waitUntil covers work that
 * finishes later.
 */
package com.calnenix.android.zuwojia.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.CityDistrictEntity;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.service.UploadPicService;
import com.calnenix.android.zuwojia.ui.personal.CertificationLandlordActivity;
import com.calnenix.android.zuwojia.ui.personal.CertificationLandlordAuditActivity;
import com.velderen.activity.CameraActivity1;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import backend.PublishApi;
import backend.Store;

/** Pure-Java graphics, the same on Arm and x86: the photo and the QR frame are decoded by it. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PublishHouseTest extends AppTest {

    /** A new landlord account at the stand-in, logged in in the app with the given type and state. */
    static Store.User login(int userType, int authStatus) {
        // Ids from nextId keep phone and token distinct per call: id 7 gives phone 1397 and token
        // pub7.
        Store st = backend.store;
        Store.User u = new Store.User();
        UserEntity user = new UserEntity();
        // All store entries for the user are written under one lock, so the backend sees the user,
        // token, type and status together.
        synchronized (st) {
            u.id = st.nextId();
            u.phone = "139" + u.id;
            u.state = 2;
            st.users.put(u.id, u);
            user.token = "pub" + u.id;
            st.tokens.put(user.token, u.id);
            st.publish.userTypes.put(u.id, userType);
            st.publish.authStatus.put(u.id, authStatus);
        }
        // The saved UserEntity mirrors the store's id, state, type and status so the app and the
        // backend agree on who is logged in.
        user.id = String.valueOf(u.id);
        user.state = 2;
        user.user_type = userType;
        user.auth_status = authStatus;
        UserDao.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        return u;
    }

    /** The latest toast, once the main looper has shown the posted ones. */
    static String toast() {
        // Posted toasts appear only once the main looper runs; without idle the previous toast
        // could be returned.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Three steps, photos picked and uploaded, the place found by the map search, the house
     *  published and listed for tenants. */
    @Test
    public void publishesHouseThroughThreeSteps() throws Exception {
        final Store.User u = login(0, 0);
        final ReleaseHouseActivity release = Robolectric.buildActivity(ReleaseHouseActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) release.findViewById(R.id.viewPager);

        // step 1 refuses to go on without a photo
        release.findViewById(R.id.btnNext).performClick();
        assertEquals("请选择房屋图片", toast());
        assertEquals(0, pager.getCurrentItem());

        // the add cell opens the picker; its result is scaled and shown in the grid
        View grid = release.findViewById(R.id.picturesGrid);
        File photo = File.createTempFile("room", ".png");
        // A real 900x700 PNG is written so the picked path decodes; the class's legacy graphics
        // mode does the decoding.
        ImageIO.write(new BufferedImage(900, 700, BufferedImage.TYPE_INT_RGB), "png", photo);
        // selectImages starts the image picker for result; the test answers that request itself
        // with the file path under extra_string_array_list.
        release.selectImages((com.calnenix.android.zuwojia.view.PicturesGrid) grid);
        Intent picker = shadowOf(release).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(release).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_string_array_list", picked));
        // The picked photo is not in the handler right away, so the test waits until exactly one
        // path is listed.
        waitUntil(() -> release.getDataHandler().imageFilePaths.size() == 1);

        // the floors and the rent are checked with the photos
        View images = release.getSupportFragmentManager().getFragments().get(0).getView();
        type(images, R.id.etFloor, "25");
        type(images, R.id.etTotalFloor, "18");
        // 4350.555 has three decimals and fails the two-decimal rule first; with 3200, floor 25
        // over total 18 fails next; then 5 of 20 passes and the pager moves to page 1.
        type(images, R.id.etRent, "4350.555");
        images.findViewById(R.id.btnNext).performClick();
        assertEquals("租金最多为两位小数", toast());
        type(images, R.id.etRent, "3200");
        images.findViewById(R.id.btnNext).performClick();
        assertEquals("所在楼层不能比总楼层高", toast());
        assertEquals(0, pager.getCurrentItem());
        type(images, R.id.etFloor, "5");
        type(images, R.id.etTotalFloor, "20");
        images.findViewById(R.id.btnNext).performClick();
        assertEquals(1, pager.getCurrentItem());

        // step 2 needs the area and the address: the area from its picker
        View room = release.getSupportFragmentManager().getFragments().get(1).getView();
        room.findViewById(R.id.btnNext).performClick();
        assertEquals("请选择片区", toast());
        room.findViewById(R.id.tvArea).performClick();
        Intent area = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals(SelectAreaActivity.class.getName(), area.getComponent().getClassName());
        // Same city as the area picker test; the bean is built here instead of running that
        // picker.
        Store.Region city = backend.store.regions.get(backend.store.regions.size() - 1);
        CityDistrictEntity bean = new CityDistrictEntity();
        bean.cityCode = city.code;
        bean.districtCode = city.child.get(0).code;
        bean.districtName = city.child.get(0).name;
        // The area result satisfies the area check, so the next click fails on the missing
        // address.
        shadowOf(release).receiveResult(area, Activity.RESULT_OK, new Intent().putExtra("EXTRA_BEAN", bean));
        room.findViewById(R.id.btnNext).performClick();
        assertEquals("请选择地址", toast());

        // the address: the device's fix names the city, the typed address is searched, the first
        // hit is selected and confirmed
        room.findViewById(R.id.tvAddress).performClick();
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        // Location is granted before the map picker is built from the intent step 2 started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        final SelectMapActivity map = Robolectric.buildActivity(SelectMapActivity.class, pick).setup().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setCity(city.name);
        fix.setLatitude(22.5405);
        fix.setLongitude(113.9505);
        // Calling onLocationChanged directly feeds the fix naming the city; the wait shows the
        // nearby list filled from it.
        map.mapView.onLocationChanged(fix);
        final ListView hits = (ListView) map.findViewById(R.id.lvListView);
        waitUntil(() -> hits.getAdapter().getCount() > 0);
        type(map.findViewById(android.R.id.content), R.id.etSearch, "科技南路8号");
        map.findViewById(R.id.tvSearch).performClick();
        // After the search the list must narrow to exactly one hit, whose text is checked next.
        waitUntil(() -> hits.getAdapter().getCount() == 1);
        assertTrue(texts(map), texts(map).contains("科技园 | 深圳市南山区粤海街道科技南路8号"));
        PickersTest.withText(map.findViewById(android.R.id.content).getRootView(), "确认").performClick();
        // The map picker's code and intent are handed back to the publish screen as its activity
        // result.
        shadowOf(release).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // Clears the services started so far, so the next started service read after publishing is
        // the upload.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the location SDK's own
        type(room, R.id.etVillage, "海景花园");
        type(room, R.id.etSize, "60");
        room.findViewById(R.id.btnNext).performClick();

        // step 3: rent, then publish and confirm
        View price = release.getSupportFragmentManager().getFragments().get(2).getView();
        type(price, R.id.etPhone, "13900001111");
        price.findViewById(R.id.btnPublish).performClick();
        // btnPublish only opens a confirm dialog; its tvConfirm is what starts UploadPicService.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvConfirm).performClick();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadPicService.class.getName(), upload.getComponent().getClassName());
        // The service is built and started by hand; the success toast comes later, hence the wait.
        Service service = Robolectric.buildService(UploadPicService.class, upload).create().startCommand(0, 1).get();
        assertNotNull(service);
        waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        // Takes the house whose landlordId is this user's; if several matched, the last in
        // iteration order would win.
        Store.House house = null;
        synchronized (backend.store) {
            for (Store.House h : backend.store.houses.values()) {
                if (h.landlordId == u.id) house = h;
            }
            assertNotNull(house);
            assertEquals("海景花园", house.village);
            assertEquals(1, house.pics.size());
            assertEquals("科技南路8号", house.address);
            // Expects 22.54, not the fix's 22.5405.
            assertEquals(22.54, house.lat, 1e-9);
            assertTrue(backend.store.files.containsKey(house.pics.get(0)));
            assertEquals(3200, backend.store.roomsOf(house.id).get(0).rent, 0.001);
        }
        // Reads the visitor listing over HTTP to show the house is listed for the city.
        String listed = fetch("/main/300/house/list-for-visitor?city_code=" + city.code);
        assertTrue(listed, listed.contains("海景花园"));
    }

    static String fetch(String path) throws Exception {
        // Opens a plain GET on the backend's base URL plus the path.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.getBaseUrl() + path).openConnection();
        // The \A delimiter makes Scanner return the whole body as one token; an empty body gives
        // the empty string.
        try (java.util.Scanner s = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /** The publishing mode routes by user type and certification state. */
    @Test
    public void publishTypeRoutesByUserTypeAndCertification() {
        // Personal with status 0 publishes directly; profession goes to web login; reviewing opens
        // the audit screen; status 0 as housekeeper opens certification.
        assertEquals(ReleaseHouseActivity.class, route(0, 0, false));
        assertEquals(WebLoginActivity.class, route(PublishApi.LANDLORD_PROFESSION, 0, true));
        assertEquals(CertificationLandlordAuditActivity.class, route(0, PublishApi.AUTH_REVIEWING, true));
        assertEquals(CertificationLandlordActivity.class, route(0, 0, true));
        // A refused status opens nothing and only shows the toast checked next.
        assertEquals(null, route(0, PublishApi.AUTH_REFUSED, true));
        assertEquals("未通过认证,不可再次认证", toast());
    }

    /** The screen the choice opens: certification is offered through a dialog first. */
    private static Class<?> route(int userType, int authStatus, boolean housekeeper) {
        // Each call logs in a new user, so the calls in one test do not share a user.
        login(userType, authStatus);
        PublishTypeActivity type = Robolectric.buildActivity(PublishTypeActivity.class).setup().get();
        type.findViewById(housekeeper ? R.id.layoutCompany : R.id.layoutPersonal).performClick();
        type.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(type).getNextStartedActivity();
        // No direct start means the choice went through a dialog; after confirming it, null still
        // means no screen was opened.
        if (next == null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
            next = shadowOf(type).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        try {
            // The component name becomes a class for assertEquals; a name with no class fails the
            // test.
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The certification form is sent and the screen says it is under review. */
    @Test
    public void certificationIsSentAndUnderReview() throws Exception {
        final Store.User u = login(0, 0);
        final CertificationLandlordActivity form = Robolectric.buildActivity(CertificationLandlordActivity.class).setup().get();
        form.findViewById(R.id.btnSubmit).performClick();
        // The form finishes only after the submission is accepted, so the test waits for
        // isFinishing.
        waitUntil(() -> form.isFinishing());
        CertificationLandlordAuditActivity audit = next(form, CertificationLandlordAuditActivity.class);
        assertTrue(texts(audit).contains("审核中"));
        synchronized (backend.store) {
            // The store shows the status moved to AUTH_REVIEWING.
            assertEquals(PublishApi.AUTH_REVIEWING, backend.store.publish.authStatus(u.id));
        }
        // a second request while under review is refused by the stand-in and the form stays
        final CertificationLandlordActivity again = Robolectric.buildActivity(CertificationLandlordActivity.class).setup().get();
        again.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> "正在审核,请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!again.isFinishing());
    }

    /** The scanner reads the web page's QR code, the app reports the scan, then confirms the login. */
    @Test
    public void webLoginByScanningTheQrCode() throws Exception {
        final Store.User u = login(PublishApi.LANDLORD_PROFESSION, 0);
        final PublishApi.WebLogin web = new PublishApi.WebLogin();
        web.clientSession = "sess1";
        synchronized (backend.store) {
            // The login is stored under qrweb1 with session sess1, the two values the QR frame
            // carries.
            backend.store.publish.webLogins.put("qrweb1", web);
        }
        // the frame the scanner sees: a QR code holding "zwj_code,qrweb1,sess1"
        File frame = File.createTempFile("frame", ".png");
        try (java.io.InputStream in = getClass().getResourceAsStream("web_login_qr.png")) {
            java.nio.file.Files.copy(in, frame.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // The scanner.frame property names the frame file; it is cleared in finally so other tests
        // do not see it.
        System.setProperty("scanner.frame", frame.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        try {
            final WebLoginActivity login = Robolectric.buildActivity(WebLoginActivity.class).setup().get();
            login.findViewById(R.id.btnScan).performClick();
            Intent scan = shadowOf(login).getNextStartedActivityForResult().intent;
            assertEquals(com.calnenix.android.zuwojia.ui.CaptureActivity.class.getName(), scan.getComponent().getClassName());
            Activity capture = Robolectric.buildActivity(com.calnenix.android.zuwojia.ui.CaptureActivity.class, scan).setup().get();
            // The capture screen has already finished during setup, so its result is ready to hand
            // back.
            assertTrue(capture.isFinishing());
            shadowOf(login).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
            waitUntil(() -> login.findViewById(R.id.layoutConfirm).getVisibility() == View.VISIBLE);
            synchronized (backend.store) {
                // step is 1 after the scan, with the scanning user recorded, and 2 after
                // confirming.
                assertEquals(1, web.step);
                assertEquals(u.id, web.userId);
            }
            login.findViewById(R.id.btnConfirm).performClick();
            waitUntil(() -> "登录成功".equals(toast()));
            synchronized (backend.store) {
                assertEquals(2, web.step);
            }
        } finally {
            System.clearProperty("scanner.frame");
        }
    }

    /** The photo screen left while it counts down to its shot takes none while away. */
    @Test
    public void photoCountdownHoldsWhileAway() throws Exception {
        // A front-facing camera is registered at index 0 before setup so CameraActivity1 finds
        // one.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ActivityController<CameraActivity1> camera = Robolectric.buildActivity(CameraActivity1.class).setup();
        // Pausing, sleeping 4000 ms of real time and idling the looper lets any due posted task
        // run while paused; after resume the prompt view must still be shown.
        camera.pause();
        Thread.sleep(4000);
        shadowOf(Looper.getMainLooper()).idle();
        camera.resume();
        assertTrue(camera.get().findViewById(R.id.zhongjian_tishi).isShown());
        // The controller is taken through pause, stop and destroy to end the activity.
        camera.pause().stop().destroy();
    }
}
