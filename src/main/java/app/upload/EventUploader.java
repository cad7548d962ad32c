/*
 * Posts one JSON report body to the API base URL plus /api/report/ and the type, through the
 * shared HTTP client, without waiting for the answer.
 */
package app.upload;

import java.io.IOException;

import logreport.FeedbackReporter;
import network.HttpClients;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one report, as JSON, to the app server's report address for its type.
 */
public final class EventUploader {
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    public final String json;
    public final String type;

    public EventUploader(String json, String type) {
        this.json = json;
        this.type = type;
    }

    public void upload() {
        // Example: with type "connect" the address is the API base URL followed by
        // /api/report/connect.
        Request request = new Request.Builder()
                .url(HttpClients.apiBaseUrl() + "/api/report/" + type)
                .post(RequestBody.create(json, JSON_TYPE))
                .build();
        // Sent asynchronously on OkHttp's dispatcher; a network failure is only logged, never
        // retried, and the response status is not read.
        HttpClients.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FeedbackReporter.addLogLine("report " + type + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response frees its connection for reuse.
                response.close();
            }
        });
    }
}
