/*
 * Keeps the string resource ids for three tab titles in a shared array, ordered actual, my, past.
 */
package app.ui;

import com.sylatia.youevents.R;

public final class TabLabels {
   public static final Integer[] tabTitles = new Integer[]{R.string.actual, R.string.my, R.string.past};
}
