// Stand-in for Firebase Realtime Database's DatabaseReference (not served here): a path in the
// in-process tree of FirebaseDatabase; writes complete at once.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path);
    }

    public DatabaseReference child(String pathString) {
        StringBuilder childPath = new StringBuilder(path);
        // Keys are not checked here, while Firebase throws DatabaseException for path keys holding
        // '.', '#', '$', '[' or ']'.
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) childPath.append(childPath.length() == 0 ? "" : "/").append(key);
        }
        return new DatabaseReference(db, childPath.toString());
    }

    /** Null deletes. */
    public Task<Void> setValue(Object value) {
        db.write(Collections.singletonMap(path, value));
        return Tasks.forResult(null);
    }

    /** Keys are paths below this reference; all values are written together. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) values.put(child(e.getKey()).path, e.getValue());
        db.write(values);
        return Tasks.forResult(null);
    }
}
