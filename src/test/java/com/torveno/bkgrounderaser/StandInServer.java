package com.torveno.bkgrounderaser;

import com.torveno.bkgrounderaser.key.Constants;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * Starts the stand-in server on 127.0.0.1 before each test, points the app at it, and stops it
 * after: {@code @Rule public StandInServer server = new StandInServer();}
 */
public class StandInServer extends ExternalResource {

    private final TemporaryFolder data;

    private StubServer server;

    public StandInServer() {
        this(null);
    }

    /**
     * Serves its files from the given folder (made before, deleted after each test) in place of
     * the bundled data.
     */
    public StandInServer(TemporaryFolder data) {
        this.data = data;
    }

    @Override
    protected void before() throws Throwable {
        if (data == null) {
            server = StubServer.start();
        } else {
            data.create();
            server = StubServer.start(data.getRoot(), "127.0.0.1", 0);
        }
        System.setProperty("bkg.baseUrl", server.getBaseUrl());
        Constants.initUrls();
    }

    @Override
    protected void after() {
        server.stop();
        if (data != null) {
            data.delete();
        }
    }

    public StubServer get() {
        return server;
    }

    /**
     * The calls the server received whose path ends with the given endpoint.
     */
    public List<StubServer.Received> calls(String endpoint) {
        return server.getRequests().stream().filter(r -> r.path.endsWith(endpoint))
                .collect(Collectors.toList());
    }
}
