/*
 * Shows one booking's details. onCreate reads the stored user id from the "User_id" preferences
 * and the property and house ids from the intent extras, binds the views, then calls get. get
 * posts those three ids with Volley, and the response string goes to ParseTJSON. ParseTJSON writes
 * labelled texts into the views and has Picasso load the image. The views and ids must be set
 * before get runs, because getParams and the response callback read them later.
 */
package com.zenvodex.a4wall;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one of the user's bookings, named by the property_id and house_id extras.
 */
public class BookingDetail extends AppCompatActivity {
    /**
     * Bound in onCreate before get() is called, because ParseTJSON writes into them from the
     * response callback.
     */
    TextView property_name, house_id, amount, pay_type, move_in_date, booking_date, add, furnishing;
    ImageView image;
    /**
     * Set in onCreate and read by getParams when Volley builds the request body.
     */
    String user_id, property_id, house;
    /**
     * Used as the user id when no "User_id" key is stored, so the request then carries "N/A" as
     * its id.
     */
    String DEFAULT = "N/A";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Booking Detail");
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
        Bundle b = getIntent().getExtras();
        // Both ids come from the launching intent; in BookingListTest a list card passes
        // property_id "3" and house_id "4W1003".
        property_id = b.getString("property_id");
        house = b.getString("house_id");

        property_name = (TextView) findViewById(R.id.property_name);
        house_id = (TextView) findViewById(R.id.house_id);
        amount = (TextView) findViewById(R.id.amount);
        pay_type = (TextView) findViewById(R.id.pay_type);
        move_in_date = (TextView) findViewById(R.id.move_in_date);
        booking_date = (TextView) findViewById(R.id.booking_date);
        add = (TextView) findViewById(R.id.add);
        furnishing = (TextView) findViewById(R.id.furnishing);
        image = (ImageView) findViewById(R.id.image);
        get();
    }

    public void get() {
        // POST with the form parameters from getParams; Volley delivers the listener on the main
        // thread, so ParseTJSON can set views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://listings.example/api/booking_detail.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ParseTJSON(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("id", user_id);
                param.put("property_id", property_id);
                param.put("house_id", house);
                return param;
            }
        };

        // A fresh queue is created on each call, using the application context.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    public void ParseTJSON(String json) {
        try {
            JSONObject js = new JSONObject(json);
            // Expects an object holding a "post" array. Each element overwrites the same views, so
            // if there are several elements the last one stays on screen.
            JSONArray jsonArray = js.getJSONArray("post");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                property_name.setText(jsonObject.getString("property_name"));
                // Labels are prefixed here: house_id "4W1003" shows as "House ID: 4W1003", and
                // amount "8000" shows as "RS.8000".
                house_id.setText("House ID: " + jsonObject.getString("house_id"));
                amount.setText("RS." + jsonObject.getString("amount"));
                pay_type.setText("Pay: " + jsonObject.getString("pay_type"));
                move_in_date.setText("Move in: " + jsonObject.getString("move_in_date"));
                booking_date.setText("Booked on: " + jsonObject.getString("booking_date"));
                add.setText(jsonObject.getString("property_address"));
                furnishing.setText(jsonObject.getString("furnishing"));
                // The image file name from the response is appended to a fixed base path, and
                // Picasso loads the result into the ImageView asynchronously.
                Picasso.with(getApplicationContext()).load("http://webstudio.example/forwalls/admin/images/" + jsonObject.getString("property_image")).into(image);
            }
        } catch (JSONException e) {
        }
    }
}
