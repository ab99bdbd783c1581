// Stand-in for Firebase Realtime Database (not served here): an in-process tree of values under
// paths, with value listeners called back on the main looper as Firebase does. It is always
// reachable, so ".info/connected" is always true.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /** Children sort by key as in Firebase: 32-bit integer keys first, by number, then the rest as text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = intKey(a), y = intKey(b);
        if (x != null && y != null) return x.compareTo(y);
        return x != null ? -1 : y != null ? 1 : a.compareTo(b);
    };

    /** The tree: null, or maps (sorted by KEY_ORDER) down to String, Long, Double and Boolean leaves. Maps are never changed once stored. */
    private Object root;
    private final List<Map.Entry<Query, ValueEventListener>> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized Object read(String path) {
        if (path.equals(".info/connected")) return Boolean.TRUE;
        Object node = root;
        for (String key : segments(path)) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        return node;
    }

    /** Writes each value at its path (null deletes), then re-notifies the listeners above or below a written path. */
    synchronized void write(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) root = put(root, segments(e.getKey()), 0, toValue(e.getValue()));
        for (Map.Entry<Query, ValueEventListener> listener : listeners) {
            String path = listener.getKey().path;
            for (String written : values.keySet()) {
                if (within(path, written) || within(written, path)) {
                    // Here a listener fires on any write at, above or below its path, even one
                    // that leaves its value the same, while Firebase raises a value event only
                    // when the data there changes.
                    deliver(listener.getKey(), listener.getValue());
                    break;
                }
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener) {
        listeners.add(new AbstractMap.SimpleEntry<>(query, listener));
        deliver(query, listener);
    }

    /** Takes the snapshot now and hands it over on the main looper. */
    void deliver(Query query, ValueEventListener listener) {
        DataSnapshot snapshot = query.snapshot();
        mainHandler.post(() -> listener.onDataChange(snapshot));
    }

    /** Copies the maps along the path, so snapshots already taken keep their values. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) return value;
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) map.putAll((Map<String, Object>) node);
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) map.remove(keys[i]);
        else map.put(keys[i], child);
        return map.isEmpty() ? null : map;
    }

    /** Converts a written value as Firebase does: numbers to Long (or Double when fractional), maps and objects (public fields and getters) to trees, ServerValue.TIMESTAMP to the time now. */
    static Object toValue(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            return d == (long) d ? (Object) (long) d : (Object) d;
        }
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        Map<String, Object> tree = new TreeMap<>(KEY_ORDER);
        try {
            if (value instanceof Map) {
                // ServerValue.TIMESTAMP takes this device's clock here, while Firebase fills in
                // the server's time and only estimates it locally until the write is acknowledged.
                if (value.equals(ServerValue.TIMESTAMP)) return System.currentTimeMillis();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) putValue(tree, String.valueOf(e.getKey()), e.getValue());
            } else {
                // Lists get no special case here, so they go through the field and getter scan
                // below, whereas Firebase stores a List as children keyed 0, 1, 2 and so on.
                for (Field f : value.getClass().getFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) putValue(tree, f.getName(), f.get(value));
                }
                for (Method m : value.getClass().getMethods()) {
                    String name = m.getName();
                    int prefix = name.startsWith("get") ? 3 : name.startsWith("is") && m.getReturnType() == boolean.class ? 2 : 0;
                    if (prefix > 0 && name.length() > prefix && m.getParameterCount() == 0 && !Modifier.isStatic(m.getModifiers())
                            && m.getDeclaringClass() != Object.class) {
                        putValue(tree, Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1), m.invoke(value));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot store " + value.getClass().getName(), e);
        }
        return tree.isEmpty() ? null : tree;
    }

    private static void putValue(Map<String, Object> tree, String key, Object value) {
        Object converted = toValue(value);
        if (converted != null) tree.put(key, converted);
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** True when path is at or below ancestor. */
    private static boolean within(String path, String ancestor) {
        return ancestor.isEmpty() || path.equals(ancestor) || path.startsWith(ancestor + "/");
    }

    private static Integer intKey(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) return null;
        long n = Long.parseLong(key);
        return n == (int) n ? (int) n : null;
    }
}
