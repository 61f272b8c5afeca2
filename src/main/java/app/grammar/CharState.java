/*
 * Represents one grammar step that expects a single fixed character. accept builds a Transition to
 * nextState() carrying a character, a match flag and the character again. On a match both
 * characters are the input. On a mismatch, and in defaultTransition, both are the expected
 * character c, so callers always see what this state wanted.
 */
package app.grammar;

import automaton.State;
import automaton.Transition;

public final class CharState extends State {
    public final char c;

    public CharState(State child, char c) {
        super(child);
        this.c = c;
    }

    @Override
    public Transition accept(char input) {
        char expected = this.c;
        if (expected == input) {
            return new Transition(nextState(), Character.valueOf(input), true, Character.valueOf(input));
        }
        // Mismatch still advances to nextState(), with false as the flag and the expected
        // character instead of the input.
        return new Transition(nextState(), Character.valueOf(expected), false, Character.valueOf(this.c));
    }

    @Override
    public Transition defaultTransition() {
        return new Transition(nextState(), Character.valueOf(this.c), false, Character.valueOf(this.c));
    }

    /**
     * Prints as {c} -> followed by the child's chain, or null when there is no child.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        sb.append(this.c);
        sb.append("} -> ");
        State child = this.child;
        sb.append(child != null ? child.toString() : "null");
        return sb.toString();
    }
}
