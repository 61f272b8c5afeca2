/*
 * Tags which tier answered a load: origin, memory or disk.
 */
package app.cache.values;

public enum DataSource {

    ORIGIN, MEM, DISK;

    DataSource() {
    }
}
