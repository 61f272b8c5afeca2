/*
 * Loads one tab's materials asynchronously and reports either the list or an error message through
 * the given callbacks.
 */
package app.login;

import app.model.Material;

import kotlin.Unit;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface TabEventsSource {
	public void loadEvents(String tabTitle,
												 Function1<? super List<Material>, Unit> onSuccess,
												 Function1<? super String, Unit> onFailure);
}
