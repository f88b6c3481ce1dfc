/*
 * Runs the Google sign-in screen and passes the resulting account to Firebase authentication.
 * onCreate takes the key-value store from the app component, binds the views, builds a
 * GoogleSignInClient that requests email and an ID token, and gives each clickable view a listener
 * that holds this activity. onActivityResult reads a sign-in result by request code: 200 goes
 * through firebaseAuthWithGoogle, 204 through firebaseAuthWithGoogleTest, and any other code shows
 * an error dialog. updateUiTest stores a fixed account in settings and queries Firestore for it.
 * The auth, db and settingsService fields are set in onCreate, and the other methods use them
 * afterward.
 */
package com.cyrafen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyrafen.repos.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import java.util.Objects;

import javax.inject.Inject;

import application.App;
import di.AppComponent;
import ui.dialog.DialogUtil;
import app.auth.AuthClickListener;
import app.auth.AuthCompleteListener;
import app.auth.CheckUserTestListener;
import app.auth.PlayTestLongClickListener;
import app.report.KeyValueStore;
import core.AppContextHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AuthActivity extends AppCompatActivity {

  public final Logger logger = LoggerFactory.getLogger(AuthActivity.class);

  @Inject
  public KeyValueStore settingsService;

  public LinearLayout playStoreLayout;
  public LinearLayout helpLayout;
  public ImageButton helpButton;
  public TextView loginButton;
  public FrameLayout loginLayout;
  public Toolbar toolbar;

  public static final int NO_REQUEST = 0;
  /**
   * Compared in onActivityResult: a result with 200 takes the normal sign-in path and 204 the test
   * path.
   */
  public int loginRequestCode = 200;
  public int testRequestCode = 204;

  public GoogleSignInClient mGoogleSignInClient;
  public FirebaseFirestore db;
  public FirebaseAuth auth;

  /**
   * Any exception from the store is logged by its cause and swallowed, so callers such as
   * updateUiTest cannot tell that a write failed.
   */
  public final void saveSetting(String key, String value) {
    try {
      settingsService.put(key, value);
    } catch (Exception e) {
      logger.error("AuthService insertSettingsTable() ERROR -> " + e.getCause());
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    logger.info("AuthActivity -> onCreate()");

    // Checking both the component and the store for null makes a missing dependency fail here with
    // a NullPointerException instead of later inside saveSetting.
    AppComponent appComponent = App.instance.appComponent;
    Objects.requireNonNull(appComponent);
    KeyValueStore keyValueStore = appComponent.provideSettingsComponent.get();
    Objects.requireNonNull(keyValueStore);
    settingsService = keyValueStore;


    // The layout must be set before the findViewById calls below, or they return null.
    setContentView(R.layout.activity_auth);

    TextView txtLoginWarn1 = (TextView) findViewById(R.id.txtLoginWarn1);
    TextView txtLoginWarn2 = (TextView) findViewById(R.id.txtLoginWarn2);

    ImageView imgPlaystore = (ImageView) findViewById(R.id.imgPlaystore);

    //helpLayout
    View view=findViewById(R.id.llHelp);
    helpLayout = (LinearLayout) view;
    view=findViewById(R.id.imgHelp);
    helpButton = (ImageButton) view;
    view=findViewById(R.id.btnLogin);
    loginButton = (TextView) view;
    view=findViewById(R.id.llLogin);
    loginLayout = (FrameLayout) view;

    // The title is cleared before the toolbar becomes the action bar, so the menu from
    // onCreateOptionsMenu appears without a title.
    toolbar = findViewById(R.id.toolbar);
    Objects.requireNonNull(toolbar);
    toolbar.setTitle("");
    getDelegate().setSupportActionBar(toolbar);

    view=findViewById(R.id.llplaystore);
    playStoreLayout = (LinearLayout) view;

    // Both literals are equal, so the warning texts with the _R suffix are always shown.
    if (Objects.equals("courierRePOS", "courierRePOS")) {
      txtLoginWarn1.setText(getResources().getString(R.string.login_user_warn_1_R));
      txtLoginWarn2.setText(getResources().getString(R.string.login_user_warn_2_R));
    } else {
      txtLoginWarn1.setText(getResources().getString(R.string.login_user_warn_1_M));
      txtLoginWarn2.setText(getResources().getString(R.string.login_user_warn_2_M));
    }

    // auth and db must be assigned here, because firebaseAuthWithGoogle and updateUiTest
    // dereference them.
    auth = FirebaseAuth.getInstance();
    // Each AuthClickListener gets this activity and an integer that differs per view, running from
    // 0 to 5 across the six registrations.
    imgPlaystore.setOnClickListener(new AuthClickListener(this, 0));
    playStoreLayout.setOnClickListener(new AuthClickListener(this, 1));

    // The ID token is requested because firebaseAuthWithGoogle builds the Firebase credential from
    // account.getIdToken().
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestIdToken(AppContextHolder.getStringResources().getString(R.string.default_web_client_id))
        .build();

    this.mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    db = FirebaseFirestore.getInstance();
    loginButton.setOnClickListener(new AuthClickListener(this, 2));
    loginLayout.setOnClickListener(new AuthClickListener(this, 3));
    helpLayout.setOnClickListener(new AuthClickListener(this, 4));
    // helpLayout has both a click listener and a separate long-click listener.
    helpLayout.setOnLongClickListener(new PlayTestLongClickListener(this));
    helpButton.setOnClickListener(new AuthClickListener(this, 5));
  }

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.itemmenu, menu);
    return true;
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // Stays true for the two known items; only unknown ids fall back to the superclass result.
    boolean handled = true;
    int itemId = item.getItemId();
    switch (itemId) {
      case R.id.main_menu_action_item_report_bug:
        logger.info("main_menu_action_item_report_bug selected.");
        DialogUtil.showReportDialog(this, getWindow().getDecorView().getRootView());
        break;

      case R.id.main_menu_action_item_about:
        logger.info("main_menu_action_item_about selected.");
        DialogUtil.showAboutDialog(this);
        break;

      default:
        logger.error("UNHANDELED itemId(" + item.getItemId() + ')');
        handled = super.onOptionsItemSelected(item);
        break;
    }
    return handled;
  }

  public final void firebaseAuthWithGoogle(GoogleSignInAccount account) {
    logger.info("AuthActivity -> firebaseAuthWithGoogle()");

    // The account id is only null-checked and logged; the credential uses the ID token with a null
    // access token.
    String id = account.getId();
    Objects.requireNonNull(id);
    Log.d("ContentValues", "firebaseAuthWithGoogle:" + id);
    AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
    // Passing this activity scopes the completion listener to the activity's lifecycle. The
    // outcome goes to AuthCompleteListener variant 1.
    this.auth.signInWithCredential(credential).addOnCompleteListener(this, new AuthCompleteListener(this, 1));
  }

  /**
   * Same as firebaseAuthWithGoogle, but completion goes to listener variant 0 instead of 1.
   */
  public final void firebaseAuthWithGoogleTest(GoogleSignInAccount account) {
    logger.info("AuthActivity -> firebaseAuthWithGoogleTest()");

    String id = account.getId();
    Objects.requireNonNull(id);
    Log.d("ContentValues", "firebaseAuthWithGoogleTest:" + id);
    AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
    this.auth.signInWithCredential(credential).addOnCompleteListener(this, new AuthCompleteListener(this, 0));
  }

  /**
   * Does nothing when the given user is null. Otherwise it reads the current user again from
   * FirebaseAuth and continues only if that is also non-null.
   */
  public final void updateUiTest(FirebaseUser firebaseUser) {
    logger.info("AuthActivity -> updateUITest()");

    if (firebaseUser != null) {
      logger.info("AuthActivity -> checkUserTest()");
      FirebaseAuth auth = FirebaseAuth.getInstance();
      FirebaseUser firebaseuser = auth.getCurrentUser();

      if (firebaseuser != null) {
        // Built-in test account, chosen per app flavor
        String userEmail;
        // The two literals differ, so the else branch's address is always chosen.
        if (Objects.equals("courierRePOS", "courierMarketPOS")) {
          userEmail = "qa.account.one@mail.example";
        } else {
          userEmail = "qa.account.two@mail.example";
        }
        // Both settings are written before the query starts, so they stay stored whether or not
        // the query succeeds.
        saveSetting("AUTH_MAIL", userEmail);
        saveSetting("AUTH_NAME", "Demo Account");

        // Reads the collection at path _V2/CLOUD_USERS/<userEmail>. Only a success listener is
        // attached, so a failed read has no handler here.
        Query datas = db.collection("_V2").document("CLOUD_USERS")
            .collection(userEmail);

        datas.get().addOnSuccessListener(new CheckUserTestListener(this, auth));
      }
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    logger.info("AuthActivity -> onActivityResult()");

    if (requestCode == loginRequestCode) {
      logger.info("AuthActivity -> requestCode 200");
      // getResult throws ApiException when sign-in failed. The catch only logs it, with no message
      // to the user.
      Task<GoogleSignInAccount> googletask = GoogleSignIn.getSignedInAccountFromIntent(data);
      try {
        GoogleSignInAccount account = googletask.getResult(ApiException.class);
        Objects.requireNonNull(account);
        Toast.makeText(getApplicationContext(), String.valueOf(account.getEmail()), Toast.LENGTH_SHORT).show();
        firebaseAuthWithGoogle(account);
      } catch (ApiException e) {
        Log.w("ContentValues", "Google sign in failed", e);
        logger.error("AuthActivity -> Google sign in failed = " + e);
      }
    } else if (requestCode != testRequestCode) {
      // Reached for any request code other than 200 and 204.
      DialogUtil.showMessageDialog(this, "Somethink Went Wrong");
      logger.error("AuthActivity -> requestCode = " + requestCode);
    } else {
      logger.info("AuthActivity -> requestCode 204 (Test)");
      Task<GoogleSignInAccount> googletask2 = GoogleSignIn.getSignedInAccountFromIntent(data);
      try {
        GoogleSignInAccount account2 = googletask2.getResult(ApiException.class);
        Objects.requireNonNull(account2);
        Toast.makeText(getApplicationContext(), String.valueOf(account2.getEmail()), Toast.LENGTH_SHORT).show();
        firebaseAuthWithGoogleTest(account2);
      } catch (ApiException e) {
        Log.w("ContentValues", "Google sign in failed", e);
        logger.error("AuthActivity -> Google sign in failed = " + e);
      }
    }
  }
}
