/*
 * Predicate for removeIf that returns true for any id not in the held set, so removeIf keeps only
 * ids still present there.
 */
package app.core;

import java.util.function.Predicate;

import java.util.Set;

public final class BlockIdPredicate implements Predicate {
   public final Set<Integer> blockIds;

   @Override
   public final boolean test(Object item) {
      Set<Integer> ids = this.blockIds;
      Integer id = (Integer)item;
      return !ids.contains(id);
   }

   public BlockIdPredicate(Set<Integer> blockIds) {
      this.blockIds = blockIds;
   }
}
