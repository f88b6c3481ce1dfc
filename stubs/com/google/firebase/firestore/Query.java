// Stand-in for a Cloud Firestore query (not served here): all documents of one collection.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final FirebaseFirestore firestore;
    final String path;

    Query(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : firestore.collections.getOrDefault(path, new HashMap<>()).entrySet()) {
            documents.add(new QueryDocumentSnapshot(document.getKey(), new HashMap<>(document.getValue())));
        }
        // Gives an already completed task read from memory; Firestore's get() completes later,
        // from the server or the cache.
        return Tasks.forResult(new QuerySnapshot(documents));
    }
}
