package com.zenrolin.jianying;

import com.zenrolin.jianying.base.Cons;
import com.zenrolin.mycommon.net.HostSetting;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import localserver.LocalServer;
import okhttp3.HttpUrl;

/**
 * Starts the local server of stubs/server for a test and points HostSetting at it. The port is
 * chosen free the first time; later starts use the address Cons.BASE_URL keeps, since it reads the
 * setting once.
 */
public final class TestServer {
    private TestServer() {
    }

    public static LocalServer start() throws IOException {
        if (System.getProperty(HostSetting.PROPERTY) == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty(HostSetting.PROPERTY, "http://localhost:" + socket.getLocalPort());
            }
        }
        System.setProperty(HostSetting.PROPERTY, Cons.BASE_URL);
        return LocalServer.start(HttpUrl.get(Cons.BASE_URL).port(), new File("stubs/server/data"));
    }
}
