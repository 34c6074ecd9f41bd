package com.teltaria.sendman.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

/** The stand-in server with the courier logged in (the app's statics reset as in a new process), and a wait for the app's answers. */
final class StubSession {

    static StubServer login() throws IOException {
        StubServer server = HostDriver.reset();
        JsonObject courier = server.data().getAsJsonObject("courier");
        Request request = new Request.Builder().url(server.url() + NetWorkConstant.USER_LOGIN.trim())
                .post(new FormBody.Builder().add("phone", courier.get("phone").getAsString())
                        .add("password", courier.get("password").getAsString()).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            DELApplication.sTicket = JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("result").get("ticket").getAsString();
        }
        return server;
    }

    /** Runs the main looper until done holds (the app's requests run on Rx's io threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        fail("the screen never got its data");
    }

    /** Gives the app time to answer, for checks that nothing happened. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
