package app.login;

import app.model.Material;

import ei.k_2;

import java.util.List;

import pi.l_2;

/**
 * Supplies the materials for one tab title, reporting a list on success or a message on failure.
 */
public interface TabEventsSource {
	public void loadEvents(String tabTitle,
												 l_2<? super List<Material>, k_2> onSuccess,
												 l_2<? super String, k_2> onFailure);
}
