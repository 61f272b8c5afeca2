/*
 * Handles a click on an answer by opening a PersonInfoFragment for its user. The fragment is added
 * to fragmentContainer in one transaction with slide animations for entering, leaving and popping.
 * Recording the transaction on the back stack under "result" lets a back-stack pop, such as
 * ActivityRefresher's, undo it.
 */
package app.events7;

import androidx.fragment.app.FragmentTransaction;
import app.eventsync.FragmentHelpers;
import app.model.User;
import app.personinfo.PersonInfoFragment;
import app.ui.QuestionAdapter;

import com.sylatia.youevents.R;

public final class ResultNavigator implements QuestionAdapter.AnswerListener {

    public final ResultQuestionMessageFragment fragment;

    public ResultNavigator(ResultQuestionMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnswerClick(User user) {
        FragmentTransaction tx = FragmentHelpers.createTransaction(
                fragment.requireActivity().getSupportFragmentManager(),
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_pop_in_right,
                R.anim.slide_pop_out_left
        );

        PersonInfoFragment personInfo = PersonInfoFragment.Companion.newInstance(user);

        // add rather than replace keeps the results fragment in the container beneath the person
        // info.
        tx.add(
                R.id.fragmentContainer,
                personInfo
        );

        tx.addToBackStack("result");
        tx.commit();
    }
}
