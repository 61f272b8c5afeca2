/*
 * Holds a mutable currentValue string, one static shared instance and a static empty marker.
 */
package app.events4;

public final class AppState {

    public String currentValue;
    public static AppState shared = new AppState();
    public static final StateMarker marker = new StateMarker();

    public AppState(){


    }


    public static final class StateMarker {
    }
}
