package com.zenvodex.a4wall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First screen for a user who never signed up: Sign Up opens SignupActivity, Login with Facebook
 * registers the signed-in Facebook account through FacebookRegister.
 */
public class MainActivity extends AppCompatActivity {
    Button sign_up, facebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sign_up = (Button) findViewById(R.id.sign_up);
        facebook = (Button) findViewById(R.id.facebook);

        sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SignupActivity.class));
            }
        });

        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // id, name, email and token of the signed-in account; null when the sign-in was
                // cancelled, and then the screen stays as it is.
                ArrayList<String> data = FacebookSignIn.account();
                if (data != null) {
                    new FacebookRegister(getApplicationContext(), data) {
                        @Override
                        protected void onPostExecute(String result) {
                            // onPostExecute runs on the main thread, so the parse may start
                            // activities and show toasts.
                            ParseTJSON(result);
                        }
                    }.execute();
                }
            }
        });
    }

    public void ParseTJSON(String json) {
        try {
            // A failed login hands back null, which parses as no object and shows the toast.
            JSONObject js = new JSONObject(String.valueOf(json));
            // Only "1" counts as success. A missing Success key throws, and the toast shows.
            if (js.getString("Success").equals("1")) {
                JSONObject post = js.getJSONObject("post");

                SharedPreferences verify = getSharedPreferences("Verify", MODE_PRIVATE);
                SharedPreferences.Editor editor = verify.edit();
                // Each value goes in its own preference file, keyed by the file's name. A key
                // missing from post throws after earlier values are already written.
                editor.putString("Verify", post.getString("verified_status"));
                editor.commit();

                SharedPreferences name = getSharedPreferences("Name", MODE_PRIVATE);
                SharedPreferences.Editor nameEditor = name.edit();
                nameEditor.putString("Name", post.getString("username"));
                nameEditor.commit();

                SharedPreferences sess = getSharedPreferences("User_id", MODE_PRIVATE);
                SharedPreferences.Editor sessEditor = sess.edit();
                sessEditor.putString("User_id", post.getString("id"));
                // commit() writes before returning, so User_id is stored before DashBoard opens
                // and reads it.
                sessEditor.commit();

                startActivity(new Intent(getApplicationContext(), DashBoard.class));
                // finish keeps back from DashBoard from landing here; return skips the toast.
                finish();
                return;
            }
        } catch (JSONException e) {
        }
        // Reached when Success is anything but "1", or on any parse failure.
        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
    }
}
