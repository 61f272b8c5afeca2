/*
 * Terminal state with no child: accept returns null for any input, and it prints as EOL.
 */
package app.grammar;

import automaton.State;
import automaton.Transition;

public final class EndMarkerState extends State {
    public EndMarkerState() {
        super((State) null);
    }

    @Override
    public Transition accept(char c) {
        return null;
    }

    public String toString() {
        return "EOL";
    }
}
