package com.zenrolin.jianying;

import com.zenrolin.mycommon.net.HostSetting;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import localserver.LocalServer;

/**
 * Starts the local server of stubs/server for a test and points HostSetting at it. The port is
 * chosen free once and kept (in the system property), because Cons.BASE_URL keeps the address it
 * first read.
 */
public final class TestServer {
    private TestServer() {
    }

    public static LocalServer start() throws IOException {
        String server = System.getProperty(HostSetting.PROPERTY);
        int port;
        if (server != null) {
            port = Integer.parseInt(server.substring(server.lastIndexOf(':') + 1));
        } else {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            System.setProperty(HostSetting.PROPERTY, "http://localhost:" + port);
        }
        return LocalServer.start(port, new File("stubs/server/data"));
    }
}
