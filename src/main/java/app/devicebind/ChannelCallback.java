package app.devicebind;

import android.support.v4.media.session.g_2;

import com.teltavan.device.fragments.PageQrcode;
import com.teltavan.device.services.ChannelService;

import constraints.QrcodeMessageAction;
import h4.ChildHandle;
import h4.Job;
import h4.JobSupport;
import h4.r_2;
import l4.SafeCollector;
import m4.ScopeCoroutine;

import K3.Unit;
import Y3.Function2;
import Z3.Intrinsics;
import Z3.Lambda;

/**
 * Variant 0 forwards a QR-code error, variant 1 folds over coroutine context elements to count
 * matches, and any other variant forwards a channel message.
 */
public final class ChannelCallback extends Lambda implements Function2 {
    public final int $variant;
    public final Object $service;

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.$variant) {
            case 0:
                // The Boolean argument is only cast, so a non-Boolean value fails here. Its value
                // is not used.
                String str = (String) first;
                ((Boolean) second).getClass();
                Intrinsics.e("errMsg", str);
                g_2.x(0L, new QrcodeMessageAction((PageQrcode) this.$service, 5, str));
                return Unit.INSTANCE;
            case 1:
                // intValue is the running count of context elements that matched so far.
                int intValue = ((Number) first).intValue();
                O3.g_2 contextElement = (O3.g_2) second;
                O3.h key = contextElement.getKey();
                SafeCollector safeCollector = (SafeCollector) this.$service;
                O3.g_2 contextElement2 = safeCollector.q.o(key);
                // For key r_2.n both elements are treated as Job. Emission is valid only when the
                // emitting job reaches the collector's job through scope coroutines.
                if (key == r_2.n) {
                    Job job = (Job) contextElement2;
                    Job job2 = (Job) contextElement;
                    // Walk up through scope coroutines until the collecting job or a non-scope job is reached
                    while (true) {
                        Job job3 = null;
                        if (job2 == null) {
                            job2 = null;
                            break;
                        }
                        if (job2 == job || !(job2 instanceof ScopeCoroutine)) {
                            break;
                        }
                        ChildHandle childHandle = (ChildHandle) JobSupport.n.get((JobSupport) job2);
                        if (childHandle != null) {
                            job3 = childHandle.getParent();
                        }
                        job2 = job3;
                    }
                    // A mismatched job means the emission came from a different coroutine, which
                    // is rejected.
                    if (job2 != job) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + job2 + ", expected child of " + job + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // The Job element counts toward the total only when the collector's context
                    // has one.
                    return job != null ? Integer.valueOf(intValue + 1) : Integer.valueOf(intValue);
                } else if (contextElement != contextElement2) {
                    // Integer.MIN_VALUE marks a mismatch. Later +1 steps still leave the count
                    // negative, so it cannot equal a real element count.
                    return Integer.MIN_VALUE;
                } else {
                    return Integer.valueOf(intValue + 1);
                }
            // Name and body are forwarded unchanged to ChannelService.onMessage.
            default:
                String name = (String) first;
                F2.l_2 body = (F2.l_2) second;
                Intrinsics.e("name", name);
                Intrinsics.e("body", body);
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
