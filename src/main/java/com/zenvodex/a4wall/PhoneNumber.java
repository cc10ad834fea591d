/*
 * Collects a phone number and sends it with the stored user id. onCreate reads the id from the
 * "User_id" preferences and wires the button. The button refuses an empty field and otherwise
 * calls get. get posts id and phone with Volley; on a successful response it opens DashBoard and
 * finishes this screen without reading the response body.
 */
package com.zenvodex.a4wall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks a newly signed-up user for a phone number, stores it on the server and opens DashBoard.
 */
public class PhoneNumber extends AppCompatActivity {
    EditText phone;
    Button btn;
    String user_id;
    /**
     * Used as the user id when no "User_id" key is stored.
     */
    String DEFAULT = "N/A";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Phone Number");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SharedPreferences sess = getSharedPreferences("User_id", MODE_PRIVATE);
        user_id = sess.getString("User_id", DEFAULT);

        phone = (EditText) findViewById(R.id.phone);
        btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows an error on the field and sends nothing. Any other
                // text, spaces included, is posted as typed.
                if (phone.getText().toString().equals("")) {
                    phone.setError("Fill Your Phone Number");
                } else {
                    get();
                }
            }
        });
    }

    public void get() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://backend.example/api/update_phone.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response body is not read: any response Volley treats as a success
                        // moves on to DashBoard. A Volley error leaves the user on this screen.
                        startActivity(new Intent(getApplicationContext(), DashBoard.class));
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("id", user_id);
                // Read when Volley builds the request body, so it holds the field's text at send
                // time.
                params.put("phone", phone.getText().toString());
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }
}
