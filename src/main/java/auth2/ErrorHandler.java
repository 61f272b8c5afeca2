/*
 * Receives a login error message; LoginPresenter forwards failures here.
 */
package auth2;

public interface ErrorHandler {

    void onError(String error);
}
