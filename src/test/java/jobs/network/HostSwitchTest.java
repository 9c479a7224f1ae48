package jobs.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valsalio.global.AppConfig;
import com.valsalio.global.model.bean.DomainBean;
import com.valsalio.global.network.polling.PollingService;
import com.valsalio.global.voip.socket.FallbackStompSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.IntentServiceController;

import java.util.Collections;
import java.util.Map;

import stub.server.StubServer;
import testsupport.AppTestBase;

/**
 * The main screen's polling checks the current host and moves to a backup host when it stops answering; a call's
 * own socket connects again when reconnected.
 */
public class HostSwitchTest extends AppTestBase {

    @Test
    public void pollingMovesToTheBackupHostWhenTheCurrentOneFails() throws Exception {
        register("poll@example.org", "secret123", "Poller");
        logIn("poll@example.org", "secret123");
        Intent polling = null;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (PollingService.class.getName().equals(i.getComponent().getClassName())) {
                polling = i;
            }
        }
        assertNotNull("the main screen started no host check", polling);

        // The current host goes away (nothing listens on its port once the server stops); the backup list names a
        // live server.
        String dead = AppConfig.getCurrentDomain();
        server.stop();
        server = new StubServer();
        server.start(0);
        DomainBean domains = new DomainBean();
        domains.setAvaible(Collections.singletonList(dead));
        domains.setBackup(Collections.singletonList(server.baseUrl()));
        AppConfig.saveAllDomains(domains);

        // A round that finds no live line among the available ones adds the backups to the next round's probes.
        IntentServiceController<PollingService> service = Robolectric.buildIntentService(PollingService.class, polling).create();
        boolean switched = false;
        for (int round = 0; round < 3 && !switched; round++) {
            service.handleIntent();
            switched = waitUntil(() -> server.baseUrl().equals(AppConfig.getCurrentDomain()), 2_000);
        }
        assertEquals(server.baseUrl(), AppConfig.getCurrentDomain());
    }

    @Test
    public void aCallSocketConnectsAgainWhenReconnected() throws Exception {
        register("call@example.org", "secret123", "Caller");
        String token = String.valueOf(((Map<?, ?>) post("api/user-email/public/loginByPwd",
                Map.of("email", "call@example.org", "password", "secret123")).get("user")).get("authKey"));
        FallbackStompSocket socket = new FallbackStompSocket(server.baseUrl() + "ws/websocket", token, "");
        socket.connectSocket();
        assertTrue("the socket did not connect", waitUntil(socket::isConnected, 10_000));
        socket.reconnectSocket();
        assertTrue("the socket did not connect again", waitUntil(socket::isConnected, 10_000));
        socket.releaseSocket();
    }
}
