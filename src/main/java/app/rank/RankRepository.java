/*
 * Submits a rank value for a section, with an optional comment, and reports either success or an
 * error message.
 */
package app.rank;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface RankRepository {
   void addRank(int section, int value, String comment, Function0<Unit> onSuccess, Function1<? super String, Unit> onError);
}
