// Stand-in for Firebase's sorted map builder (not served here): its key translation.
package com.google.firebase.database.collection;

public abstract class ImmutableSortedMap {
    public static final class Builder {
        public interface KeyTranslator<C, D> {
            D translate(C key);
        }

        /** The identity translation: hands its argument back. */
        public static Object a(Object key) {
            return key;
        }
    }
}
