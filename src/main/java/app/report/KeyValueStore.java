/*
 * Defines a string store with a setter and a lookup by key.
 */
package app.report;

public interface KeyValueStore {
    void put(String key, String value);
    String getValue(String key);
}
