/*
 * Checks push registration in two halves. The registrar from PushRegistry offers each id it
 * obtains to the callback passed to register, and becomes registered only once a callback accepts
 * the id by returning true, which also stores the id in default preferences.
 * ServerRegistrar.registerDevice then sends that id with a license id and returns whether the
 * server answered with success.
 */
package com.obrelin.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.obrelin.TestServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push registration: the id from the messaging client, kept when accepted; the server registration. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistryTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void registersPushIdAndDeviceWithServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GcmPushRegistrar.INSTANCE.context = null; // the registrar outlives the app of an earlier test
        PushRegistration registrar = PushRegistry.getRegistrar(app, "sender-1");
        assertFalse(registrar.isRegistered());

        List<String> offered = new CopyOnWriteArrayList<>();
        // add returns true, so && false makes this callback refuse the id, and the registrar has
        // to stay unregistered.
        registrar.register(id -> offered.add(id) && false);
        TestServer.await(() -> offered.size() == 1);
        assertFalse(registrar.isRegistered());
        registrar.register(id -> offered.add(id));
        TestServer.await(registrar::isRegistered);
        String id = PreferenceManager.getDefaultSharedPreferences(app).getString("__PROPERTY_PUSH_ID", "");
        // The stored id is the second one offered, the one the accepting callback received.
        assertEquals(offered.get(1), id);

        server.on("/votgapps/v1.0/push/register", 200, "");
        assertTrue(ServerRegistrar.registerDevice("http://localhost:8089", "BASIC eA==", "L-7", id));
        // Each recorded request is the path, a space and the form body built from the license id
        // and push id arguments.
        assertEquals("/votgapps/v1.0/push/register &licenseId=L-7&pushId=" + id, server.requests.get(0));
        server.on("/votgapps/v1.0/push/register", 403, "");
        // A refusing status makes registerDevice return false rather than throw.
        assertFalse(ServerRegistrar.registerDevice("http://localhost:8089", "BASIC eA==", "L-7", id));
    }
}
