// Stand-in for Firebase Realtime Database's Query (not served here): ordering, limits and value
// listeners over the in-process tree of FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase db;
    final String path;
    private String orderBy;
    private int limitLast;
    private Double end;

    Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public Query orderByChild(String path) {
        Query query = copy();
        query.orderBy = path;
        return query;
    }

    public Query limitToLast(int limit) {
        Query query = copy();
        // Zero or a negative limit only turns the limit off here, while Firebase throws
        // IllegalArgumentException for a limit that is not positive.
        query.limitLast = limit;
        return query;
    }

    public Query endAt(double value) {
        Query query = copy();
        query.end = value;
        return query;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.deliver(this, listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener);
        return listener;
    }

    private Query copy() {
        Query query = new Query(db, path);
        query.orderBy = orderBy;
        query.limitLast = limitLast;
        query.end = end;
        return query;
    }

    /** The value at the path now; under a query, its children in query order, filtered and limited. */
    @SuppressWarnings("unchecked")
    DataSnapshot snapshot() {
        Object value = db.read(path);
        if (value instanceof Map && (orderBy != null || end != null || limitLast > 0)) {
            List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) value).entrySet());
            // A stable sort: equal values stay in key order, as in Firebase.
            children.sort((a, b) -> compare(orderValue(a), orderValue(b)));
            children.removeIf(child -> end != null && compare(orderValue(child), end) > 0);
            if (limitLast > 0 && children.size() > limitLast) children = children.subList(children.size() - limitLast, children.size());
            Map<String, Object> ordered = new LinkedHashMap<>();
            for (Map.Entry<String, Object> child : children) ordered.put(child.getKey(), child.getValue());
            value = ordered.isEmpty() ? null : ordered;
        }
        String[] keys = FirebaseDatabase.segments(path);
        return new DataSnapshot(keys.length == 0 ? null : keys[keys.length - 1], value);
    }

    private Object orderValue(Map.Entry<String, Object> child) {
        if (orderBy == null) return child.getKey();
        return new DataSnapshot(null, child.getValue()).child(orderBy).value;
    }

    /** Firebase's order of values: null, false, true, numbers, text, then objects. */
    private static int compare(Object a, Object b) {
        int rankA = rank(a), rankB = rank(b);
        if (rankA != rankB) return Integer.compare(rankA, rankB);
        if (a instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }
}
