package app.core;

/**
 * Closed set of screen states, each a singleton.
 */
public abstract class UiState {

    public static final class Idle extends UiState {

        public static final Idle INSTANCE = new Idle();
    }

    public static final class Ready extends UiState {

        public static final Ready INSTANCE = new Ready();
    }
}
