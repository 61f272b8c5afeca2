/*
 * Presenter between a chat screen and its data source: each public method forwards a request to
 * the ChatPresenter in dataSource, passing callbacks that turn results and error strings into
 * calls on the ChatListener in view. view is a public mutable field set by the caller after
 * construction. Every callback re-reads it at delivery time and skips the call while it is null,
 * so results arriving with no screen attached are dropped. startObserving and observeTime also
 * write ids into the shared ChatConnection singleton before registering.
 */
package chat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import kotlin.Unit;
import android.util.Log;

import app.events4.ChatConnection;
import app.model.ChatData;
import app.model.Message;
import app.model.MessageAttachment;
import app.model.Question;
import app.model.SelectAnswerQuestion;

import java.util.List;

public final class ChatPresenter2 {
    public final ChatUploadListener service;
    public final ChatPresenter dataSource;
    /**
     * Null means no screen is attached; every callback below checks this field at the moment it
     * fires, not when the request was made.
     */
    public ChatListener view;

    public ChatPresenter2(ChatUploadListener service, ChatPresenter dataSource) {
        this.service = service;
        this.dataSource = dataSource;
    }

    /**
     * Passes message.text and message.id to dataSource.downloadFile. callback runs on success and
     * error strings go to view.onText.
     */
    public final void resendMessage(Message message, final Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(message, "message");

        // Local Lambda subclass; super(1) declares arity 1 to Kotlin's Lambda base. It captures
        // only the enclosing presenter, so a view replaced before the error arrives still receives
        // it.
        final class MessageErrorForwarder extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                String string = (String) obj;
                Intrinsics.checkNotNullParameter(string, "it");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onText(string);
                }
                return Unit.INSTANCE;
            }

            public MessageErrorForwarder() {
                super(1);
            }
        }

        // The anonymous Function0 adapts callback to the raw Function0 the data source takes and
        // always returns Unit.
        dataSource.downloadFile(message.text, message.id, new Function0() {
            @Override
            public final Object invoke() {
                callback.invoke();
                return Unit.INSTANCE;
            }
        }, new MessageErrorForwarder());
    }

    /**
     * Forwards the index i and the chosen answer to dataSource.sendMessage. Only
     * selectAnswerQuestion is null-checked; callback is invoked from the success adapter as given.
     */
    public final void answerQuestion(int i, SelectAnswerQuestion selectAnswerQuestion, final Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(selectAnswerQuestion, "selectAnswerQuestion");

        final class SelectErrorForwarder extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                String string = (String) obj;
                Intrinsics.checkNotNullParameter(string, "it");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onText(string);
                }
                return Unit.INSTANCE;
            }

            public SelectErrorForwarder() {
                super(1);
            }
        }

        dataSource.sendMessage(i, selectAnswerQuestion, new Function0() {
            @Override
            public final Object invoke() {
                callback.invoke();
                return Unit.INSTANCE;
            }
        }, new SelectErrorForwarder());
    }

    /**
     * Forwards z and i to dataSource.setFavorite. Success goes through a FavoriteSuccessAction
     * wrapping function0, and failure goes to a SendTextHandler bound to this presenter.
     */
    public final void loadStatus(boolean z, int i, final Function0 function0) {

        dataSource.setFavorite(z, i, new FavoriteSuccessAction(function0), new SendTextHandler(this));
    }

    /**
     * Passes both ids unchanged to dataSource.retryMessage; success runs through an adapter, and
     * errors show as text.
     */
    public final void updateMessage(int i, int i2, final Function0<Unit> success) {
        Intrinsics.checkNotNullParameter(success, "success");
        final class RangeErrorForwarder extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                String string = (String) obj;
                Intrinsics.checkNotNullParameter(string, "it");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onText(string);
                }
                return Unit.INSTANCE;
            }

            public RangeErrorForwarder() {
                super(1);
            }
        }
        dataSource.retryMessage(i, i2, new Function0() {
            @Override
            public final Object invoke() {
                success.invoke();
                return Unit.INSTANCE;
            }
        }, new RangeErrorForwarder());
    }


    /**
     * Brackets the request with onOpen and onClose: onOpen fires before the call, and both the
     * success and the error observer call onClose first, so the pair stays balanced whichever way
     * the load ends.
     */
    public final void loadMessages(int dialogId, int messageId) {
        ChatListener chatListener = this.view;
        if (chatListener != null) {
            chatListener.onOpen();
        }

        final class MessagesLoadedObserver extends Lambda implements Function3 {
            @Override
            public final Object invoke(Object obj, Object obj2, Object obj3) {
                // The third (Integer) argument is not used here, unlike the observer in
                // startObserving, which branches on it.
                List messages = (List) obj;
                boolean z = ((Boolean) obj2).booleanValue();
                Integer num = (Integer) obj3;
                Intrinsics.checkNotNullParameter(messages, "messages");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onClose();
                }

                ChatListener chatListener2 = ChatPresenter2.this.view;
                if (chatListener2 != null) {
                    // The whole list replaces the view's items through onItems.
                    chatListener2.onItems(messages);
                }

                // onRetry only fires when the data source reports the flag as true, and always
                // after onItems, so the list is already shown.
                if (z) {
                    ChatListener chatListener3 = ChatPresenter2.this.view;
                    if (chatListener3 != null) {
                        chatListener3.onRetry();
                    }
                }
                return Unit.INSTANCE;
            }

            public MessagesLoadedObserver() {
                super(3);
            }
        }

        // On failure, closes the loading state before showing the error text, in the same order as
        // the success path.
        final class LoadErrorObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                String string = (String) obj;
                Intrinsics.checkNotNullParameter(string, "it");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onClose();
                }

                ChatListener chatListener2 = ChatPresenter2.this.view;
                if (chatListener2 != null) {
                    chatListener2.onText(string);
                }
                return Unit.INSTANCE;
            }

            public LoadErrorObserver() {
                super(1);
            }
        }

        dataSource.loadMessagesPage(dialogId, messageId, null, new MessagesLoadedObserver(), new LoadErrorObserver());
    }

    /**
     * Pages go to view.onLoaded rather than onItems, which keeps history pages apart from a full
     * list load. There is no onOpen/onClose pairing on this path.
     */
    public final void loadHistory(int dialogId, int page) {

        dataSource.loadPage(dialogId, page, new Function2() {
            @Override
            public final Object invoke(Object obj, Object obj2) {
                List messages = (List) obj;
                boolean z = ((Boolean) obj2).booleanValue();
                Intrinsics.checkNotNullParameter(messages, "messages");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onLoaded(messages);
                }

                return Unit.INSTANCE;
            }
        }, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                String string = (String) obj;
                Intrinsics.checkNotNullParameter(string, "it");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onText(string);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Sends a text message, as a reply when replyId is not 0. Success reports the message status
     * to the view; a failure refreshes the view and shows the error.
     */
    public final void sendMessage(int chatId, String text, int replyId) {
        // text goes both into the request and into the MessageStatusAction created for this send.
        // Failures go to a ChatStopHandler bound to this presenter.
        dataSource.reportMessage(chatId, text, replyId, new MessageStatusAction(this, text), new ChatStopHandler(this));
    }

    /**
     * Deletes the message. success runs when it is done, and errors are shown as text.
     */
    public final void deleteMessage(Message message, final Function0<Unit> success) {
        Intrinsics.checkNotNullParameter(message, "message");
        // The target is identified by the message's chatId and id. success is handed over
        // unwrapped, and failures use the same SendTextHandler as loadStatus.
        dataSource.updateStatus(message.chatId, message.id, success, new SendTextHandler(this));
    }

    /**
     * Hands the chat straight to dataSource.showMessage; no callback is involved, so the view is
     * not notified.
     */
    public final void saveChat(ChatData chatData) {

        Intrinsics.checkNotNullParameter(chatData, "chat");
        dataSource.showMessage(chatData);
    }

    /**
     * Calls dataSource.deleteMessage with the bare id i, unlike deleteMessage above, which takes a
     * whole Message.
     */
    public final void removeMessage(int i, final Function0<Unit> success) {
        Intrinsics.checkNotNullParameter(success, "success");
        final class ActionErrorForwarder extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                String string = (String) obj;
                Intrinsics.checkNotNullParameter(string, "it");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onText(string);
                }
                return Unit.INSTANCE;
            }

            public ActionErrorForwarder() {
                super(1);
            }
        }
        dataSource.deleteMessage(i, new Function0() {
            @Override
            public final Object invoke() {
                success.invoke();
                return Unit.INSTANCE;
            }
        }, new ActionErrorForwarder());
    }


    /**
     * Pass-through with no view calls: progress reaches the caller only through statusProgressLD
     * and progressStatus.
     */
    public final void uploadFile(MessageAttachment messageAttachment, androidx.lifecycle.MutableLiveData<Pair<Long, Integer>> statusProgressLD, Function1<? super Integer, Unit> progressStatus) {
        Intrinsics.checkNotNullParameter(statusProgressLD, "statusProgressLD");
        Intrinsics.checkNotNullParameter(progressStatus, "progressStatus");
        dataSource.uploadFile(messageAttachment, statusProgressLD, progressStatus);
    }

    /**
     * The result is cast to Question and passed to success without a null check, so a null result
     * reaches success as null.
     */
    public final void fetchDetails(int questionId, final Function1<? super Question, Unit> success) {
        Intrinsics.checkNotNullParameter(success, "success");

        final class CallErrorForwarder extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                String string = (String) obj;
                Intrinsics.checkNotNullParameter(string, "it");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onText(string);
                }
                return Unit.INSTANCE;
            }

            public CallErrorForwarder() {
                super(1);
            }
        }

        dataSource.loadDialog(questionId, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                Question question = (Question) obj;
                success.invoke(question);
                return Unit.INSTANCE;
            }
        }, new CallErrorForwarder());
    }

    public final void sendFile(int chatId, final String message, int attchmentId, com.github.kittinunf.fuel.core.DataPart attachment, androidx.lifecycle.MutableLiveData<Pair<Long, Integer>> statusProgressLD, Function1<? super Integer, Unit> progressStatus) {
        Intrinsics.checkNotNullParameter(message, "mes");
        Intrinsics.checkNotNullParameter(statusProgressLD, "statusProgressLD");
        Intrinsics.checkNotNullParameter(progressStatus, "progressStatus");

        // On success the view receives message.hashCode() as the status key. For example, "hi"
        // gives 104*31+105 = 3329, so two sends of identical text produce the same key.
        final class SuccessLogAction extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onMessageStatus(message.hashCode());
                }
                Log.i("TAGGObserve", "success2");
                return Unit.INSTANCE;
            }

            public SuccessLogAction() {
                super(0);
            }
        }

        // On failure, onRefresh fires before the error text is shown, and the text is also logged.
        final class LoadFailureForwarder extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                String string = (String) obj;
                Intrinsics.checkNotNullParameter(string, "it");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onRefresh();
                }
                ChatListener chatListener2 = ChatPresenter2.this.view;
                if (chatListener2 != null) {
                    chatListener2.onText(string);
                }
                Log.i("TAGGObserve", "error2" + string);
                return Unit.INSTANCE;
            }

            public LoadFailureForwarder() {
                super(1);
            }
        }
        dataSource.uploadAttachment(chatId, message, attchmentId, attachment, statusProgressLD, new SuccessLogAction(), new LoadFailureForwarder());
    }

    public final void startObserving(int id) {
        ChatConnection.Companion companion = ChatConnection.Companion;
        // chatId is written before subscribe2 is called, so the singleton already holds the new id
        // when it subscribes.
        companion.getInstance().chatId = id;

        companion.getInstance().subscribe2();

        // Feeds onScrollTo with the messages and the third argument as versionDialog. That
        // argument is unboxed through Number, so a null there throws.
        final class MessageUpdateObserver extends Lambda implements Function3 {
            @Override
            public final Object invoke(Object obj, Object obj2, Object obj3) {
                List messages = (List) obj;
                ((Boolean) obj2).booleanValue();
                int versionDialog = ((Number) obj3).intValue();
                Intrinsics.checkNotNullParameter(messages, "messages");

                Log.i("onStartObserving", "messageUpdate");

                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onScrollTo(messages, versionDialog);
                }
                return Unit.INSTANCE;
            }

            public MessageUpdateObserver() {
                super(3);
            }
        }

        // Two registrations follow: loadMessages delivers list updates, and loadFavorites delivers
        // updates through MessageUpdateObserver. Each has its own error callback that only checks
        // its argument.
        dataSource.loadMessages(id, new Function3() {
            @Override
            public final Object invoke(Object obj, Object obj2, Object obj3) {
                List messages = (List) obj;
                boolean z = ((Boolean) obj2).booleanValue();
                Integer num = (Integer) obj3;
                Intrinsics.checkNotNullParameter(messages, "messages");

                // Read only for the log line; a null selection is logged as null instead of
                // failing.
                ChatData chatData = ChatPresenter2.this.dataSource.getSelectedMessage();
                Log.i("Log TAGG", "messageCount ob " + (chatData != null ? Integer.valueOf(chatData.messagesCount) : null));

                Log.i("onSendMessage", "chatUpdate");

                // A null Integer means a plain list update and goes to onItems. Any value, for
                // example 5, routes the same list to onSelect instead.
                if (num == null) {
                    ChatListener chatListener = ChatPresenter2.this.view;
                    if (chatListener != null) {
                        chatListener.onItems(messages);
                    }
                } else {
                    ChatListener chatListener2 = ChatPresenter2.this.view;
                    if (chatListener2 != null) {
                        chatListener2.onSelect(messages);
                    }
                }

                // As in loadMessages, onRetry comes after the list has been delivered.
                if (z) {
                    ChatListener chatListener3 = ChatPresenter2.this.view;
                    if (chatListener3 != null) {
                        chatListener3.onRetry();
                    }
                }
                return Unit.INSTANCE;
            }
        }, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return Unit.INSTANCE;
            }
        });

        dataSource.loadFavorites(id, new MessageUpdateObserver(), new Function1() {
            @Override
            public final Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((String) obj, "it");
                return Unit.INSTANCE;
            }
        });
    }

    public final void observeTime(int userId) {
        // userId is stored on the shared singleton before observation starts.
        ChatConnection.Companion.getInstance().userId = userId;

        // Each time string from the data source becomes the view's title through onTitleChanged.
        final class TimeObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                String timeString = (String) obj;
                Intrinsics.checkNotNullParameter(timeString, "time");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onTitleChanged(timeString);
                }
                return Unit.INSTANCE;
            }

            public TimeObserver() {
                super(1);
            }
        }

        dataSource.observeMessages(new TimeObserver(), new Function0() {
            @Override
            public final Object invoke() {
                return Unit.INSTANCE;
            }
        });
    }
}
