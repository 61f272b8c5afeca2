/*
 * Type token describing a HashMap from string keys to Integer lists.
 */
package app.core;

import app.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

public final class FilterTypeToken extends TypeToken<HashMap<String, List<? extends Integer>>> {
}
