package com.nortalor.taiyuangas;

import gasserver.GasServer;

import java.io.File;
import java.net.URI;

/**
 * One backend replacement per test JVM, on the port of taiyuangas.baseUrl (the build reserves one),
 * which is where App sends the app's calls.
 */
public class TestServer {

    static GasServer server;

    static synchronized GasServer start() {
        if (server == null) {
            String baseUrl = System.getProperty("taiyuangas.baseUrl");
            try {
                server = new GasServer(baseUrl == null ? 0 : URI.create(baseUrl).getPort(), new File("stubs/server/data.json"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("taiyuangas.baseUrl", server.baseUrl());
        }
        return server;
    }
}
