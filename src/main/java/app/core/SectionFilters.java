/*
 * Keeps per-event section filters in shared preferences as Gson JSON and applies them to section
 * lists. The stored map uses the event id, as text, for its keys. Each value is a pair of location
 * ids and block ids. updateFilter loads that map, prunes ids not found in the current sections and
 * returns it without writing; saveFilters must be called to persist the result.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.Block;
import app.model.Location;
import app.model.Section;

import com.google.gson.Gson;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class SectionFilters {
   public static final SectionFilters.Companion companion = new SectionFilters.Companion();
   public static final SectionFilters.Companion Companion = companion;

   public static final class Companion {
      public final HashMap<String, Pair<List<Integer>, List<Integer>>> loadFilters(Context context) {
         SharedPreferences preferences = context.getSharedPreferences("sectionsFilter", 0);
         // Returns null when nothing has been stored, because Gson yields null for null input.
         // updateFilter replaces that null with an empty map.
         return (HashMap)new Gson().fromJson(preferences.getString("hashMapKey", (String)null), new PairMapTypeToken().getType());
      }

      public final void saveFilters(Context context, HashMap<String, Pair<List<Integer>, List<Integer>>> filters) {
         SharedPreferences.Editor editor = context.getSharedPreferences("sectionsFilter", 0).edit();
         editor.putString("hashMapKey", new Gson().toJson(filters));
         // apply updates the in-memory preferences at once and writes to disk asynchronously.
         editor.apply();
      }

      public final List<Section> applyFilter(List<Section> sections, List<Integer> locationIds, List<Integer> blockIds) {
         List selectedBlockIds = CollectionsKt.toList(blockIds);
         List selectedLocationIds = CollectionsKt.toList(locationIds);
         // With no selection at all, the input list itself is returned, not a copy.
         if (selectedBlockIds.isEmpty() && selectedLocationIds.isEmpty()) {
            return sections;
         } else {
            ArrayList result = new ArrayList();
            Iterator<Section> iterator = sections.iterator();

            while(iterator.hasNext()) {
               Section section = iterator.next();
               Location location = section.location;
               ArrayList matchedBlocks = null;
               // A section without a location looks up null, which fails unless the id list holds
               // null.
               boolean matches = selectedLocationIds.contains(location != null ? Integer.valueOf(location.id) : null);
               List<Block> blocks = section.blocks;
               if (blocks != null) {
                  matchedBlocks = new ArrayList();
                  for (Block block : blocks) {
                     if (selectedBlockIds.contains(block.id)) {
                        matchedBlocks.add(block);
                     }
                  }
               }

               // A location-only selection keeps the location test as computed, a block-only
               // selection needs at least one matching block, and a selection of both needs both.
               // For example, locations [3] with blocks [7] keep a section at location 3 with
               // blocks [5, 7] but drop one with only [5].
               if (!selectedBlockIds.isEmpty()) {
                  if (selectedLocationIds.isEmpty()) {
                     matches = matchedBlocks != null && !matchedBlocks.isEmpty();
                  } else {
                     matches = matches && matchedBlocks != null && !matchedBlocks.isEmpty();
                  }
               }

               if (matches) {
                  result.add(section);
               }
            }

            return result;
         }
      }

      // Drops saved ids that no longer occur in the given sections.
      public final HashMap<String, Pair<List<Integer>, List<Integer>>> updateFilter(Context context, int eventId, List<Section> sections) {
         // The LinkedHashSet records each distinct id once, in first-seen order.
         Set locationIds = new LinkedHashSet();
         for (Section section : sections) {
            Location location = section.location;
            if (location != null) {
               locationIds.add(location.id);
            }
         }

         Set blockIds = new LinkedHashSet();
         for (Section section : sections) {
            List<Block> blocks = section.blocks;
            if (blocks != null) {
               for (Block block : blocks) {
                  blockIds.add(block.id);
               }
            }
         }

         HashMap filters = this.loadFilters(context);
         if (filters == null) {
            filters = new HashMap();
         }

         // The pair is looked up twice under the same key. toMutableList makes copies, so removeIf
         // below does not alter the lists held in the loaded map.
         Pair savedPair = (Pair)filters.get(String.valueOf(eventId));
         List savedBlockIds = null;
         List firstIds;
         List savedLocationIds;
         if (savedPair != null && (firstIds = (List)savedPair.getFirst()) != null) {
            savedLocationIds = CollectionsKt.toMutableList(firstIds);
         } else {
            savedLocationIds = null;
         }

         Pair secondPair = (Pair)filters.get(String.valueOf(eventId));
         if (secondPair != null) {
            List secondIds = (List)secondPair.getSecond();
            if (secondIds != null) {
               savedBlockIds = CollectionsKt.toMutableList(secondIds);
            }
         }

         if (savedLocationIds != null) {
            // For example, saved locations [1, 4] with sections at locations {1, 2} leave [1].
            savedLocationIds.removeIf(new LocationIdPredicate(locationIds));
         }

         if (savedBlockIds != null) {
            savedBlockIds.removeIf(new BlockIdPredicate(blockIds));
         }

         // The event always gets an entry after this call; a missing list is stored as an empty
         // list.
         filters.put(String.valueOf(eventId), new Pair(savedLocationIds != null ? CollectionsKt.toList(savedLocationIds) : EmptyList.INSTANCE, savedBlockIds != null ? CollectionsKt.toList(savedBlockIds) : EmptyList.INSTANCE));
         return filters;
      }
   }
}
