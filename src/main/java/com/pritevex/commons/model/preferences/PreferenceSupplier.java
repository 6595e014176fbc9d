/*
 * Remembers two folder paths across runs through java.util.prefs, in the user node for this
 * class's package. Each getter gives an empty string for a key never set, and each setter throws
 * NullPointerException on a null path, as Preferences.put does.
 */
package com.pritevex.commons.model.preferences;

import java.util.prefs.Preferences;

/**
 * Folders last used by the file dialogs, kept across runs in the user's preferences.
 */
public class PreferenceSupplier {

	private static final String FILTER_PATH_SOURCE = "filterPathSource";
	private static final String FILTER_PATH_EXPORT = "filterPathExport";
	//
	private static final Preferences PREFERENCES = Preferences.userNodeForPackage(PreferenceSupplier.class);

	public static String getFilterPathSource() {

		return PREFERENCES.get(FILTER_PATH_SOURCE, "");
	}

	public static void setFilterPathSource(String filterPath) {

		PREFERENCES.put(FILTER_PATH_SOURCE, filterPath);
	}

	public static String getFilterPathExport() {

		return PREFERENCES.get(FILTER_PATH_EXPORT, "");
	}

	public static void setFilterPathExport(String filterPath) {

		PREFERENCES.put(FILTER_PATH_EXPORT, filterPath);
	}
}
