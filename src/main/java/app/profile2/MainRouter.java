/*
 * Navigation requests from the profile screens: going back, opening profile edit, editing
 * requisites with a Branches callback, and logging out.
 */
package app.profile2;

import app.model.Branches;
import app.model.InnData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MainRouter {
    void popBackStack();

    void openProfileEdit();

    void openRequisitesEdit(InnData var1, Function1<? super Branches, Unit> var2);

    void logout();
}
