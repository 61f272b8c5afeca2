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

    /** A failed load. */
    public static final class Error extends UiState {

        public static final Error INSTANCE = new Error();
    }

    /** The states as values, so Kotlin can write UiState.Idle / UiState.Ready in expressions. */
    public static final app.core.UiState.Idle Idle = app.core.UiState.Idle.INSTANCE;

    public static final app.core.UiState.Ready Ready = app.core.UiState.Ready.INSTANCE;
}
