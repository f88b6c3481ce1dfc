// Stand-in for a Cloud Firestore document (not served here); set() is the way in for what the
// restaurant's back office would store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class DocumentReference {
    private final CollectionReference parent;
    private final String id;

    DocumentReference(CollectionReference parent, String id) {
        this.parent = parent;
        this.id = id;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(parent.firestore, parent.path + "/" + id + "/" + name);
    }

    public Task<Void> set(Map<String, Object> data) {
        parent.firestore.collections.computeIfAbsent(parent.path, path -> new TreeMap<>()).put(id, new HashMap<>(data));
        return Tasks.forResult(null);
    }
}
