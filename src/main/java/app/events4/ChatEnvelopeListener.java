/*
 * Receives RabbitMQ deliveries, decodes each body as UTF-8 text and posts a value into one
 * LiveData of the shared ChatConnection, chosen by substring tests on the exchange name. The tests
 * run in a fixed order and the first match wins, so an exchange name that contains several of the
 * markers goes to the earliest branch. Every update uses postValue because the RabbitMQ client
 * calls handleDelivery on its own consumer threads, not on the main thread.
 */
package app.events4;

import kotlin.jvm.internal.Intrinsics;
import android.util.Log;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import java.nio.charset.StandardCharsets;
import kotlin.text.StringsKt;

// Routes incoming messages to the connection's live data by exchange name
public final class ChatEnvelopeListener extends DefaultConsumer {
    public final ChatConnection viewModel;

    public ChatEnvelopeListener(ChatConnection chatConnection, Channel channel) {
        super(channel);
        this.viewModel = chatConnection;
    }

    @Override
    public final void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) {
        if (body == null) return;
        String text = new String(body, StandardCharsets.UTF_8);
        // A missing envelope or a missing exchange name drops the delivery without logging
        // anything.
        String exchange = envelope == null ? null : envelope.getExchange();
        if (exchange == null) return;
        // Every contains check in this method is case-sensitive.
        if (StringsKt.contains(envelope.getExchange(), "EVC-Chat", false)) {
            if (StringsKt.contains(text, "MSG", false)) {
                Log.i("TAGG", "REBBIT MSG.postValue " + text);
                // Parses the part after the first dash, so "MSG-5" posts 5. With no dash the whole
                // text is parsed, so "MSG" alone posts null.
                this.viewModel.pendingCount.postValue(StringsKt.toIntOrNull(StringsKt.substringAfter(text, '-', text)));
                return;
            }
            Log.i("TAGG", "REBBIT messagesCount.postValue " + text);
            // Non-numeric text posts null, and that includes "need refresh", which then also
            // reposts whatever statusCode currently returns from getValue.
            this.viewModel.statusCode.postValue(StringsKt.toIntOrNull(text));
            if (Intrinsics.areEqual(text, "need refresh")) {
                androidx.lifecycle.MutableLiveData<Integer> statusCode = this.viewModel.statusCode;
                statusCode.postValue(statusCode.getValue());
            }
        } else {
            if (StringsKt.contains(envelope.getExchange(), "EVC-Support", false)) {
                Log.i("TAGG", "REBBIT EVC-SUPPORT.postValue ");
                this.viewModel.eventSubscribed.postValue(Boolean.TRUE);
                return;
            }
            if (StringsKt.contains(envelope.getExchange(), "EVC-Event-" + this.viewModel.eventId, false)) {
                Log.i("TAGG", "REBBIT event update ");
                this.viewModel.connected.postValue(Boolean.TRUE);
                return;
            }
            if (StringsKt.contains(envelope.getExchange(), "EVC-User", false)) {
                Log.i("TAGG", "REBBIT user time message update ");
                this.viewModel.statusMessage.postValue(text);
                return;
            }
            Log.i("TAGG", "REBBIT event files update ");
            // Any exchange name not matched by the tests above ends up here.
            this.viewModel.supportSubscribed.postValue(Boolean.TRUE);
        }
    }
}
