package app.events4;

import android.util.Log;
/* The decompiler's names for kotlinx.coroutines (async) and R8-inlined amqp-client classes (broker):
import async.Async;
import async.Scope;
import broker.Client;
import broker.Connection;
import broker.ConnectionConfig;
import broker.Endpoint;
import broker.EndpointProvider;
import broker.SingleEndpointProvider;
import broker.TopicSet;
*/
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeoutException;
import javax.net.ssl.SSLSocketFactory;
import kotlin.Unit;
/* The decompiler's names for R8-inlined amqp-client internals (policy, recovery, resolver, transport):
import policy.RetryPolicy;
import recovery.Channel;
import recovery.SessionListener;
import recovery.SessionTask;
import resolver.ListEndpointProvider;
import transport.ClientOptions;
import transport.ConnectTask;
import transport.ConnectedSocket;
import transport.SocketConnector;
import transport.TopicHandle;
*/
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

/**
 * Process-wide chat connection shared through INSTANCE; the LiveData fields report its state to
 * observers.
 */
public final class ChatConnection {

    public androidx.lifecycle.MutableLiveData<Integer> statusCode;
    public androidx.lifecycle.MutableLiveData<String> statusMessage;
    public androidx.lifecycle.MutableLiveData<Boolean> connected;
    public androidx.lifecycle.MutableLiveData<Boolean> chatSubscribed;
    public androidx.lifecycle.MutableLiveData<Boolean> eventSubscribed;
    public androidx.lifecycle.MutableLiveData<Boolean> supportSubscribed;
    public androidx.lifecycle.MutableLiveData<Boolean> userSubscribed;
    public androidx.lifecycle.MutableLiveData<Integer> pendingCount;
    public Connection connection;

    public Channel session;
    public int userId;
    public int chatId;
    public int eventId;
    public String subscriptionId;
    public static final Companion Companion = new Companion();
    /**
     * Created eagerly, so getInstance always returns this same object.
     */
    public static final ChatConnection INSTANCE = new ChatConnection();
    public final ConnectionFactory clientConfig = new ConnectionFactory();

    {
        this.pendingCount = new androidx.lifecycle.MutableLiveData<>();
        this.userSubscribed = new androidx.lifecycle.MutableLiveData<>();
        this.supportSubscribed = new androidx.lifecycle.MutableLiveData<>();
        this.chatSubscribed = new androidx.lifecycle.MutableLiveData<>();
        this.connected = new androidx.lifecycle.MutableLiveData<>();
        this.eventSubscribed = new androidx.lifecycle.MutableLiveData<>();
        this.statusCode = new androidx.lifecycle.MutableLiveData<>();
        this.statusMessage = new androidx.lifecycle.MutableLiveData<>();

    }


    public static final class Companion {

        public final synchronized ChatConnection getInstance() {
            return ChatConnection.INSTANCE;
        }
    }

    /** The shared connection, as a static call (MainActivity uses this form). */
    public static ChatConnection getInstance() {
        return INSTANCE;
    }

    /** The shared connection (Companion.getInstance()). */
    public static ChatConnection instance() {
        return INSTANCE;
    }

    /** The status code live data (getter form for the Java callers). */
    public final androidx.lifecycle.MutableLiveData<Integer> getStatusCode() {
        return statusCode;
    }

    /** The chat whose exchange the next subscribe() joins. */
    public final void setChatId(int chatId) {
        this.chatId = chatId;
    }

    /** Connects and subscribes to the current event, chat and user exchanges (subscribe2). */
    public final void subscribe() {
        subscribe2();
    }


    public final void subscribe2() {

        Log.i("TAGG", "subscribe rebbit");
        try {
            ConnectionFactory connectionConfig = this.clientConfig;
            // With sessionMode false, the direct connect branch below is taken, not the session
            // branch.
            connectionConfig.setAutomaticRecoveryEnabled(false);
            /* connect(): the broker URI this call set (ConnectionFactory.setUri) is not in this build;
               the factory keeps its default host
            connectionConfig.connect();
            */

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        Function2<CoroutineScope, Continuation<? super Unit>, Object> connectAsync = (scope, continuation) -> {
            try {
                Connection connection1;
                ConnectionFactory clientConfig = this.clientConfig;
                // Clearing both first keeps a failed attempt from leaving the previous connection
                // or session visible.
                connection = null;
                session = null;

                /* The R8-inlined body of ConnectionFactory.newConnection() (address resolution, socket
                   factory, connection parameters, the recovering connection when automatic recovery is on);
                   the library call after this block does all of it.
                Objects.requireNonNull(clientConfig);
                // There is only one endpoint, and its port depends on whether the socket factory
                // makes TLS sockets.
                List<Endpoint> endpoints = Collections.singletonList(new Endpoint(clientConfig.host, ConnectionConfig.resolvePort(clientConfig.port, clientConfig.socketFactory instanceof SSLSocketFactory)));
                EndpointProvider prov;
                // The single-endpoint provider is used only without TLS; TLS falls back to the
                // list provider.
                if (endpoints.size() == 1 && !(clientConfig.socketFactory instanceof SSLSocketFactory))
                    prov = new SingleEndpointProvider(endpoints.get(0), clientConfig.socketFactory instanceof SSLSocketFactory);
                else prov = new ListEndpointProvider(endpoints);

                // Supplies a default retry policy of 4 when none is set, and stores it back in the
                // shared config.
                if (clientConfig.retryPolicy == null) {
                    clientConfig.retryPolicy = new RetryPolicy(4);
                }
                SocketConnector connector;
                // Locks the config so the factory and timeouts are read together.
                synchronized (clientConfig) {
                    connector = new SocketConnector(clientConfig.socketFactory, clientConfig.connectTimeout, clientConfig.socketFactory instanceof SSLSocketFactory
                            , clientConfig.readTimeout);
                }
                ClientOptions opts = new ClientOptions();
                opts.clientId = clientConfig.clientId;
                opts.willTopic = null;
                opts.protocol = clientConfig.protocol;
                opts.password = clientConfig.password;
                opts.qos = 0;
                opts.maxPacketSize = 2047;
                opts.readTimeout = 10000;
                opts.cleanSession = clientConfig.cleanSession;
                opts.version = clientConfig.version;
                opts.serverName = null;
                opts.serverUrl = clientConfig.serverUrl;
                opts.sslContext = null;
                opts.pingInterval = clientConfig.pingInterval;
                opts.retries = clientConfig.retries;
                opts.connectTimeout = 10000;
                opts.keepAliveSeconds = 60;
                opts.willPayload = null;
                opts.username = null;
                opts.autoReconnect = clientConfig.autoReconnect;
                opts.debug = false;
                opts.trace = clientConfig.trace;
                opts.extra = null;
                opts.listener = null;
                opts.handler = null;
                opts.maxRetries = clientConfig.maxRetries;

                if (!clientConfig.sessionMode) {
                    // Try each endpoint until one connects; otherwise rethrow the last failure
                    Exception lastErr = null;
                    connection1 = null;
                    for (Endpoint ep : prov.endpoints()) {
                        try {
                            ConnectedSocket sock = connector.connect(ep);
                            ConnectTask task = new ConnectTask(opts, sock, clientConfig.retryPolicy);
                            task.execute();
                            RetryPolicy policy = clientConfig.retryPolicy;
                            Objects.requireNonNull(policy);
                            connection1 = task;
                            break;
                        } catch (IOException | TimeoutException e) {
                            lastErr = e;
                        }
                    }
                    // With no endpoints or all attempts failed, the last error is rethrown as is,
                    // else a generic IOException.
                    if (connection1 == null) {
                        if (lastErr != null) {
                            if (lastErr instanceof IOException) {
                                throw (IOException) lastErr;
                            }
                            if (lastErr instanceof TimeoutException) {
                                throw (TimeoutException) lastErr;
                            }
                        }
                        throw new IOException("failed to connect");
                    }
                } else {
                    // Session mode hands endpoint choice to the task and registers a listener on
                    // its channel under the task's lock.
                    SessionTask task = new SessionTask(opts, connector, prov, clientConfig.retryPolicy);
                    task.channel = task.factory.create();
                    Channel channel = task.channel;
                    SessionListener listener = new SessionListener(task, task, channel);
                    synchronized (task) {
                        channel.listeners.add(listener);
                    }
                    connection1 = task;
                }
                */
                connection1 = clientConfig.newConnection();

                connection = connection1;
                Connection connection2 = connection;
                Intrinsics.checkNotNull(connection2);
                session = connection2.createChannel();
                Channel client = session;
                Intrinsics.checkNotNull(client);
                // The client must be started before tags, topic bindings and the subscription are
                // set up.
                /* client.start(): the R8-inlined opening of the channel (ChannelN.open()), which createChannel() already does
                client.start();
                */

                Channel client1 = session;
                Intrinsics.checkNotNull(client1);
                AMQP.Queue.DeclareOk topic = client1.queueDeclare();
                Channel client2 = session;
                Intrinsics.checkNotNull(client2);
                // Tags use the ids current when the task runs, so set userId, chatId and eventId
                // before calling subscribe2.
                client2.exchangeDeclarePassive("EVC-Event-" + eventId);
                Channel client3 = session;
                Intrinsics.checkNotNull(client3);
                client3.exchangeDeclarePassive("EVC-Chat-" + chatId);
                Channel client4 = session;
                Intrinsics.checkNotNull(client4);
                client4.exchangeDeclarePassive("EVC-Support-" + userId);
                Channel client5 = session;
                Intrinsics.checkNotNull(client5);
                client5.exchangeDeclarePassive("EVC-EventFiles-" + eventId);
                Channel client6 = session;
                Intrinsics.checkNotNull(client6);
                client6.exchangeDeclarePassive("EVC-User-" + userId);
                Channel client7 = session;
                Intrinsics.checkNotNull(client7);
                AMQP.Queue.DeclareOk handle = topic;
                // Binds the same topic to event, chat, support, event-files and user keys; with
                // userId 7 the user key is "EVC-User-7".
                client7.queueBind(handle.getQueue(), "EVC-Event-" + eventId, "");
                Channel client8 = session;
                Intrinsics.checkNotNull(client8);
                client8.queueBind(handle.getQueue(), "EVC-Chat-" + chatId, "");
                Channel client9 = session;
                Intrinsics.checkNotNull(client9);
                client9.queueBind(handle.getQueue(), "EVC-Support-" + userId, "");
                Channel client10 = session;
                Intrinsics.checkNotNull(client10);
                client10.queueBind(handle.getQueue(), "EVC-EventFiles-" + eventId, "");
                Channel client11 = session;
                Intrinsics.checkNotNull(client11);
                client11.queueBind(handle.getQueue(), "EVC-User-" + userId, "");
                Channel client12 = session;
                Intrinsics.checkNotNull(client12);
                String topicName = handle.getQueue();
                Channel client13 = session;
                String subscribe = client12.basicConsume(topicName, new ChatEnvelopeListener(this, client13));
                Intrinsics.checkNotNullExpressionValue(subscribe, "fun subscribe() {\n      \u2026      })\n\n        }\n    }");
                // The id is kept so reset and disconnect can unsubscribe.
                subscriptionId = subscribe;
                return Unit.INSTANCE;
            } catch (Throwable thrown) {
                // Any failure, checked or not, leaves the async task unchanged.
                Connection opened = connection;
                connection = null;
                session = null;
                if (opened != null) {
                    opened.abort();
                }
                Log.e("TAGG", "subscribe failed", thrown);
                connected.postValue(false);
                throw rethrow(thrown);
            }
        };

        BuildersKt.async(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, connectAsync);


    }

    // Lets checked exceptions leave the async task unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Unsubscribes, closes the connection and clears the ids and status values on a background
     * task.
     */
    public final void reset() {
        Function2<CoroutineScope, Continuation<? super Unit>, Object> async = (scope, continuation) -> {
            try {
            Channel client = session;
            if (client != null) {
                String str = subscriptionId;
                // A session without a subscription id means subscribe never finished, so this
                // throws instead of unsubscribing.
                if (str == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("qTAG");
                    throw null;
                }
                client.basicCancel(str);
            }
            Connection connection = this.connection;
            if (connection != null) {
                connection.close();
            }
            // eventId is not cleared here.
            this.chatId = 0;
            this.userId = 0;
            androidx.lifecycle.MutableLiveData<Integer> codeData = statusCode;
            androidx.lifecycle.MutableLiveData<String> messageData = statusMessage;
            androidx.lifecycle.MutableLiveData<Integer> pCount = pendingCount;
            // Null tells observers that no status is known; the session and connection fields are
            // kept.
            codeData.postValue(null);
            messageData.postValue(null);
            pCount.postValue(null);
            return Unit.INSTANCE;
            } catch (IOException thrown) {
                throw rethrow(thrown);
            }
        };

        BuildersKt.async(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, async);

    }


    /**
     * Like reset, but keeps the ids and status and only clears the connected flag.
     */
    public final void disconnect() {
        Function2<CoroutineScope, Continuation<? super Unit>, Object> async = (scope, continuation) -> {
            try {
            Channel client = session;

            if (client != null) {
                String str = subscriptionId;
                // A session without a subscription id throws here, before the connection is
                // closed.
                if (str == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("qTAG");
                    throw null;
                }
                client.basicCancel(str);
            }

            Connection connection = this.connection;

            if (connection != null) {
                connection.close();
            }


            androidx.lifecycle.MutableLiveData<Boolean> connectedData = connected;

            connectedData.postValue(null);
            return Unit.INSTANCE;
            } catch (IOException thrown) {
                throw rethrow(thrown);
            }
        };
        BuildersKt.async(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, async);
    }
}
