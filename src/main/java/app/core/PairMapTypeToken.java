/*
 * Type token for a string-keyed map of Integer-list pairs, used to decode saved section filters.
 */
package app.core;

import app.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

public final class PairMapTypeToken extends TypeToken<HashMap<String, Pair<? extends List<? extends Integer>, ? extends List<? extends Integer>>>> {
}
