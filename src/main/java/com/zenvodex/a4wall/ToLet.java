/*
 * Posts a new property ad. onCreate reads the stored user id and binds eleven text fields and the
 * button. The button checks that name and price are filled, then calls get, which sends the user
 * id and every field's text as form parameters. A successful response, whose body is not read,
 * opens MyAdd and closes this form.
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
 * Form to post an ad; a posted ad is listed in MyAdd, which opens afterwards.
 */
public class ToLet extends AppCompatActivity {
    /**
     * Each field maps to one request parameter in getParams: bhk is sent as property_bhk, add as
     * property_address, contact as property_person_phone.
     */
    EditText property_name, property_for, bhk, furnishing, price, area, add, city, about, person, contact;
    Button btn;
    String user_id;
    /**
     * Used as the user id when no "User_id" key is stored.
     */
    String DEFAULT = "N/A";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_let);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Post an Ad");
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

        property_name = (EditText) findViewById(R.id.property_name);
        property_for = (EditText) findViewById(R.id.property_for);
        bhk = (EditText) findViewById(R.id.bhk);
        furnishing = (EditText) findViewById(R.id.furnishing);
        price = (EditText) findViewById(R.id.price);
        area = (EditText) findViewById(R.id.area);
        add = (EditText) findViewById(R.id.add);
        city = (EditText) findViewById(R.id.city);
        about = (EditText) findViewById(R.id.about);
        person = (EditText) findViewById(R.id.person);
        contact = (EditText) findViewById(R.id.contact);
        btn = (Button) findViewById(R.id.btn);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, so a form missing both name
                // and price flags only the name. The other nine fields are not checked and are
                // sent as they are.
                if (property_name.getText().toString().equals("")) {
                    property_name.setError("Fill Property Name");
                } else if (price.getText().toString().equals("")) {
                    price.setError("Fill Price");
                } else {
                    get();
                }
            }
        });
    }

    public void get() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://listings.example/api/add_property.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // finish removes the form from the back stack, so going back from MyAdd
                        // does not return to it; errors leave the form open.
                        startActivity(new Intent(ToLet.this, MyAdd.class));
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
                // Twelve parameters in all: the user id plus one per field, each read at send
                // time.
                Map<String, String> params = new HashMap<>();
                params.put("id", user_id);
                params.put("property_name", property_name.getText().toString());
                params.put("property_for", property_for.getText().toString());
                params.put("property_bhk", bhk.getText().toString());
                params.put("furnishing", furnishing.getText().toString());
                params.put("property_price", price.getText().toString());
                params.put("property_area", area.getText().toString());
                params.put("property_address", add.getText().toString());
                params.put("property_city", city.getText().toString());
                params.put("property_about", about.getText().toString());
                params.put("property_person", person.getText().toString());
                params.put("property_person_phone", contact.getText().toString());
                return params;
            }
        };

        // A new queue per call; the request runs asynchronously after the click handler returns.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }
}
