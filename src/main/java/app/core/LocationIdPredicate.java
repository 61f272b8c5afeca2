/*
 * Predicate for removeIf that returns true for any location id not in the held set, so removeIf
 * keeps only ids still present there.
 */
package app.core;

import java.util.function.Predicate;

import java.util.Set;

public final class LocationIdPredicate implements Predicate {
   public final Set<Integer> locationIds;

   @Override
   public final boolean test(Object item) {
      Set<Integer> ids = this.locationIds;
      Integer id = (Integer)item;
      return !ids.contains(id);
   }

   public LocationIdPredicate(Set<Integer> locationIds) {
      this.locationIds = locationIds;
   }
}
