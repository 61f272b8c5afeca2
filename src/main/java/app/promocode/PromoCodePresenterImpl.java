/*
 * Connects a PromoCodeView to the navigator and repository for promo codes. Each data operation
 * shows loading, then hands the repository a success callback and an error callback written as
 * local classes. Those callbacks read the presenter's view field each time they run. attachView
 * must come first for anything to appear; after detachView the callbacks still run, but every view
 * call is skipped. The navigation methods pass straight to the navigator.
 */
package app.promocode;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.model.Event;

public final class PromoCodePresenterImpl implements PromoCodePresenter {

    /**
     * Null until attachView and again after detachView; every use checks for null.
     */
    public PromoCodeView view;
    public final PromoCodeNavigator navigator;
    public final PromoCodeRepository repository;

    public PromoCodePresenterImpl(PromoCodeNavigator navigator, PromoCodeRepository repository) {
        this.navigator = navigator;
        this.repository = repository;
    }

    @Override
    public final void attachView(PromoCodeView view) {
        this.view = view;
    }

    @Override
    public final void detachView() {
        this.view = null;
    }

    /**
     * Delegates to the navigator without touching the view.
     */
    @Override
    public final void onBackPressed() {
        navigator.goBack();
    }

    @Override
    public final void openPromoCode(Event event) {
        navigator.navigateToPromoCode(event);
    }

    @Override
    public final void addPromoCode(String promo) {
        // Loading is shown before the request, and both callbacks below hide it again, so either
        // outcome ends with the indicator off.
        PromoCodeView currentView = view;
        if (currentView != null) {
            currentView.showLoading();
        }
        // A local class that reaches the presenter through PromoCodePresenterImpl.this, so it sees
        // view changes made after the request started.
        final class AddSuccess extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                PromoCodeView view = PromoCodePresenterImpl.this.view;
                if (view != null) {
                    view.hideLoading();
                }
                // Each step reads the field afresh and skips its call when the field is null.
                PromoCodeView successView = PromoCodePresenterImpl.this.view;
                if (successView != null) {
                    successView.showAddSuccess();
                }
                PromoCodeView dialogView = PromoCodePresenterImpl.this.view;
                if (dialogView != null) {
                    // The order is: hide loading, announce success, then close the dialog.
                    dialogView.closeDialog();
                }
                return Unit.INSTANCE;
            }

            public AddSuccess() {
                super(0);
            }
        }
        final class AddError extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                // The repository hands over the failure as a plain String message.
                String message = (String) o;
                PromoCodeView view = PromoCodePresenterImpl.this.view;
                if (view != null) {
                    view.hideLoading();
                }
                PromoCodeView errorView = PromoCodePresenterImpl.this.view;
                if (errorView != null) {
                    errorView.showError(message);
                }
                return Unit.INSTANCE;
            }

            public AddError() {
                super(1);
            }
        }
        // Each call creates fresh callback instances, so overlapping requests each get their own.
        repository.addPromoCode(promo, new AddSuccess(), new AddError());
    }

    @Override
    public final void removePromoCode(int id) {
        PromoCodeView currentView = view;
        if (currentView != null) {
            currentView.showLoading();
        }
        // Success only hides loading; this presenter does not reload or change the list itself.
        final class RemoveSuccess extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                PromoCodeView view = PromoCodePresenterImpl.this.view;
                if (view != null) {
                    view.hideLoading();
                }
                return Unit.INSTANCE;
            }

            public RemoveSuccess() {
                super(0);
            }
        }
        final class RemoveError extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                String message = (String) o;
                PromoCodeView view = PromoCodePresenterImpl.this.view;
                if (view != null) {
                    view.hideLoading();
                }
                PromoCodeView errorView = PromoCodePresenterImpl.this.view;
                if (errorView != null) {
                    errorView.showError(message);
                }
                return Unit.INSTANCE;
            }

            public RemoveError() {
                super(1);
            }
        }
        repository.removePromoCode(id, new RemoveSuccess(), new RemoveError());
    }

    @Override
    public final void loadPromoCodes() {
        PromoCodeView currentView = view;
        if (currentView != null) {
            currentView.showLoading();
        }
        // Can run more than once, because PromoCodeRepositoryImpl delivers the list through a
        // LiveData observer.
        final class LoadSuccess extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                // A raw List cast; its elements reach showPromoCodes unchecked.
                List list = (List) o;
                PromoCodeView view = PromoCodePresenterImpl.this.view;
                if (view != null) {
                    view.hideLoading();
                }
                PromoCodeView listView = PromoCodePresenterImpl.this.view;
                if (listView != null) {
                    // An empty list is passed on and shown as empty, not as an error.
                    listView.showPromoCodes(list);
                }
                return Unit.INSTANCE;
            }

            public LoadSuccess() {
                super(1);
            }
        }
        final class LoadError extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o) {
                String message = (String) o;
                PromoCodeView view = PromoCodePresenterImpl.this.view;
                if (view != null) {
                    view.hideLoading();
                }
                PromoCodeView errorView = PromoCodePresenterImpl.this.view;
                if (errorView != null) {
                    errorView.showError(message);
                }
                return Unit.INSTANCE;
            }

            public LoadError() {
                super(1);
            }
        }
        // Hands the repository a new pair of callbacks on every call.
        repository.loadPromoCodes(new LoadSuccess(), new LoadError());
    }

}
