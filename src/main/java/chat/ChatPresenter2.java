package chat;

import android.util.Log;

import app.events4.ChatConnection;
import app.model.ChatData;
import app.model.Message;
import app.model.MessageAttachment;
import app.model.Question;
import app.model.SelectAnswerQuestion;

import java.util.List;

/**
 * Presenter that sends view actions to the data source and passes the results to the attached
 * view. The view may be null at any time. Every callback reads it again when it fires and skips
 * the UI call if no view is attached, so results that arrive after detach are dropped.
 */
public final class ChatPresenter2 {
    public final ChatUploadListener service;
    public final ChatPresenter dataSource;
    public ChatListener view;

    public ChatPresenter2(ChatUploadListener service, ChatPresenter dataSource) {
        this.service = service;
        this.dataSource = dataSource;
    }

    /**
     * Resends an existing message using its text and id. On success the callback runs. An error
     * text is shown on the view.
     */
    public final void resendMessage(Message message, final pi.a_2<ei.k_2> callback) {
        a4.f_2.m(message, "message");

        final class MessageErrorForwarder extends qi.i_2 implements pi.l_2 {
            @Override
            public final Object invoke(Object obj) {
                String string = (String) obj;
                a4.f_2.m(string, "it");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onText(string);
                }
                return ei.k_2.a;
            }

            public MessageErrorForwarder() {
                super(1);
            }
        }

        dataSource.resendMessage(message.text, message.id, new pi.a_2() {
            @Override
            public final Object invoke() {
                callback.invoke();
                return ei.k_2.a;
            }
        }, new MessageErrorForwarder());
    }

    /**
     * Sends the selected answer for the item with the given int id. Errors are shown as text on
     * the view.
     */
    public final void answerQuestion(int i, SelectAnswerQuestion selectAnswerQuestion, final pi.a_2<ei.k_2> callback) {
        a4.f_2.m(selectAnswerQuestion, "selectAnswerQuestion");

        final class SelectErrorForwarder extends qi.i_2 implements pi.l_2 {
            @Override
            public final Object invoke(Object obj) {
                String string = (String) obj;
                a4.f_2.m(string, "it");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onText(string);
                }
                return ei.k_2.a;
            }

            public SelectErrorForwarder() {
                super(1);
            }
        }

        dataSource.sendMessage(i, selectAnswerQuestion, new pi.a_2() {
            @Override
            public final Object invoke() {
                callback.invoke();
                return ei.k_2.a;
            }
        }, new SelectErrorForwarder());
    }

    /**
     * Passes the flag and id to setFavorite. Success runs function0, and errors are handled by
     * SendTextHandler bound to this presenter.
     */
    public final void loadStatus(boolean z, int i, final pi.a_2 function0) {

        dataSource.setFavorite(z, i, new FavoriteSuccessAction(function0), new SendTextHandler(this));
    }

    /**
     * Calls retryMessage with both ints. success runs on completion, and errors are shown as text.
     */
    public final void updateMessage(int i, int i2, final pi.a_2<ei.k_2> success) {
        a4.f_2.m(success, "success");
        final class RangeErrorForwarder extends qi.i_2 implements pi.l_2 {
            @Override
            public final Object invoke(Object obj) {
                String string = (String) obj;
                a4.f_2.m(string, "it");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onText(string);
                }
                return ei.k_2.a;
            }

            public RangeErrorForwarder() {
                super(1);
            }
        }
        dataSource.retryMessage(i, i2, new pi.a_2() {
            @Override
            public final Object invoke() {
                success.invoke();
                return ei.k_2.a;
            }
        }, new RangeErrorForwarder());
    }


    /**
     * Shows the opening state, then loads one page. Both the success path and the error path close
     * that state before they show items or text, so the indicator does not stay open.
     */
    public final void loadMessages(int dialogId, int messageId) {
        ChatListener chatListener = this.view;
        if (chatListener != null) {
            chatListener.onOpen();
        }

        final class MessagesLoadedObserver extends qi.i_2 implements pi.q_2 {
            @Override
            public final Object e(Object obj, Object obj2, Object obj3) {
                List messages = (List) obj;
                boolean z = ((Boolean) obj2).booleanValue();
                Integer num = (Integer) obj3;
                a4.f_2.m(messages, "messages");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onClose();
                }

                ChatListener chatListener2 = ChatPresenter2.this.view;
                if (chatListener2 != null) {
                    chatListener2.onItems(messages);
                }

                // The boolean flag makes the view offer a retry after the items have been shown.
                if (z) {
                    ChatListener chatListener3 = ChatPresenter2.this.view;
                    if (chatListener3 != null) {
                        chatListener3.onRetry();
                    }
                }
                return ei.k_2.a;
            }

            public MessagesLoadedObserver() {
                super(3);
            }
        }

        final class LoadErrorObserver extends qi.i_2 implements pi.l_2 {
            @Override
            public final Object invoke(Object obj) {
                String string = (String) obj;
                a4.f_2.m(string, "it");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onClose();
                }

                ChatListener chatListener2 = ChatPresenter2.this.view;
                if (chatListener2 != null) {
                    chatListener2.onText(string);
                }
                return ei.k_2.a;
            }

            public LoadErrorObserver() {
                super(1);
            }
        }

        // The null third argument is passed through as it stands.
        dataSource.loadMessagesPage(dialogId, messageId, null, new MessagesLoadedObserver(), new LoadErrorObserver());
    }

    /**
     * Loads a history page. Results go to onLoaded and errors go to onText. The boolean flag is
     * read but not used here.
     */
    public final void loadHistory(int dialogId, int page) {

        dataSource.loadPage(dialogId, page, new pi.p_2() {
            @Override
            public final Object invoke(Object obj, Object obj2) {
                List messages = (List) obj;
                boolean z = ((Boolean) obj2).booleanValue();
                a4.f_2.m(messages, "messages");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onLoaded(messages);
                }

                return ei.k_2.a;
            }
        }, new pi.l_2() {
            @Override
            public final Object invoke(Object obj) {
                String string = (String) obj;
                a4.f_2.m(string, "it");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onText(string);
                }
                return ei.k_2.a;
            }
        });
    }

    public final void saveChat(ChatData chatData) {
        a4.f_2.m(chatData, "chat");
        dataSource.showMessage(chatData);
    }

    /**
     * Deletes the message with the given id. success runs when it is done, and errors are shown as
     * text.
     */
    public final void removeMessage(int i, final pi.a_2<ei.k_2> success) {
        a4.f_2.m(success, "success");
        final class ActionErrorForwarder extends qi.i_2 implements pi.l_2 {
            @Override
            public final Object invoke(Object obj) {
                String string = (String) obj;
                a4.f_2.m(string, "it");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onText(string);
                }
                return ei.k_2.a;
            }

            public ActionErrorForwarder() {
                super(1);
            }
        }
        dataSource.deleteMessage(i, new pi.a_2() {
            @Override
            public final Object invoke() {
                success.invoke();
                return ei.k_2.a;
            }
        }, new ActionErrorForwarder());
    }


    public final void uploadFile(MessageAttachment messageAttachment, androidx.lifecycle.r<ei.e_2<Long, Integer>> statusProgressLD, pi.l_2<? super Integer, ei.k_2> progressStatus) {
        a4.f_2.m(statusProgressLD, "statusProgressLD");
        a4.f_2.m(progressStatus, "progressStatus");
        dataSource.uploadFile(messageAttachment, statusProgressLD, progressStatus);
    }

    /**
     * Loads a Question by id and passes it to success. Errors are shown on the view.
     */
    public final void fetchDetails(int questionId, final pi.l_2<? super Question, ei.k_2> success) {
        a4.f_2.m(success, "success");

        final class CallErrorForwarder extends qi.i_2 implements pi.l_2 {
            @Override
            public final Object invoke(Object obj) {
                String string = (String) obj;
                a4.f_2.m(string, "it");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onText(string);
                }
                return ei.k_2.a;
            }

            public CallErrorForwarder() {
                super(1);
            }
        }

        dataSource.loadDialog(questionId, new pi.l_2() {
            @Override
            public final Object invoke(Object obj) {
                Question question = (Question) obj;
                success.invoke(question);
                return ei.k_2.a;
            }
        }, new CallErrorForwarder());
    }

    /**
     * Uploads an attachment together with the message text. Progress goes to statusProgressLD.
     */
    public final void sendFile(int chatId, final String message, int attchmentId, network.UploadFile attachment, androidx.lifecycle.r<ei.e_2<Long, Integer>> statusProgressLD, pi.l_2<? super Integer, ei.k_2> progressStatus) {
        a4.f_2.m(message, "mes");
        a4.f_2.m(statusProgressLD, "statusProgressLD");
        a4.f_2.m(progressStatus, "progressStatus");

        final class SuccessLogAction extends qi.i_2 implements pi.a_2 {
            @Override
            public final Object invoke() {
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    // The status is keyed by message.hashCode(). Two different texts can share a
                    // hash, and two identical texts always do, so this key is not unique.
                    chatListener.onMessageStatus(message.hashCode());
                }
                Log.i("TAGGObserve", "success2");
                return ei.k_2.a;
            }

            public SuccessLogAction() {
                super(0);
            }
        }

        final class LoadFailureForwarder extends qi.i_2 implements pi.l_2 {
            @Override
            public final Object invoke(Object obj) {
                String string = (String) obj;
                a4.f_2.m(string, "it");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    // A failure first tells the view to refresh and then shows the error text.
                    chatListener.onRefresh();
                }
                ChatListener chatListener2 = ChatPresenter2.this.view;
                if (chatListener2 != null) {
                    chatListener2.onText(string);
                }
                Log.i("TAGGObserve", "error2" + string);
                return ei.k_2.a;
            }

            public LoadFailureForwarder() {
                super(1);
            }
        }
        dataSource.uploadAttachment(chatId, message, attchmentId, attachment, statusProgressLD, new SuccessLogAction(), new LoadFailureForwarder());
    }

    /**
     * The chat id must be set on the shared connection before subscribe2(), so the subscription
     * targets this chat.
     */
    public final void startObserving(int id) {
        ChatConnection.Companion companion = ChatConnection.Companion;
        companion.getInstance().chatId = id;

        companion.getInstance().subscribe2();

        final class MessageUpdateObserver extends qi.i_2 implements pi.q_2 {
            @Override
            public final Object e(Object obj, Object obj2, Object obj3) {
                List messages = (List) obj;
                ((Boolean) obj2).booleanValue();
                int versionDialog = ((Number) obj3).intValue();
                a4.f_2.m(messages, "messages");

                Log.i("onStartObserving", "messageUpdate");

                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onScrollTo(messages, versionDialog);
                }
                return ei.k_2.a;
            }

            public MessageUpdateObserver() {
                super(3);
            }
        }

        dataSource.loadMessages(id, new pi.q_2() {
            @Override
            public final Object e(Object obj, Object obj2, Object obj3) {
                List messages = (List) obj;
                boolean z = ((Boolean) obj2).booleanValue();
                Integer num = (Integer) obj3;
                a4.f_2.m(messages, "messages");

                ChatData chatData = ChatPresenter2.this.dataSource.getSelectedMessage();
                Log.i("Log TAGG", "messageCount ob " + (chatData != null ? Integer.valueOf(chatData.messagesCount) : null));

                Log.i("onSendMessage", "chatUpdate");

                // A null third value means a full list, which replaces the items. A non-null value
                // routes the messages to onSelect.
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

                if (z) {
                    ChatListener chatListener3 = ChatPresenter2.this.view;
                    if (chatListener3 != null) {
                        chatListener3.onRetry();
                    }
                }
                return ei.k_2.a;
            }
        }, new pi.l_2() {
            // Errors from this stream are checked for null and otherwise ignored. The same applies
            // to the favorites stream below.
            @Override
            public final Object invoke(Object obj) {
                a4.f_2.m((String) obj, "it");
                return ei.k_2.a;
            }
        });

        dataSource.loadFavorites(id, new MessageUpdateObserver(), new pi.l_2() {
            @Override
            public final Object invoke(Object obj) {
                a4.f_2.m((String) obj, "it");
                return ei.k_2.a;
            }
        });
    }

    /**
     * Stores the user id on the shared connection and then forwards each time string to the view
     * title. The completion callback does nothing.
     */
    public final void observeTime(int userId) {
        ChatConnection.Companion.getInstance().userId = userId;

        final class TimeObserver extends qi.i_2 implements pi.l_2 {
            @Override
            public final Object invoke(Object obj) {
                String timeString = (String) obj;
                a4.f_2.m(timeString, "time");
                ChatListener chatListener = ChatPresenter2.this.view;
                if (chatListener != null) {
                    chatListener.onTitleChanged(timeString);
                }
                return ei.k_2.a;
            }

            public TimeObserver() {
                super(1);
            }
        }

        dataSource.observeMessages(new TimeObserver(), new pi.a_2() {
            @Override
            public final Object invoke() {
                return ei.k_2.a;
            }
        });
    }
}
