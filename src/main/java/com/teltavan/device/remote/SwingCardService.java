/*
 * Runs the SDK's card swiping while the service is bound and broadcasts each valid card id through
 * CardReader. The first successful bind calls startSwing, and onDestroy calls stopSwing. mStarted
 * records whether swiping is running, so start happens once across repeated binds and stop only
 * after a successful start.
 */
package com.teltavan.device.remote;

import shared.CardIdListener;

import com.teltavan.common.util.SdkHolder;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.teltavan.common.base.BaseService;
import com.teltavan.device.common.CardReader;

import kotlin.text.Regex;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SwingCardService extends BaseService {
    /**
     * Accepts one to ten digits; anything else is logged and ignored.
     */
    private final Regex cardRegex = new Regex("^\\d{1,10}$");
    private final AtomicBoolean mStarted = new AtomicBoolean(false);

    public final void onListen(String cardId) {
        if (!this.cardRegex.matches(cardId)) {
            getLogger().warn("ignore invalid cardId: " + cardId, null);
            return;
        }
        // left-pad the card id with zeros to ten characters
        String paddedId;
        // The regex caps the length at ten, so this branch handles exactly ten digits. Shorter ids
        // are padded, for example "12345" becomes "0000012345".
        if (cardId.length() >= 10) {
            paddedId = cardId;
        } else {
            StringBuilder builder = new StringBuilder(10);
            for (int i = 0; i < 10 - cardId.length(); i++) {
                builder.append('0');
            }
            builder.append(cardId);
            paddedId = builder.toString();
        }
        CardReader.Companion.broadcast(this, paddedId);
        getLogger().debug("broadcast card " + cardId, null);
    }

    @Override  // BaseService
    public IBinder onBind(Intent intent) {
        getLogger().debug("service been bound, action " + (intent != null ? intent.getAction() : null), null);
        // compareAndSet lets only one bind start swiping, even when binds are repeated or
        // concurrent.
        if (this.mStarted.compareAndSet(false, true)) {
            if (!SdkHolder.sdk.startSwing(new CardIdListener(4, this))) {
                getLogger().warn("start swing card failed", null);
                // Resetting the flag lets a later bind retry. Returning null gives the client no
                // binder.
                this.mStarted.set(false);
                return null;
            }
            getLogger().info("start swing card success", null);
        }
        return new Binder();
    }

    @Override  // BaseService
    public void onDestroy() {
        super.onDestroy();
        getLogger().debug("service been destroyed", null);
        // stopSwing runs only if swiping was started, and the flag is cleared so it cannot run
        // twice.
        if (this.mStarted.compareAndSet(true, false)) {
            SdkHolder.sdk.stopSwing();
            getLogger().info("stop swing card", null);
        }
    }
}
