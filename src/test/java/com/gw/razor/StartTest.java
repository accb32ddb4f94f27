package com.gw.razor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lanvefen.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Path;

import stubs.PanelServer;

/** The app's start: splash, the panel's config, and the login screen when nothing is saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    private static PanelServer panel;

    @BeforeClass
    public static void startPanel() throws Exception {
        panel = PanelServer.start(Path.of("stubs/data/panel.json"), 0);
        System.setProperty("razor.panel.url", panel.baseUrl());
    }

    @AfterClass
    public static void stopPanel() {
        panel.stop();
        System.clearProperty("razor.panel.url");
    }

    @Test
    public void splashWithNothingSavedOpensLoginScreen() throws Exception {
        AppDriver driver = new AppDriver();
        Activity first = driver.launch();
        // The launcher activity must be the splash, not the login screen directly.
        assertEquals("com.lanvefen.SplashActivity", first.getClass().getName());

        // The 15 s budget covers the splash fetching the panel's config over loopback before it
        // moves on.
        Activity top = driver.runUntil(LoginActivity.class, 15000);

        assertTrue("login screen reached, got " + top, top instanceof LoginActivity);
        for (int id : new int[] {R.id.et_user, R.id.et_password, R.id.btn_login}) {
            assertEquals(View.VISIBLE, top.findViewById(id).getVisibility());
        }
        // reports holds the report calls the panel received. At least one starting with
        // report_domain has to arrive during start-up.
        assertTrue(panel.reports.stream().anyMatch(r -> r.startsWith("report_domain")));
    }
}
