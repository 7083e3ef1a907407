/*
 * Command-line entry that turns its arguments into system properties, chooses Robolectric's
 * graphics mode for the host CPU and starts a BackendServer on the configured port. It then runs
 * StartApp.start through JUnitCore, because Robolectric boots only inside its runner. Each
 * failure's trace is printed, and the process exits with 0 on success and 1 otherwise.
 */
package com.garvivel.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the stand-in backend, then the app under Robolectric (which only boots inside
 * its JUnit runner, so this hands {@link StartApp} to JUnitCore).
 * Arguments: [ActivityName [key=value ...]]
 */
public final class Start {
    public static void main(String[] args) throws Exception {
        // Joining and re-splitting accepts words passed separately or as one quoted string. With
        // no arguments, words[0] is empty and no property is set.
        String[] words = String.join(" ", args).trim().split("\\s+");
        if (!words[0].isEmpty()) {
            System.setProperty("start.activity", words[0]);
            System.setProperty("start.extras", String.join(" ", java.util.Arrays.copyOfRange(words, 1, words.length)));
        }
        // Robolectric's native graphics (a real PNG) exist for x86_64 Linux only; elsewhere the PNG stays blank
        String arch = System.getProperty("os.arch");
        // NATIVE for amd64 or x86_64, LEGACY on any other architecture.
        System.setProperty("robolectric.graphicsMode", arch.equals("amd64") || arch.equals("x86_64") ? "NATIVE" : "LEGACY");
        com.garvivel.standin.BackendServer backend = new com.garvivel.standin.BackendServer(com.garvivel.standin.BackendServer.configuredPort()).start();
        System.out.println("start: backend on " + backend.baseUrl());
        Result result = new JUnitCore().run(Request.method(StartApp.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
