/*
 * Orders accounts by ascending status; compareValues places a null status before any number.
 */
package app.core;

import app.model.Account;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class OrderComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      return ComparisonsKt.compareValues(((Account)first).status, ((Account)second).status);
   }
}
