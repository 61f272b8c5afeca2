/*
 * Connects a DiaryView to a DiaryDataSource. view is assigned from outside and may be null; view
 * updates are then skipped, but fetches still run.
 */
package app.diary;

import app.core.UiState;

public final class DiaryPresenter {
    public DiaryView view;
    public final DiaryDataSource dataSource;
    public final Navigator navigator;

    public DiaryPresenter(Navigator navigator, DiaryDataSource dataSource) {
        this.navigator = navigator;
        this.dataSource = dataSource;
    }

    public final void loadDiary() {
        DiaryView target = this.view;
        if (target != null) {
            // Sets the state before the request starts; the result arrives later through the two
            // callbacks.
            target.setState(UiState.Ready.INSTANCE);
        }
        this.dataSource.fetchDiary(new DiaryLoadedCallback(this), new DiaryErrorCallback(this));
    }

    public final void refreshDiary() {
        loadDiary();
        DiaryView target = this.view;
        if (target != null) {
            // hideLoading runs right after the fetch is started, not when it completes.
            target.hideLoading();
        }
    }


}
