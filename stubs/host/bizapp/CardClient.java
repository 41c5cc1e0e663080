// A business-app stand-in (another app on the device that takes card swipes; not part of this app, not rebuilt).
// It does what such an app does with the app's client helper: new CardReader(activity, callback).start(), and keeps
// and prints what its app.device.CardCallback gets ("connected", "start failed", "disconnected", or a card id).
// Under Robolectric the system's part of bindService is played here: the bound service is created
// (Robolectric.buildService) and its onBind binder handed to the binding (ShadowApplication), as the system would.
// A null binder (the reader did not start) is not bound: Robolectric's bindService would connect it anyway.
package bizapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import app.device.CardCallback;

import com.teltavan.device.common.CardReader;
import com.teltavan.device.remote.SwingCardService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CardClient implements CardCallback {
    public static final String SERVICE_ACTION = "com.teltavan.service.SwingCardService";

    public final List<String> events = new CopyOnWriteArrayList<>();
    public final CardReader reader;
    /** The service the system created for the binding; null when it refused it. */
    public final ServiceController<SwingCardService> service;

    private CardClient(Activity activity, ServiceController<SwingCardService> service) {
        this.reader = new CardReader(activity, this);
        this.service = service;
    }

    /** Binds the card service from activity as a business app does; returns null when the service refuses. */
    public static CardClient bind(Activity activity) {
        Intent intent = new Intent(SERVICE_ACTION).setPackage("com.teltavan.device");
        // Each bind builds and creates a new service instance, while the system binds to the same
        // instance when the service is already running.
        ServiceController<SwingCardService> service = Robolectric.buildService(SwingCardService.class, intent).create();
        IBinder binder = service.get().onBind(intent);
        if (binder == null) {
            System.out.println("== business app: card service refused the binding");
            service.destroy();
            return null;
        }
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.teltavan.device", SwingCardService.class.getName()), binder);
        CardClient client = new CardClient(activity, service);
        client.reader.start();
        return client;
    }

    /** Stops the reader and, as the system does when the last binding goes, destroys the service. */
    public void unbind() {
        reader.stop();
        // Only onDestroy runs here, while the system calls the service's onUnbind before onDestroy
        // when its last client unbinds.
        service.destroy();
    }

    private void event(String event) {
        events.add(event);
        System.out.println("== business app: " + event);
    }

    @Override
    public void onConnected() {
        event("connected");
    }

    @Override
    public void onStartFailed() {
        event("start failed");
    }

    @Override
    public void onDisconnected() {
        event("disconnected");
    }

    @Override
    public void onCard(String cardId) {
        event(cardId);
    }
}
