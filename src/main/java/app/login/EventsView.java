/*
 * Screen contract the attachment handlers drive: tabs, material lists, errors and progress.
 */
package app.login;

import app.model.Material;

import java.util.List;

public interface EventsView {
	public boolean isAttached();

	public void showTabs(String[] titles);

	public void showEvents(List<Material> filtered);

	public void showError(String s);

	public void hideProgress();
}
