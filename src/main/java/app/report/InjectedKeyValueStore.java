/*
 * Adapts a PreferenceStore to the KeyValueStore interface by forwarding put and getValue
 * unchanged. The constructor takes the delegate from the application's provider, and JSR-330 field
 * injection, if used, replaces it afterwards.
 */
package app.report;

import javax.inject.Inject;

import application.App;
import preference.PreferenceStore;

public final class InjectedKeyValueStore implements KeyValueStore {

    @Inject
    public PreferenceStore delegate;

    public InjectedKeyValueStore() {
        initDelegate();
    }

    public void initDelegate(){
        delegate = App.instance.preferenceStoreProvider.getStore();
    }

    @Override
    public void put(String key, String value) {
        delegate.put(key, value);
    }

    @Override
    public String getValue(String key) {
        return delegate.getValue(key);
    }

}
