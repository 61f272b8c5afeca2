/*
 * Orders account lists in two groups: accounts whose status is 0 come first, then all the others,
 * and each group is sorted on its own. The groups are sorted either newest creation time first or
 * by the user's full name. Both sort methods follow the same steps: collect the status-0 accounts,
 * copy the input and remove those accounts from the copy, sort each part, then join the two parts.
 * Creation times are stored as text and parsed through toMillis on every comparison.
 */
package app.core;

import app.model.Account;
import app.model.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class EventSorter {
   /**
    * Parses in the default time zone. A ParseException escapes unchecked through sneakyThrow, and
    * DateFormat.parse ignores any text after the seconds field.
    */
   public static final long toMillis(String date) {
      try {
         return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(date).getTime();
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   public static final List<Account> sortByTimestamp(List<Account> accounts) {
      // The holder lets the local lambda class read the list that is filled below and later
      // replaced by its sorted form.
      Ref.ObjectRef lockedAccounts = new Ref.ObjectRef();
      ArrayList locked = new ArrayList();
      Iterator<Account> iterator = accounts.iterator();
      while (iterator.hasNext()) {
         Account account = iterator.next();
         Integer status = account.status;
         // A null status is treated as not 0, so that account goes into the second group.
         if (status != null && status.intValue() == 0) {
            locked.add(account);
         }
      }

      lockedAccounts.element = locked;
      List others = CollectionsKt.toMutableList(accounts);
      final class lambda extends Lambda implements Function1 {
         lambda() {
            super(1);
         }

         @Override
         public final Object invoke(Object item) {
            Account account = (Account)item;
            return ((Collection)lockedAccounts.element).contains(account);
         }
      }

      // Removes every account equal to one in the status-0 list, so no account appears in both
      // groups.
      CollectionsKt.removeAll(others, new lambda());
      lockedAccounts.element = CollectionsKt.sortedWith((Iterable)lockedAccounts.element, new Comparator() {
         @Override
         public final int compare(Object first, Object second) {
            String secondCreated = ((Account)second).created;
            Long secondMillis = secondCreated != null ? Long.valueOf(EventSorter.toMillis(secondCreated)) : null;
            String firstCreated = ((Account)first).created;
            // The arguments are swapped, which gives descending order. For example, with first at
            // 1000 ms and second at 2000 ms, compareValues(2000, 1000) is positive, so the newer
            // account leads. A missing created value maps to null, which compareValues ranks
            // lowest, so such accounts go last.
            return ComparisonsKt.compareValues(secondMillis, firstCreated != null ? Long.valueOf(EventSorter.toMillis(firstCreated)) : null);
         }
      });
      List sortedOthers = CollectionsKt.toMutableList(CollectionsKt.sortedWith(others, new Comparator() {
         @Override
         public final int compare(Object first, Object second) {
            String secondCreated = ((Account)second).created;
            Long secondMillis = secondCreated != null ? Long.valueOf(EventSorter.toMillis(secondCreated)) : null;
            String firstCreated = ((Account)first).created;
            // This is the same descending comparator as for the first group. sortedWith is stable,
            // so accounts with equal times keep their input order.
            return ComparisonsKt.compareValues(secondMillis, firstCreated != null ? Long.valueOf(EventSorter.toMillis(firstCreated)) : null);
         }
      }));
      // Returns a new list: the sorted status-0 group followed by the sorted others.
      return CollectionsKt.plus((Collection)lockedAccounts.element, sortedOthers);
   }

   public static final List<Account> sortByTitle(List<Account> accounts) {
      Ref.ObjectRef lockedAccounts = new Ref.ObjectRef();
      ArrayList locked = new ArrayList();
      Iterator<Account> iterator = accounts.iterator();
      while (iterator.hasNext()) {
         Account account = iterator.next();
         Integer status = account.status;
         if (status != null && status.intValue() == 0) {
            locked.add(account);
         }
      }

      lockedAccounts.element = locked;
      List others = CollectionsKt.toMutableList(accounts);
      final class lambda extends Lambda implements Function1 {
         lambda() {
            super(1);
         }

         @Override
         public final Object invoke(Object item) {
            Account account = (Account)item;
            return ((Collection)lockedAccounts.element).contains(account);
         }
      }

      CollectionsKt.removeAll(others, new lambda());
      lockedAccounts.element = CollectionsKt.sortedWith((Iterable)lockedAccounts.element, new Comparator() {
         @Override
         public final int compare(Object first, Object second) {
            User firstUser = ((Account)first).user;
            String firstName = firstUser != null ? firstUser.fullName : null;
            User secondUser = ((Account)second).user;
            // Sorts by full name in ascending, case-sensitive String order. A null user or null
            // name compares below any string, so such accounts lead their group.
            return ComparisonsKt.compareValues(firstName, secondUser != null ? secondUser.fullName : null);
         }
      });
      List sortedOthers = CollectionsKt.toMutableList(CollectionsKt.sortedWith(others, new Comparator() {
         @Override
         public final int compare(Object first, Object second) {
            User firstUser = ((Account)first).user;
            String firstName = firstUser != null ? firstUser.fullName : null;
            User secondUser = ((Account)second).user;
            return ComparisonsKt.compareValues(firstName, secondUser != null ? secondUser.fullName : null);
         }
      }));
      return CollectionsKt.plus((Collection)lockedAccounts.element, sortedOthers);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original exception is thrown unchanged. The
      // RuntimeException return type only lets callers write throw sneakyThrow(e).
      throw (T)thrown;
   }
}
