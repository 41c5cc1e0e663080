/*
 * One BroadcastReceiver class that dispatches on kind, with owner being the helper that registered
 * it. Kind 3 parses the action's params and tells each ActionNotifier listener; kind 4 passes the
 * raw args to each AppNotifier listener; any other kind forwards a card id to the CardReader's
 * callback.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.teltavan.device.common.ActionNotifier;
import com.teltavan.device.common.AppNotifier;
import com.teltavan.device.common.CardReader;

import java.util.ArrayList;

import app.device.CardCallback;
import app.device.NotifyListener;
import device.ActionListener;
import mime.JsonUtils;

/**
 * The broadcast receivers of the client helpers: kind 3 ActionNotifier (ACTION_NOTIFY), kind 4
 * AppNotifier (APP_NOTIFY), kind 5 CardReader (SWING_CARD).
 */
public final class ReceiverDelegate extends BroadcastReceiver {
    private final int kind;
    /**
     * Must be the helper that matches kind; any other pairing fails the cast in onReceive.
     */
    private final Object owner;

    public ReceiverDelegate(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is dropped before any cast.
        if (intent == null) return;
        switch (kind) {
            case 3: {
                ActionNotifier notifier = (ActionNotifier) owner;
                String action = intent.getStringExtra(ActionNotifier.ACTION_KEY);
                // Broadcasts without an action are ignored, so listeners never see a null action.
                if (action == null) return;
                // params is null when the extra is missing, blank or not a JSON object, for
                // example "[1]".
                JsonObject params = JsonUtils.parse(intent.getStringExtra(ActionNotifier.PARAMS_KEY));
                // A copy, so a listener may remove itself while being called.
                for (ActionListener listener : new ArrayList<>(notifier.getMListeners())) {
                    listener.onAction(action, params);
                }
                break;
            }
            case 4: {
                AppNotifier notifier = (AppNotifier) owner;
                // args is null when the broadcast has no ARGS_KEY extra; listeners receive it as
                // is.
                String args = intent.getStringExtra(AppNotifier.ARGS_KEY);
                // The values are copied first, so a listener can change the map while being
                // notified.
                for (NotifyListener listener : new ArrayList<>(notifier.mListeners.values())) {
                    listener.onNotify(args);
                }
                break;
            }
            // Every kind other than 3 and 4 lands here, so owner must then be a CardReader.
            default: {
                String cardId = intent.getStringExtra(CardReader.CARDID_KEY);
                CardCallback callback = CardReader.callbackOf((CardReader) owner);
                // Nothing is called when the intent lacks a card id or the reader has no callback.
                if (cardId != null && callback != null) {
                    callback.onCard(cardId);
                }
                break;
            }
        }
    }
}
