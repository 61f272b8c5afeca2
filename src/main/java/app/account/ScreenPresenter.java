/*
 * Holds a view and callbacks fixed at construction, plus a listView that may be set later.
 * TitleListener drops titles while listView is null.
 */
package app.account;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScreenPresenter {
    @NotNull public final ViewActions view;
    @NotNull public final PresenterCallbacks callbacks;
    @Nullable public ListView listView;

    public ScreenPresenter(
            @NotNull ViewActions view,
            @NotNull PresenterCallbacks callbacks
    ) {
        this.view = view;
        this.callbacks = callbacks;
    }
}
