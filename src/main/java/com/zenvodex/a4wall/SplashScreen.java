/*
 * Acts as the launch screen. It wipes several preference files, checks connectivity and, after a
 * delay, moves on to DashBoard or MainActivity depending on the stored Verify value. Without a
 * connection it shows a toast and sends the task to the back after five seconds. Each branch ends
 * by finishing this activity from a posted Runnable.
 */
package com.zenvodex.a4wall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class SplashScreen extends AppCompatActivity {
    /**
     * Delay in milliseconds before either start screen opens when a connection is present.
     */
    private static int SPLASH_TIME_OUT = 3000;
    String DEFAULT = "N/A";
    String session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        SharedPreferences sort = getSharedPreferences("Sort", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sort.edit();
        // Clearing each of these files on every launch means the values stored in Sort, Min, Max,
        // BHK, Booking_Type, Fur_Type, Tenate_Type and aafi never survive into a new run of this
        // screen.
        editor1.clear();
        editor1.commit();
        SharedPreferences min = getSharedPreferences("Min", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = min.edit();
        editor2.clear();
        editor2.commit();
        SharedPreferences max = getSharedPreferences("Max", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor3 = max.edit();
        editor3.clear();
        editor3.commit();
        SharedPreferences bhk = getSharedPreferences("BHK", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor4 = bhk.edit();
        editor4.clear();
        editor4.commit();
        SharedPreferences type = getSharedPreferences("Booking_Type", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor5 = type.edit();
        editor5.clear();
        editor5.commit();
        SharedPreferences furType = getSharedPreferences("Fur_Type", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor6 = furType.edit();
        editor6.clear();
        editor6.commit();
        SharedPreferences tenateType = getSharedPreferences("Tenate_Type", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor7 = tenateType.edit();
        editor7.clear();
        editor7.commit();
        SharedPreferences aafi = getSharedPreferences("aafi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor8 = aafi.edit();
        editor8.clear();
        editor8.commit();

        SharedPreferences verify = getSharedPreferences("Verify", Context.MODE_PRIVATE);
        // Verify is written by SignupActivity after a successful signup; DEFAULT is returned when
        // nothing was stored.
        session = verify.getString("Verify", DEFAULT);

        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        // Connectivity is checked once, at creation, so a connection that comes back during the
        // delay does not change the branch taken.
        boolean isInternetPresent = cd.isConnectingToInternet();

        if (isInternetPresent) {
            // Connected to the Internet...

            if (session != DEFAULT) {
                // Navigation is posted with a delay rather than run at once, so the splash layout
                // stays on screen for SPLASH_TIME_OUT before the switch.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(SplashScreen.this, DashBoard.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        finish();
                    }
                }, SPLASH_TIME_OUT);

            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(SplashScreen.this, MainActivity.class);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        finish();
                    }
                }, SPLASH_TIME_OUT);
            }

        } else {
            // Internet connection is not present
            Toast.makeText(getApplicationContext(), "No Internet Connection! Try Again", Toast.LENGTH_LONG).show();
            //Close app after 5 seconds
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Sends the whole task to the background, then finish() closes this screen; no
                    // other activity is started on this path.
                    moveTaskToBack(true);
                    finish();
                }
            }, 5000);
        }
    }
}
