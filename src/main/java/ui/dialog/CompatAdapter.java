/*
 * Adapts one object to several single-method callback interfaces, choosing the static helper to
 * call from the integer kind fixed at construction. extract and then each switch on kind. onValue
 * and translate always make the same call whatever the kind. Each method casts its argument to the
 * type its helper takes, so a wrong argument type fails with ClassCastException.
 */
package ui.dialog;

import android.content.Context;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Transaction;
import com.google.firebase.firestore.util.Listener;
import com.google.firebase.firestore.util.Util;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import events.Callbacks;

public final class CompatAdapter implements Callbacks.ValueHandler, Callbacks.TaskHandler, LibraryVersionComponent.VersionExtractor,
	ImmutableSortedMap.Builder.KeyTranslator, Continuation, Listener
{
	/**
	 * Picks the branch in extract and then; any value not matched by a case falls to that method's
	 * default.
	 */
	public final int kind;

	public CompatAdapter( int kind )
	{
		this.kind = kind;
	}

	@Override
	public final String extract( Object context )
	{
		// Kind 3 routes to c and kind 4 to d; kind 0, or a then-only kind such as 7, falls to a.
		switch (kind) {
			case 2: {
				return FirebaseCommonRegistrar.b((Context)context);
			}

			case 3: {
				return FirebaseCommonRegistrar.c((Context)context);
			}

			case 4: {
				return FirebaseCommonRegistrar.d((Context)context);
			}

			default: {
				return FirebaseCommonRegistrar.a((Context) context);
			}
		}
	}

	@Override
	public final void onValue( Object warningMessage )
	{
		FirestoreClient.m((String) warningMessage);
	}

	@Override
	public final Object then( Task task ) throws FirebaseFirestoreException
	{
		// Kind 8 routes to FirestoreClient.a; extract-only kinds such as 2 land in the default and
		// call Util.b.
		switch (kind) {
			case 7: {
				return FirebaseAppCheckTokenProvider.a(task);
			}

			case 8: {
				return FirestoreClient.a(task);
			}

			case 10: {
				return Transaction.a(task);
			}

			default: {
				return Util.b(task);
			}
		}
	}

	@Override
	public final Object translate( Object callback )
	{
		return ImmutableSortedMap.Builder.a(callback);
	}
}
