/*
 * A Map that is also a MapMarker and adds a single lookup by key.
 */
package unnamed;

import java.util.Map;

public interface CachedMap<K, V> extends Map<K, V>, MapMarker {
    V lookup(K key);
}
