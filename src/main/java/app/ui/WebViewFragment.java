/*
 * Shows a WebView that loads a page address read from the injected key-value store, and routes
 * taps on links out of the WebView. UrlHandlingClient sends tel: links to callPhone. Other links
 * open through a VIEW intent, either as a web address or as a maps query, and a toast appears when
 * no app can take them. callPhone asks for the call permission when it is missing, and
 * onRequestPermissionsResult then retries or falls back to the dialer. config is filled in
 * onCreate, before onCreateView reads it.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import application.App;
import app.report.KeyValueStore;
import androidx.core.content.PermissionChecker;
import com.cyrafen.repos.R;
import di.AppComponent;
import core.AppContextHolder;

import java.util.Objects;
import java.util.regex.Matcher;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebViewFragment extends Fragment {
    public static final Logger LOG = LoggerFactory.getLogger(WebViewFragment.class);
    /**
     * The same code is checked in onRequestPermissionsResult to pick out this fragment's
     * call-permission answer.
     */
    public static int callPermissionRequestCode = 90;
    /**
     * This is the store key whose value is loaded, not an address itself.
     */
    private static final String mainAPI = "MAIN_URL";

    @Inject
    public KeyValueStore config;
    public WebView webView;
    public View rootView;
    /**
     * Keeps the last tel: link so callPhone can still use it after the permission round-trip.
     */
    public String telUrl = "";

    public final class UrlHandlingClient extends WebViewClient {

        @Override // android.webkit.WebViewClient
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent;
            String matchedUrl;
            boolean canResolve = true;
            // The match uses contains, so "tel:" anywhere in the link counts.
            if (url.contains("tel:")) {
                WebViewFragment.this.telUrl = url;
                WebViewFragment.this.callPhone();
                return true;
            }
            WebViewFragment webViewFragment = WebViewFragment.this;
            String replace = url.replace("https://www.google.com/maps/place/", "");
            if (replace.contains("http")) {
                intent = new Intent("android.intent.action.VIEW");
                // If no web address is found, matchedUrl stays empty and an empty Uri is used.
                Matcher matcher = Patterns.WEB_URL.matcher(replace);
                matchedUrl = "";
                // Keep the last web URL found in the text
                while (matcher.find()) {
                    matchedUrl = matcher.group();
                }
                intent.setData(Uri.parse(matchedUrl));
                // A null result means no installed app handles the intent, so the toast is shown
                // instead.
                if (intent.resolveActivity(webViewFragment.requireActivity().getPackageManager()) == null) {
                    canResolve = false;
                }
            } else {
                intent = new Intent("android.intent.action.VIEW");
                // Turns leftover text into a maps search. For example, "Paris" becomes the query
                // q=Paris.
                intent.setData(Uri.parse("http://maps.google.co.in/maps?q=" + replace));
                if (intent.resolveActivity(webViewFragment.requireActivity().getPackageManager()) == null) {
                    canResolve = false;
                }
            }
            if (canResolve) {
                webViewFragment.requireActivity().startActivity(intent);
                return true;
            }
            Toast.makeText(webViewFragment.requireActivity(), AppContextHolder.getContext().getString(R.string.noMap), Toast.LENGTH_LONG).show();
            return true;
        }
    }

    public final void callPhone() {
        // Without the permission, ask and return; the result callback calls back in.
        if (PermissionChecker.checkSelfPermission(requireContext(), "android.permission.CALL_PHONE") != PermissionChecker.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.CALL_PHONE"}, callPermissionRequestCode);
            return;
        }
        // Uses the link saved by the client, or by the retry from the permission callback.
        Uri parse = Uri.parse(this.telUrl);
        Intent intent = new Intent("android.intent.action.DIAL", parse);
        startActivity(intent);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LOG.info("WebViewFragment -> onCreate()");
        // requireNonNull fails at once here if the app component has not been built yet.
        AppComponent component = App.instance.appComponent;
        Objects.requireNonNull(component);
        // Pulls the store from the component's provider, because nothing here injects the field
        // automatically.
        this.config = component.provideSettingsComponent.get();
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LOG.info("WebViewFragment -> onCreateView()");
        View inflate = layoutInflater.inflate(R.layout.fragment_web_view, viewGroup, false);
        this.rootView = inflate;
        WebView webView = (WebView) inflate.findViewById(R.id.webViewMain);
        this.webView = webView;
        // JavaScript and DOM storage are switched on so script-driven pages can run in the view.
        webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        // Pages always come from the network.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.setWebViewClient(new UrlHandlingClient());
        // Loads whatever address the store holds under the MAIN_URL key.
        this.webView.loadUrl(this.config.getValue(mainAPI));
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == callPermissionRequestCode) {
            // An empty result array, as when the request is cancelled, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone();
            } else {
                Toast.makeText(getActivity(), AppContextHolder.getContext().getText(R.string.callPermissionError), Toast.LENGTH_SHORT).show();
                // The dial screen needs no permission, so the number is still handed to it.
                startActivity(new Intent("android.intent.action.DIAL", Uri.parse(this.telUrl)));
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
    }
}
