/*
 * Bridges Retrofit's Client interface to okhttp3: execute() converts the Retrofit Request into an
 * okhttp3 request, runs it synchronously on the calling thread, and converts the okhttp3 response
 * back. The response body is read fully into memory and the okhttp body closed, so the returned
 * Response no longer depends on the connection.
 */
package com.calnenix.android.zuwojia.api;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit's Client over an okhttp3 OkHttpClient: each request is executed by the OkHttpClient
 * and its status, headers and body are handed back as a retrofit Response.
 */
public class OkHttpClientAdapter implements Client {

    private final OkHttpClient client;

    public OkHttpClientAdapter(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response execute(Request request) throws IOException {
        return toRetrofitResponse(client.newCall(toOkHttpRequest(request)).execute());
    }

    static okhttp3.Request toOkHttpRequest(Request request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Header header : request.getHeaders()) {
            // A null header value is sent as empty text instead of being passed to okhttp3 as
            // null.
            builder.addHeader(header.getName(), header.getValue() == null ? "" : header.getValue());
        }
        String method = request.getMethod();
        RequestBody body = toRequestBody(request.getBody());
        // okhttp3 rejects POST, PUT and PATCH without a body, so these get an empty body with no
        // content type.
        if (body == null && ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method))) {
            body = RequestBody.create(null, new byte[0]);
        }
        return builder.method(method, body).build();
    }

    private static RequestBody toRequestBody(final TypedOutput body) {
        if (body == null) {
            return null;
        }
        // Parsed once for all calls to contentType().
        final MediaType mediaType = MediaType.parse(body.mimeType());
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return body.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Writes straight into the sink's stream, so the body is streamed rather than
                // copied first.
                body.writeTo(sink.outputStream());
            }
        };
    }

    static Response toRetrofitResponse(okhttp3.Response response) throws IOException {
        List<Header> headers = new ArrayList<>();
        Headers okHeaders = response.headers();
        // An index loop keeps repeated header names as separate entries.
        for (int i = 0; i < okHeaders.size(); i++) {
            headers.add(new Header(okHeaders.name(i), okHeaders.value(i)));
        }
        TypedInput body = null;
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            try {
                byte[] bytes = responseBody.bytes();
                MediaType type = responseBody.contentType();
                // An empty body is passed on as null, the same as no body.
                if (bytes.length > 0) {
                    body = new TypedByteArray(type == null ? null : type.toString(), bytes);
                }
            } finally {
                // Closed in finally, so the connection is released even if reading the bytes
                // fails.
                responseBody.close();
            }
        }
        // The URL comes from the response's request, which after redirects is the final one.
        return new Response(response.request().url().toString(), response.code(), response.message(), headers, body);
    }
}
