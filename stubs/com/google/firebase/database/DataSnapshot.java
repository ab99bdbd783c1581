// Stand-in for Firebase Realtime Database's DataSnapshot (not served here): a value of the
// in-process tree, read back into objects by field name as Firebase does.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        String[] keys = FirebaseDatabase.segments(path);
        for (String k : keys) node = node instanceof Map ? ((Map<?, ?>) node).get(k) : null;
        return new DataSnapshot(keys.length == 0 ? key : keys[keys.length - 1], node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
        }
        return children;
    }

    /** String, Long, Double, Boolean, or a Map of these. */
    public Object getValue() {
        // Maps are never turned into Lists in this stub, whereas Firebase returns a List for
        // children keyed by sequential integers.
        return convert(value, Object.class);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) convert(value, valueType);
    }

    /** Numbers take the asked type; a map fills a new object's public fields or setters by name, other keys are ignored. */
    private static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number n = (Number) value;
            // Numbers are narrowed without any check, so 2.7 read as an int gives 2 here, while
            // Firebase throws DatabaseException when a Double is read as an int or a Long
            // overflows one.
            if (type == int.class || type == Integer.class) return n.intValue();
            if (type == long.class || type == Long.class) return n.longValue();
            if (type == double.class || type == Double.class) return n.doubleValue();
            if (type == float.class || type == Float.class) return n.floatValue();
        }
        if (!(value instanceof Map)) return value;
        Map<?, ?> map = (Map<?, ?>) value;
        try {
            if (type.isAssignableFrom(HashMap.class)) {
                Map<String, Object> copy = new HashMap<>();
                for (Map.Entry<?, ?> e : map.entrySet()) copy.put((String) e.getKey(), convert(e.getValue(), Object.class));
                return copy;
            }
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                String name = (String) e.getKey();
                try {
                    Field field = type.getField(name);
                    field.set(object, convert(e.getValue(), field.getType()));
                    continue;
                } catch (NoSuchFieldException noField) {
                    // try a setter
                }
                String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                for (Method m : type.getMethods()) {
                    if (m.getName().equals(setter) && m.getParameterCount() == 1) {
                        m.invoke(object, convert(e.getValue(), m.getParameterTypes()[0]));
                        break;
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            // Firebase throws DatabaseException for a value it cannot map, not
            // IllegalArgumentException.
            throw new IllegalArgumentException("Cannot convert to " + type.getName(), e);
        }
    }
}
