package di;

import javax.inject.Provider;

import app.report.InjectedKeyValueStore;
import app.report.KeyValueStore;
import app.report.ReportProblemService;
import app.report.ReportProblemServiceImp;

/**
 * The app component, written by hand: hands out the settings store and the problem report service.
 */
public final class AppComponent {

    public final Provider<KeyValueStore> provideSettingsComponent = InjectedKeyValueStore::new;

    public ReportProblemService reportProblemService() {
        return new ReportProblemServiceImp();
    }
}
