/*
 * Registers a new account. A button press checks that name, email and password are non-empty, then
 * posts them with the chosen gender to a signup endpoint. A reply whose Success field is "1" has
 * its id, username and verified status saved to three preference files that other screens read.
 * The user then moves on to PhoneNumber and this screen finishes. Any other reply, a JSON error or
 * a network error shows the same toast, and the Volley queue lives from onCreate to onDestroy.
 */
package com.zenvodex.a4wall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity {
    EditText user_name, email, pass;
    Button btn;
    RadioGroup radioGroup1;
    RadioButton radioButton1;
    String gender;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        user_name = (EditText) findViewById(R.id.user_name);
        email = (EditText) findViewById(R.id.email);
        pass = (EditText) findViewById(R.id.pass);
        btn = (Button) findViewById(R.id.btn);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gender label is taken from whichever radio button is checked at the time of
                // the click, before the text fields are validated.
                int selectedId = radioGroup1.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(selectedId);
                gender = String.valueOf(radioButton.getText());

                // Checks run in order and stop at the first empty field, so only one error mark is
                // shown per click; e.g. with name and email both empty, only the name is marked.
                if (user_name.getText().toString().equals("")) {
                    user_name.setError("Fill User Name");
                } else if (email.getText().toString().equals("")) {
                    email.setError("Fill Your Email");
                } else if (pass.getText().toString().equals("")) {
                    pass.setError("Fill Your Password");
                } else {
                    get();
                }

            }
        });

    }

    public void get() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://backend.example/api/signup.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ParseTJSON(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("username", user_name.getText().toString());
                params.put("email", email.getText().toString());
                params.put("password", pass.getText().toString());
                // gender holds the label captured at the last click, because getParams runs when
                // Volley builds the request.
                params.put("gender", gender);


                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    public void ParseTJSON(String json) {
        try {
            JSONObject js = new JSONObject(json);
            // Success is compared as a string, so only the exact text "1" counts as a successful
            // signup.
            String success = js.getString("Success");
            if (success.equals("1")) {
                JSONObject post = js.getJSONObject("post");
                String id = post.getString("id");
                String username = post.getString("username");
                // These two values are not kept, but reading them makes a reply without email or
                // token throw, which skips every preference write and the screen change.
                post.getString("email");
                post.getString("token");
                String verified_status = post.getString("verified_status");
                SharedPreferences verify = getSharedPreferences("Verify", MODE_PRIVATE);
                SharedPreferences.Editor editor = verify.edit();
                // commit() writes synchronously, so the value is stored before PhoneNumber starts;
                // SplashScreen reads this Verify entry to choose the start screen.
                editor.putString("Verify", verified_status);
                editor.commit();

                SharedPreferences name = getSharedPreferences("Name", MODE_PRIVATE);
                SharedPreferences.Editor nameEditor = name.edit();
                nameEditor.putString("Name", username);
                nameEditor.commit();

                SharedPreferences sess = getSharedPreferences("User_id", MODE_PRIVATE);
                SharedPreferences.Editor sessEditor = sess.edit();
                // SeviceFrag and Subscribe read this id from the User_id file and post it as their
                // id.
                sessEditor.putString("User_id", id);
                sessEditor.commit();

                Intent i = new Intent(getApplicationContext(), PhoneNumber.class);
                startActivity(i);
                // Finishing removes the signup screen from the back stack, so Back from
                // PhoneNumber does not return here.
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }

        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

}
