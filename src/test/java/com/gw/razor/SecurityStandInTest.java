package com.gw.razor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanvefen.SecurityUtils;
import com.lanvefen.UnitVApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The security_vault stand-in refuses, and the app's own fallbacks keep every check in force. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecurityStandInTest {
    private final SecurityUtils security = SecurityUtils.instance;

    @Test
    public void hiddenValuesAreNeitherDecodedNorEncrypted() {
        // An encoded value resolves to an empty string, while a plain URL comes back unchanged.
        assertEquals("", security.resolveUrl("NwIGNz01Fg=="));
        assertEquals("http://host/", security.resolveUrl("http://host/"));
        assertEquals("", security.encryptValue("value"));
        assertEquals("", security.decryptValue("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="));
    }

    @Test
    public void signatureAndIntegrityChecksAreNotPassed() {
        UnitVApp app = UnitVApp.instance;
        // Verification does not pass, and the integrity code keeps the value checked below.
        assertFalse(security.isVerified(app));
        assertEquals(0x4F4B, UnitVApp.integrityCode);
    }
}
