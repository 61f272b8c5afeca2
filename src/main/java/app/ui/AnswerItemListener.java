/*
 * Forwards a user click from a row's nested answer list to the question adapter's AnswerListener,
 * doing nothing when that adapter was given no listener.
 */
package app.ui;

import app.model.User;

public final class AnswerItemListener implements UserListAdapter.OnUserClickListener {
    public final QuestionAdapter adapter;

    @Override
    public final void onUserClick(User user) {
        QuestionAdapter.AnswerListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onAnswerClick(user);
        }
    }

    public AnswerItemListener(QuestionAdapter adapter) {
        this.adapter = adapter;
    }
}
