/*
 * Routes a two-argument callback to one of two targets, chosen by the variant set at construction.
 * Variant 0 posts a QrcodeMessageAction onto the shared handler's queue, so its work runs later
 * from that queue. Any other variant calls onMessage on the service directly, within this call.
 */
package app.devicebind;

import com.teltavan.common.base.BaseApplication;

import com.teltavan.device.fragments.PageQrcode;
import com.teltavan.device.services.ChannelService;

import constraints.QrcodeMessageAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Variant 0 forwards a QR-code error, and any other variant forwards a channel message.
 */
public final class ChannelCallback extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final int $variant;
    /**
     * The type must match the variant: a PageQrcode for 0, and a ChannelService otherwise. A
     * mismatch throws ClassCastException inside invoke.
     */
    public final Object $service;

    @Override
    public final Unit invoke(Object first, Object second) {
        switch (this.$variant) {
            case 0:
                // Both arguments are cast before the null check, so a wrong type fails first. The
                // Boolean is unboxed, but its value is never used.
                String errMsg = (String) first;
                ((Boolean) second).getClass();
                Intrinsics.checkNotNullParameter(errMsg, "errMsg");
                BaseApplication.mHandler.postDelayed(new QrcodeMessageAction((PageQrcode) this.$service, 5, errMsg)::invoke, 0L);
                return Unit.INSTANCE;
            default:
                String name = (String) first;
                com.google.gson.JsonObject body = (com.google.gson.JsonObject) second;
                Intrinsics.checkNotNullParameter(name, "name");
                // Both checks throw before onMessage is reached if either argument is null.
                Intrinsics.checkNotNullParameter(body, "body");
                ((ChannelService) this.$service).onMessage(name, body);
                return Unit.INSTANCE;
        }
    }

    public ChannelCallback(int variant, Object service) {
        super(2);
        this.$variant = variant;
        this.$service = service;
    }
}
