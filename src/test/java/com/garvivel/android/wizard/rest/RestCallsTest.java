/*
 * Runs RestCalls against a local com.sun.net.httpserver server that answers /api/code with a 403
 * JSON error, then checks what the consumer receives. send starts the asynchronous request and
 * waits for its background work with task.get. It then idles the main Looper, so the callbacks
 * posted to the UI thread run before the asserts. The server also records the raw request body, so
 * the test can confirm that the PUT parameters go out as a JSON object.
 */
package com.garvivel.android.wizard.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.garvivel.android.support.TextSource;
import com.garvivel.json.EmptyBody;
import com.garvivel.json.FormatException;
import com.garvivel.net.ApiError;
import com.garvivel.net.ErrorCode;
import com.garvivel.net.Request;
import com.garvivel.net.RestResponse;
import com.garvivel.net.RestResponseHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An error reply to a PUT (as the set-passcode request sends) reaches the consumer as an ApiError. */
@RunWith(RobolectricTestRunner.class)
public class RestCallsTest {
    private HttpServer server;
    private URI base;
    private String seenBody;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/code", ex -> reply(ex, 403, "application/json",
                "{\"code\":1504,\"message\":\"Device limit has been reached\"}"));
        server.start();
        base = URI.create("http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void reply(HttpExchange ex, int status, String type, String json) throws IOException {
        // The request body is read before replying so the test can check what the client sent. It
        // is written on the server's thread and read only after task.get returns.
        seenBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        // A positive length makes the server send a Content-Length header instead of a chunked
        // body.
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** Records what RestCalls hands to the consumer on the UI thread. */
    static class Recorder extends RestConsumer {
        EmptyBody body;
        ApiError error;

        @Override
        protected void display(TextSource message) {
        }

        @Override
        protected void handleResponse(RestResponse response) throws FormatException {
            // Stays null when the reply is an error, which the last assert relies on.
            body = response.getBody(EmptyBody.class);
        }

        @Override
        protected void handleFailure(ApiError info) {
            error = info;
        }
    }

    private Recorder send(Request request) throws Exception {
        Recorder consumer = new Recorder();
        AsyncTask<?, ?, ?> task = new RestCalls(RuntimeEnvironment.getApplication(), base, null, false)
                .executeAsync(request, RestResponseHandler.INSTANCE, consumer);
        // get blocks until the background part finishes. At that point the delivery to the
        // consumer is still queued on the main Looper.
        task.get();
        // Idling runs the queued handleResponse or handleFailure before send returns.
        shadowOf(Looper.getMainLooper()).idle();
        return consumer;
    }

    @Test
    public void errorReplyBecomesApiError() throws Exception {
        Request request = Request.put("code");
        request.addBodyParam("code", "1234");

        Recorder consumer = send(request);

        // The single body parameter is sent as a JSON object with a string value, even though 1234
        // looks numeric.
        assertEquals("{\"code\":\"1234\"}", seenBody);
        // The reply's code 1504 arrives as DEVICE_LIMIT_REACHED, and the message text is passed
        // through unchanged.
        assertEquals(ErrorCode.DEVICE_LIMIT_REACHED, consumer.error.code);
        assertEquals("Device limit has been reached", consumer.error.message);
        assertEquals(false, consumer.error.isSystemCode());
        assertNull(consumer.body);
    }
}
