package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A map which can get key and value by index, in insertion order
 */
public class KeyIndexedMap<K, V> extends LinkedHashMap<K, V> {

    /**
     * Insertion-ordered snapshot of the keys, built on first indexed access; put, putAll,
     * remove and clear reset it to null so the next lookup rebuilds it.
     */
    public List<K> keyCache = null;

    /**
     * Throws IndexOutOfBoundsException when i is outside 0 to size - 1.
     */
    public K getKeyAt(int i) {
        // A removal through an iterator, or an addition through putIfAbsent or merge, leaves the
        // cache one size off: rebuild it.
        if (keyCache == null || keyCache.size() != size()) {
            keyCache = new ArrayList<>(this.keySet());
        }
        return keyCache.get(i);
    }

    public V getValueAt(int i) {
        return this.get(getKeyAt(i));
    }

    @Override
    public V put(K key, V value) {
        keyCache = null;
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        keyCache = null;
        super.putAll(map);
    }

    @Override
    public V remove(Object key) {
        keyCache = null;
        return super.remove(key);
    }

    @Override
    public void clear() {
        keyCache = null;
        super.clear();
    }
}
