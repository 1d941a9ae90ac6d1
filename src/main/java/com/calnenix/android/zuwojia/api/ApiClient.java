/*
 * Builds and caches the single Retrofit REST service used for server calls, and screens its
 * decoded responses. getRestService lazily creates the service once, on top of the lazily created
 * OkHttp client from getHttpClient, which trusts the embedded PEM certificate, and the shared
 * lenient Gson converter. Callers pass each ApiResponse through handleResponse, which returns
 * false only for code 0; other codes show the message, force a relogin for -1 or open a
 * maintenance dialog for 503. Helpers turn relative paths into full URLs against the configured
 * base URL and map Retrofit failures to user messages.
 */
package com.calnenix.android.zuwojia.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.hss01248.dialog.StyledDialog;
import com.calnenix.android.zuwojia.MyApplication;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity;
import com.calnenix.android.zuwojia.util.ActivityStack;
import com.calnenix.android.zuwojia.util.CommonUtils;
import com.calnenix.android.zuwojia.util.SslUtils;
import com.calnenix.android.zuwojia.util.ToastUtils2;
import com.calnenix.intercept.InterceptorHolder;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okio.Buffer;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

public class ApiClient {
    public static final String TAG = ApiClient.class.getSimpleName();
    /**
     * Created lazily by getHttpClient and wrapped by the REST service, so all requests share one
     * connection setup.
     */
    private static OkHttpClient httpClient;
    private static volatile REST restService;

    /**
     * 获取完整的 url
     */
    public static String resolveUrl(String url) {

        // Empty or null input yields the bare base URL, and absolute http or https URLs pass
        // through unchanged; for example, base B and "api/x" become B + "/api/x".
        if (TextUtils.isEmpty(url)) {
            url = getBaseUrl();
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (!url.startsWith("/")) {
                url = "/" + url;
            }

            url = getBaseUrl() + url;
        }

        return url;
    }


    /**
     * Synchronized so concurrent first callers build only one client. If the builder throws, the
     * field stays null, this call returns null and the next call tries again.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {

            // 服务器证书（PEM）
            InputStream[] inputStreams = new InputStream[1];
            try {
                 String s = "-----BEGIN CERTIFICATE-----\n" +
                        "MIIFhDCCBGygAwIBAgIQKZTQIv5o0hYF0D5NYIETxzANBgkqhkiG9w0BAQsFADCB\n" +
                        "lDELMAkGA1UEBhMCVVMxHTAbBgNVBAoTFFN5bWFudGVjIENvcnBvcmF0aW9uMR8w\n" +
                        "HQYDVQQLExZTeW1hbnRlYyBUcnVzdCBOZXR3b3JrMR0wGwYDVQQLExREb21haW4g\n" +
                        "VmFsaWRhdGVkIFNTTDEmMCQGA1UEAxMdU3ltYW50ZWMgQmFzaWMgRFYgU1NMIENB\n" +
                        "IC0gRzEwHhcNMTcwMjIxMDAwMDAwWhcNMTgwMjIxMjM1OTU5WjAfMR0wGwYDVQQD\n" +
                        "DBRyZWxlYXNlLnp1d29vamlhLmNvbTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCC\n" +
                        "AQoCggEBAJl5YR250SRukHNiriB6EpkiIqIJukGay4bQ55qZuPeEqQ3Tp1B27KhZ\n" +
                        "w4zluGZW24WfD+SW1GNcBKJcZkQAMkT+OCDR6ErpNLxhzsQm9dKO4W7i9Wh0xIOk\n" +
                        "OYX7Qs9on6/JUIDrIMsalSK/QRDDSla9B4XHhBLhWni+/Sy1QzyFBS5FhOEaak9A\n" +
                        "HJU+5W2UH6V79cFjWvzDpoG07GmNTlC0HKa0RatW8i/KCUDCmd27ExdyJc3QqvaA\n" +
                        "rbZQy1AxzTGFKGyRt/T6Y6X+xlLPkDl8TbGEj5psvE0WFFBEgwQdMy1BpKutFEUw\n" +
                        "jOVoDC+IpCegkg0x9cluhqIWWJCqPvcCAwEAAaOCAkQwggJAMB8GA1UdEQQYMBaC\n" +
                        "FHJlbGVhc2UuenV3b29qaWEuY29tMAkGA1UdEwQCMAAwYQYDVR0gBFowWDBWBgZn\n" +
                        "gQwBAgEwTDAjBggrBgEFBQcCARYXaHR0cHM6Ly9kLnN5bWNiLmNvbS9jcHMwJQYI\n" +
                        "KwYBBQUHAgIwGQwXaHR0cHM6Ly9kLnN5bWNiLmNvbS9ycGEwHwYDVR0jBBgwFoAU\n" +
                        "XGGesHZBqWqqQwvhx24wKW6xzTYwDgYDVR0PAQH/BAQDAgWgMB0GA1UdJQQWMBQG\n" +
                        "CCsGAQUFBwMBBggrBgEFBQcDAjBXBggrBgEFBQcBAQRLMEkwHwYIKwYBBQUHMAGG\n" +
                        "E2h0dHA6Ly9oYy5zeW1jZC5jb20wJgYIKwYBBQUHMAKGGmh0dHA6Ly9oYy5zeW1j\n" +
                        "Yi5jb20vaGMuY3J0MIIBBAYKKwYBBAHWeQIEAgSB9QSB8gDwAHYA3esdK3oNT6Yg\n" +
                        "i4GtgWhwfi6OnQHVXIiNPRHEzbbsvswAAAFaYBToqQAABAMARzBFAiEA7csMllrv\n" +
                        "welXf9bBeK0M2zzqcMqkkJ7ko/Br/WxmyPsCIFDB4nSjhUpGsjt4Myjsl0iSk+e9\n" +
                        "U/jh9b3vGPnmjh9wAHYApLkJkLQYWBSHuxOizGdwCjw1mAT5G9+443fNDsgN3BAA\n" +
                        "AAFaYBTovQAABAMARzBFAiACq/Nc5KMI/CdhJDRBT1S0GhT01cEds1nUfyWX3kxK\n" +
                        "ugIhAPmcSFgvRuParGjYotICllL9b7la8JRHGQEHSXpHJ3N6MA0GCSqGSIb3DQEB\n" +
                        "CwUAA4IBAQA3eRAvMqt+PNNDb+S2DLzJWs9+ogTdFbiU1PDFKSMSGB0YO2AbBxm/\n" +
                        "SLBsuR+jSh0YwAfjV2509OhgQ2ZcLm3+W3Qf3yNqpLnfGAj6JnNSJWuFLed8p8uQ\n" +
                        "ORSZshYDOD7WMVuv93HwljbYv+GAQtSdIl2OTh+Ne0bZXXx7yF/H8q2Pey9lK0HE\n" +
                        "XpsJzTqfWdZbTx82phb+47NhVsIzwXl0iPCtiTyP2Psx6wgZtKYW1earP3xUS6Hs\n" +
                        "bYzmVaFvGh1O8l6+Jx3p0O3T3WLtY6q49JH84k6gU5S/NpfdXWQBNVBmwArDMjyq\n" +
                        "8l6MMqJlE2Mbf/Y+k3OWG74vUFaPIKvO\n" +
                        "-----END CERTIFICATE-----";


                // The certificate text is wrapped in an okio Buffer so SslUtils can read it as a
                // stream; if this throws, the array slot stays null.
                inputStreams[0] = new Buffer().writeUtf8(s).inputStream();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // SslUtils gets the one-element certificate array with both key arguments null, and
            // its socket factory and trust manager are handed to the client builder together.
            SslUtils.SslSettings sslSettings = SslUtils.getSslSettings(inputStreams, null, null);
            try {
                // Reads may take up to 30 seconds, while connecting and writing each give up after
                // 10.
                httpClient = new OkHttpClient.Builder()
                        .sslSocketFactory(sslSettings.sslSocketFactory, sslSettings.trustManager)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return httpClient;
    }

    private static ErrorHandler createErrorHandler() {
        // Returns the RetrofitError itself, so failures reach callers as the original error, whose
        // kind showRetrofitError switches on.
        return new ErrorHandler() {
            @Override
            public Throwable handleError(RetrofitError error) {
                return error;
            }
        };
    }

    /**
     * Public and shared: both boxed and primitive int fields go through LenientIntegerAdapter, and
     * the REST converter uses this same instance.
     */
    public static Gson gson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new LenientIntegerAdapter())
            .registerTypeAdapter(int.class, new LenientIntegerAdapter())
            .create();

    private static Converter createConverter() {
        return new GsonConverter(gson);
    }

    /**
     * Synchronized so overlapping calls run one at a time. Does nothing when LoginActivity is
     * already the top activity.
     */
    public synchronized static void redirectToLogin(Context context) {
        if (!CommonUtils.isTopActivity(context, LoginActivity.class)) {
            //claer login info
            UserDao.getInstance(context).logout();
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK is needed because the context may be the application context, which
            // handleResponse substitutes when none is given.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            //  清空 Activity Stack，保留 LoginActivity
            for (Activity activity : ActivityStack.getInstance(context).getOpenActivities()) {
                // Login is started before this loop, so finishing every other open activity leaves
                // the login screen as the one that remains.
                if (!(activity instanceof LoginActivity)) {
                    activity.finish();
                }
            }
        }
    }

    public static void showRetrofitError(Context context, RetrofitError error) {
        // A null error shows nothing. CONVERSION, NETWORK and HTTP map to fixed messages;
        // UNEXPECTED and any other kind show the raw exception message.
        if(error != null) {
            String description;
            switch (error.getKind()) {
                case CONVERSION:
                    description = "加载数据出错";
                    break;

                case NETWORK:
                    description = "网络已断开，请重新连接";
                    break;

                case HTTP:
                    description = "无法连接到服务器";
                    break;

                case UNEXPECTED:
                default:
                description = error.getMessage();
                    break;

            }

            ToastUtils2.showToast(context, description);
        }
    }

    /**
     * 拦截最基本的错误
     */
    public static boolean handleResponse(Context context, ApiResponse response) {

        // Starts true, so a null response counts as intercepted and the caller should stop; only
        // code 0 clears it.
        boolean intercept = true;

        // Every response, including null, reaches InterceptorHolder before any checks here.
        InterceptorHolder.intercept(response);

        if (response != null) {

            if (context == null) {
                // Falls back to the application context so the toast and the login redirect still
                // have a context to use.
                context = MyApplication.getInstance().getApplicationContext();
            }

            // 0 表示成功，-1 需要重新登录，503 弹出服务器维护对话框
            if (response.code() != 0) {

                // 503 skips the toast because its message appears in the maintenance dialog
                // instead; for example, code 401 only toasts, while -1 toasts and then redirects.
                if (response.code() != 503) {
                    ToastUtils2.showToast(response.message());
                }

                if (response.code() == -1) {
                    ApiClient.redirectToLogin(context);
                } else if (response.code() == 503) {
                    showServerRestoreDialog(context, response);
                }
            } else {
                intercept = false;
            }
        }

        return intercept;
    }

    public static REST getRestService() {

        // Double-checked locking; restService is volatile so other threads see the fully built
        // proxy once it is assigned.
        if (restService == null) {
            synchronized(ApiClient.class){
                if(restService == null){
                    // The endpoint is read once here, so later changes to the base URL in
                    // ApiConfig do not reach the cached service.
                    restService = new RestAdapter.Builder()
                            .setClient(new OkHttpClientAdapter(getHttpClient()))
                            .setEndpoint(getBaseUrl())
                            .setConverter(createConverter())
                            .setErrorHandler(createErrorHandler())
                            .setLogLevel(RestAdapter.LogLevel.NONE)
                            .build()
                            .create(REST.class);
                }
            }
        }

        return restService;
    }

    /**
     * Extensions match anywhere in the lowercased URL, not only at its end, so "a.png?x" gives
     * image/png. Empty input defaults to JPEG, and unrecognized extensions return an empty string.
     */
    public static String guessMimeType(String url) {

        if (TextUtils.isEmpty(url)) return "image/jpeg";

        if (url.toLowerCase().contains(".jpg")) {
            return "image/jpeg";
        }
        else if (url.toLowerCase().contains(".jpeg")) {
            return "image/jpeg";
        }
        else if (url.toLowerCase().contains(".png")) {
            return "image/png";
        }
        else if (url.toLowerCase().contains(".gif")) {
            return "image/gif";
        }

        return "";
    }

    private static void showServerRestoreDialog(Context context, ApiResponse response) {
        // The view is inflated without a parent so StyledDialog can host it; the message text and
        // cancel handler are attached after the dialog is shown.
        ViewGroup contentView = (ViewGroup) View.inflate(context, R.layout.dialog_server_restore, null);

        // Kept final so the click listener below can dismiss this exact dialog.
        final Dialog dialog = StyledDialog.buildCustom(contentView, Gravity.CENTER).show();

        TextView tvMessage = (TextView) contentView.findViewById(R.id.tvMessage);
        tvMessage.setText(response.message());

        contentView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only action the dialog offers is closing it; nothing retries the request.
                StyledDialog.dismiss(dialog);
            }
        });
    }

    public static String getBaseUrl() {
        // Read on every call, so resolveUrl follows ApiConfig changes even though the REST service
        // keeps its first endpoint.
        return ApiConfig.getInstance().getBaseUrl();
    }

    /**
     * Lets integer fields accept an empty JSON string as 0. Any other value goes through getAsInt,
     * so numeric strings such as "12" also parse as 12.
     */
    static class LenientIntegerAdapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

        @Override
        public JsonElement serialize(Integer integer,
                                     Type t,
                                     JsonSerializationContext jsc) {
            // Serialization adds no leniency: the value is written as a plain JSON number.
            return new JsonPrimitive(integer);
        }

        @Override
        public Integer deserialize(JsonElement element, Type type, JsonDeserializationContext dsc) throws
                JsonParseException {
            try {
                // getAsString throws for arrays and objects; that exception is swallowed here so
                // that getAsInt below decides the outcome.
                if("".equals(element.getAsString())){//如果源数据为空字符串，则转成0
                    return 0;
                }
            } catch (Exception e) {
            }

            try {
                return element.getAsInt();
            } catch (NumberFormatException e) {
                // Non-numeric text such as "abc" becomes a JsonSyntaxException, the usual Gson
                // parse failure.
                throw new JsonSyntaxException(e);
            }
        }

    }

}
