/*
 * Shows the splash layout with a logo, an app-type image and a welcome text. It then posts a
 * SplashHandOffRunnable, built with this activity and the value 3, to run after a one-second
 * delay.
 */
package com.cyrafen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.SplashHandOffRunnable;
import androidx.appcompat.app.AppCompatActivity;

import application.App;
import app.report.KeyValueStore;

import com.cyrafen.repos.R;

import java.util.Objects;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SplashScreenActivity extends AppCompatActivity {

  public static final Logger logger = LoggerFactory.getLogger(SplashScreenActivity.class);
  @Inject public KeyValueStore settingsService;

  @Override
  public final void onCreate( Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    logger.info("\n\nSplashScreenActivity -> onCreate()");


    // Fails with NullPointerException if the app component has not been set up, before the
    // settings store is read.
    Objects.requireNonNull(App.instance.appComponent);

    settingsService =App.instance.appComponent.provideSettingsComponent.get();

    setContentView(R.layout.activity_splash_screen);
    TextView txtWelcome = (TextView) findViewById(R.id.txtWelcome);
    ImageView SplashScreenImage = (ImageView) findViewById(R.id.SplashScreenImage);
    ImageView SplashScreenAppTypeImage = (ImageView) findViewById(R.id.SplashScreenAppTypeImage);
    SplashScreenImage.setImageDrawable(getResources().getDrawable(R.drawable.splash_logo));
    SplashScreenAppTypeImage.setImageDrawable(getResources().getDrawable(R.drawable.splash_app_type));
    txtWelcome.setText(getResources().getString(R.string.splash_courier_system));
    // A Handler created with no arguments uses the current thread's looper, here the main thread.
    // The runnable fires 1000 ms later.
    new Handler().postDelayed(new SplashHandOffRunnable(this, 3), 1000);
  }
}
