package com.gw.razor;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Path;

import stubs.PanelServer;

/**
 * The start command (see README): runs the app under Robolectric, its host here, with the panel
 * stand-in on loopback; launches the manifest's launcher activity, lets it run, and writes a PNG
 * of the screen it reaches to razor.screen (default target/screen.png). Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class AppStart {
    private static PanelServer panel;

    @BeforeClass
    public static void startStandIns() throws Exception {
        panel = PanelServer.start(Path.of(System.getProperty("razor.panel.data", "stubs/data/panel.json")), 0);
        // Set before any test runs, so the app launched later finds it.
        System.setProperty("razor.panel.url", panel.baseUrl());
    }

    @AfterClass
    public static void stopStandIns() {
        panel.stop();
    }

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch();
        // razor.run.seconds sets the run time in seconds, 8 by default.
        long seconds = Long.getLong("razor.run.seconds", 8);
        // A null target runs the full time, following every activity started meanwhile.
        Activity top = driver.runUntil(null, seconds * 1000);
        String out = System.getProperty("razor.screen", "target/screen.png");
        AppDriver.screenshot(top, out);
        System.out.println("Reached " + top.getClass().getName() + "; screen written to " + out);
    }
}
