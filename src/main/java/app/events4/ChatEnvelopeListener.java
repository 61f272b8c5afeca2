package app.events4;

import kotlin.jvm.internal.Intrinsics;
import android.util.Log;

// Routes incoming messages to the connection's live data by exchange name
public final class ChatEnvelopeListener extends vg.f0 {
    /**
     * Receives the decoded payloads; the live-data fields are posted to rather than read, except
     * on refresh.
     */
    public final ChatConnection viewModel;

    public ChatEnvelopeListener(ChatConnection chatConnection, vg.y_2 channel) {
        super(channel);
        this.viewModel = chatConnection;
    }

    @Override
    public final void d(vg.h0_2 envelope, byte[] body) {
        // Deliveries with no body or no exchange name are dropped silently.
        if (body == null) return;
        // The body is decoded as text using the charset constant from yi.a_2.
        String text = new String(body, yi.a_2.b);
        String exchange = envelope == null ? null : envelope.c;
        if (exchange == null) return;
        if (yi.t.S(envelope.c, "EVC-Chat", false)) {
            // Chat messages containing "MSG" post the part found after '-', turned into a number,
            // to pendingCount; other chat bodies post to statusCode.
            if (yi.t.S(text, "MSG", false)) {
                Log.i("TAGG", "REBBIT MSG.postValue " + text);
                this.viewModel.pendingCount.l(yi.o_2.G(yi.t.p0(text, '-', text)));
                return;
            }
            Log.i("TAGG", "REBBIT messagesCount.postValue " + text);
            this.viewModel.statusCode.l(yi.o_2.G(text));
            // Only the exact text "need refresh" reposts statusCode's current value, so observers
            // are notified again.
            if (Intrinsics.areEqual(text, "need refresh")) {
                androidx.lifecycle.r statusCode = this.viewModel.statusCode;
                statusCode.l(statusCode.d());
            }
        } else {
            if (yi.t.S(envelope.c, "EVC-Support", false)) {
                Log.i("TAGG", "REBBIT EVC-SUPPORT.postValue ");
                this.viewModel.eventSubscribed.l(Boolean.TRUE);
                return;
            }
            // The event exchange name includes the connection's eventId, so only updates for the
            // current event mark it connected.
            if (yi.t.S(envelope.c, "EVC-Event-" + this.viewModel.eventId, false)) {
                Log.i("TAGG", "REBBIT event update ");
                this.viewModel.connected.l(Boolean.TRUE);
                return;
            }
            if (yi.t.S(envelope.c, "EVC-User", false)) {
                Log.i("TAGG", "REBBIT user time message update ");
                this.viewModel.statusMessage.l(text);
                return;
            }
            // Any exchange not matched above falls through to supportSubscribed.
            Log.i("TAGG", "REBBIT event files update ");
            this.viewModel.supportSubscribed.l(Boolean.TRUE);
        }
    }
}
