package com.nortalor.taiyuangas;

import gasserver.GasServer;

import java.io.File;

/**
 * One backend replacement per test JVM; App reads its address from taiyuangas.baseUrl.
 */
public class TestServer {

    static GasServer server;

    static synchronized GasServer start() {
        if (server == null) {
            try {
                server = new GasServer(0, new File("stubs/server/data.json"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("taiyuangas.baseUrl", server.baseUrl());
        }
        return server;
    }
}
