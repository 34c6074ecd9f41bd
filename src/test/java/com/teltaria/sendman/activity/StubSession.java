/*
 * Helpers shared by the activity tests. login resets the server through HostDriver. It then posts
 * the courier's phone and password, taken from the server's data, to the login endpoint with a
 * real OkHttp call. The returned ticket goes into DELApplication.sTicket, so screens start signed
 * in. await and settle both pump the main looper through HostDriver.idleUntil: await until a
 * condition holds and fails the test if it never does, settle for a fixed span.
 */
package com.teltaria.sendman.activity;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.HostDriver;
import com.teltaria.sendman.netmodle.NetWorkConstant;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stub.server.StubServer;

/** The stand-in server, fresh, with the courier logged in (as the launcher's auto-login leaves it). */
final class StubSession {

    static StubServer login() throws IOException {
        StubServer server = HostDriver.reset();
        JsonObject courier = server.data().getAsJsonObject("courier");
        // trim strips surrounding whitespace from the endpoint constant before it is appended to
        // the base url.
        Request request = new Request.Builder().url(server.url() + NetWorkConstant.USER_LOGIN.trim())
                .post(new FormBody.Builder().add("phone", courier.get("phone").getAsString())
                        .add("password", courier.get("password").getAsString()).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The ticket is read from result.ticket in the JSON reply. The response is closed by
            // the try block.
            DELApplication.sTicket = JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("result").get("ticket").getAsString();
        }
        return server;
    }

    /** Runs the main looper until the screen got its answers. */
    static void await(BooleanSupplier done) {
        assertTrue("the screen never got its data", HostDriver.idleUntil(done, 10_000));
    }

    /** Gives the app time to answer, for checks that nothing happened. */
    static void settle() {
        // The condition is never true, so this always runs the full 300 ms.
        HostDriver.idleUntil(() -> false, 300);
    }
}
