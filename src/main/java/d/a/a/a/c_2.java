package d.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import app.billing.BillingManager;

/**
 * Holds the purchases receiver, which tracks its own registration flag.
 */
public class c_2 {
    public final Context a;
    public final b_2 b;

    public c_2(Context context, w listener) {
        this.a = context;
        this.b = new b_2(listener);
    }

    /**
     * Unregistering a receiver that is not registered throws, so the flag guards the call and is
     * cleared after it.
     */
    public void a() {
        b_2 receiver = b;
        Context context = a;
        if (receiver.b) {
            context.unregisterReceiver(a(this));
            receiver.b = false;
        } else {
            d.a.a.b.a_2.c("BillingBroadcastManager", "Receiver is not registered.");
        }
    }

    public w b() {
        return b.a;
    }

    public static b_2 a(c_2 manager) {
        return manager.b;
    }

    /**
     * Inside c_2 this name means this nested receiver, not the b_2 interface.
     */
    public class b_2 extends BroadcastReceiver {
        public boolean b;
        public final w a;

        public b_2(w listener) {
            this.a = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The listener must be a BillingManager, or the cast on the next call fails.
            r result = d.a.a.b.a_2.a(intent, "BillingBroadcastManager");
            List<v> list = d.a.a.b.a_2.a(intent.getExtras());
            ((BillingManager) this.a).onPurchasesUpdated(result, list);
        }
    }
}
