/*
 * Home screen that fetches the property list and shows it in a RecyclerView. onCreate reads the
 * stored user id and calls get, which posts it with Volley. Saved filter values are added only
 * while the "aafi" preference holds "aafi". The response goes to ParseTJSON, which turns each
 * "post" element into a ModelDash in child_list and then installs an AdapterDashBoard over that
 * list. The options menu maps each item id to one screen and starts it.
 */
package com.zenvodex.a4wall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: lists the properties, filtered by what FilterActivity saved, and opens the other
 * screens from its menu.
 */
public class DashBoard extends AppCompatActivity {

    RecyclerView rec;
    String user_id;
    String DEFAULT = "N/A";
    /**
     * ParseTJSON appends to this list; nothing in this class clears it.
     */
    public ArrayList<ModelDash> child_list = new ArrayList<>();
    /**
     * Each filter's preference file (its key has the same name) and the parameter it is sent as.
     */
    String[][] filters = {{"BHK", "bhk"}, {"Min", "min"}, {"Max", "max"},
            {"Booking_Type", "booking_type"}, {"Fur_Type", "fur_type"}, {"Tenate_Type", "tenate_type"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("4wall");
        setSupportActionBar(toolbar);

        SharedPreferences sess = getSharedPreferences("User_id", MODE_PRIVATE);
        user_id = sess.getString("User_id", DEFAULT);
        // rec must be bound before get(), because the response callback sets its layout manager
        // and adapter.
        rec = (RecyclerView) findViewById(R.id.rec);
        get();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dash_board, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item sets screen and breaks to the single startActivity below. Any other id
        // returns the superclass result without starting anything.
        Class<?> screen;
        switch (item.getItemId()) {
            case R.id.filter:
                screen = FilterActivity.class;
                break;
            case R.id.favourites:
                screen = FavActivity.class;
                break;
            case R.id.bookings:
                screen = BookingList.class;
                break;
            case R.id.ads:
                screen = MyAdd.class;
                break;
            case R.id.profile:
                screen = Profile.class;
                break;
            case R.id.food:
                screen = FoodPreference.class;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(DashBoard.this, screen));
        return true;
    }

    /**
     * Posts the user id and, once FilterActivity's Save has set the "aafi" marker, every filter
     * value that is stored.
     */
    public void get() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://listings.example/api/get_properties.php",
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
                Map<String, String> params = new HashMap<>();
                params.put("id", user_id);
                // The marker gates all filters together. Stored values are ignored until the
                // "aafi" file's "aafi" key equals "aafi"; with the default "N/A" only the id is
                // sent. DashBoardTest shows Booking_Type "2" and Max "6000" taking effect only
                // after the marker is written.
                if (getSharedPreferences("aafi", MODE_PRIVATE).getString("aafi", DEFAULT).equals("aafi")) {
                    for (String[] filter : filters) {
                        // Each filter lives in its own preferences file under a key of the same
                        // name. A missing key gives null and that parameter is left out: with only
                        // Max stored as "6000", the body is id plus max=6000.
                        String value = getSharedPreferences(filter[0], MODE_PRIVATE).getString(filter[0], null);
                        if (value != null) {
                            params.put(filter[1], value);
                        }
                    }
                }
                return params;
            }
        };

        // A new queue is made per call; the request runs asynchronously and onCreate returns
        // before any response.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(stringRequest);
    }

    public void ParseTJSON(String json) {
        try {
            JSONObject js = new JSONObject(json);
            // Every element must carry every key read below. getString throws on a missing key,
            // which ends the loop and skips the adapter setup, so nothing gets listed.
            JSONArray jsonArray = js.getJSONArray("post");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String property_id = jsonObject.getString("property_id");
                String property_cat_id = jsonObject.getString("property_cat_id");
                String property_sub_cat_id = jsonObject.getString("property_sub_cat_id");
                // The server's property_reg_id becomes the property_code value.
                String property_code = jsonObject.getString("property_reg_id");
                String lattitude = jsonObject.getString("lattitude");
                String longitude = jsonObject.getString("longitude");
                String property_name = jsonObject.getString("property_name");
                String property_bhk = jsonObject.getString("property_bhk");
                String property_bed_availability = jsonObject.getString("property_bed_availability");
                String furnishing = jsonObject.getString("furnishing");
                String property_image = jsonObject.getString("property_image");
                String property_price = jsonObject.getString("property_price");
                String property_city = jsonObject.getString("property_city");
                String property_state = jsonObject.getString("property_state");
                String property_address = jsonObject.getString("property_address");
                String property_area = jsonObject.getString("property_area");
                String bedroom = jsonObject.getString("bedroom");
                String bathroom = jsonObject.getString("bathroom");
                String balcony = jsonObject.getString("balcony");
                String floor = jsonObject.getString("floor");
                String property_view = jsonObject.getString("property_view");
                String property_about = jsonObject.getString("property_about");
                String property_amenities = jsonObject.getString("property_amenities");
                String deal_with = jsonObject.getString("deal_with");
                String property_person = jsonObject.getString("property_person");
                String property_person_phone = jsonObject.getString("property_person_phone");
                String property_for = jsonObject.getString("property_for");
                String property_review = jsonObject.getString("property_review");
                String property_status = jsonObject.getString("property_status");
                String property_time = jsonObject.getString("property_time");
                String favorite = jsonObject.getString("favorite");

                // Arguments follow ModelDash's constructor order, which differs from the read
                // order: property_code comes after furnishing, and property_review goes in the
                // slot FavModel calls property_feature.
                child_list.add(new ModelDash(property_id, property_cat_id, property_sub_cat_id, lattitude, longitude, property_name, property_bhk, property_bed_availability, furnishing, property_code, property_image, property_price, property_city, property_state, property_address, property_area, bedroom, bathroom, balcony, floor, property_view, property_about, property_amenities, deal_with, property_person, property_person_phone, property_for, property_review, property_status, property_time, favorite));
            }

            // The adapter is built once after the loop over the whole list, and is passed the
            // fav_item layout.
            AdapterDashBoard adapterDashBoard = new AdapterDashBoard(getApplicationContext(), R.layout.fav_item, child_list);
            // Vertical, not reversed, so rows appear in the order the server sent them.
            rec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            rec.setAdapter(adapterDashBoard);

        } catch (JSONException e) {
        }
    }
}
