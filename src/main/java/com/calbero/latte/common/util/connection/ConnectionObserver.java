/*
 * Reports the Firebase Realtime Database client's connection state to a BooleanCallback by
 * listening to the special .info/connected location.
 */
package com.calbero.latte.common.util.connection;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ConnectionObserver {

    /**
     * Each call registers a new listener that is not removed here, so the callback runs once with
     * the current state and again on every later change.
     */
    public static void observeConnection(final BooleanCallback callback) {
        DatabaseReference connectionRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        connectionRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean connected = dataSnapshot.getValue(Boolean.class);
                if (connected) {
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled listen is reported as disconnected.
                callback.onResult(false);
            }
        });
    }
}
