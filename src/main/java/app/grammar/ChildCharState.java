/*
 * Matches one fixed character like CharState, but requires a non-null child and always passes null
 * as the last Transition argument. accept advances to nextState() with the input and true on a
 * match, or with the expected character and false otherwise. defaultTransition gives the mismatch
 * form.
 */
package app.grammar;

import app.util.Intrinsics;

import automaton.State;
import automaton.Transition;

public final class ChildCharState extends State {
    public final char character;

    public ChildCharState(State child, char c) {
        super(child);
        // Throws here, after super(child) has run, when the child is null.
        Intrinsics.checkArgumentNotNull(child, "child");
        this.character = c;
    }

    @Override
    public Transition accept(char c) {
        char expected = this.character;
        if (expected == c) {
            return new Transition(nextState(), Character.valueOf(c), true, (Character) null);
        }
        return new Transition(nextState(), Character.valueOf(expected), false, (Character) null);
    }

    @Override
    public Transition defaultTransition() {
        return new Transition(nextState(), Character.valueOf(this.character), false, (Character) null);
    }

    /**
     * Unlike CharState, the character is printed without braces.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.character);
        sb.append(" -> ");
        State child = this.child;
        sb.append(child != null ? child.toString() : "null");
        return sb.toString();
    }
}
