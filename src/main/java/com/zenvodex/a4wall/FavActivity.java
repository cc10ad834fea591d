/*
 * Lists the user's favourite properties. onCreate reads the stored user id and calls get, which
 * posts the id to the favourites endpoint. ParseTJSON turns each returned entry into a FavModel
 * and shows the list through AdapterDashBoard. That adapter's cards open RoomDetailActivity when
 * tapped. onDestroy stops the activity's own Volley queue.
 */
package com.zenvodex.a4wall;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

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

public class FavActivity extends AppCompatActivity {

    RecyclerView rec;
    public static final String Tag = FavActivity.class.getSimpleName();
    public static int notificationCountCart = 0;
    String user_id;
    AdapterDashBoard adapterDashBoard;
    String DEFAULT = "N/A";
    /**
     * FavModel must be a ModelDash subtype for AdapterDashBoard to accept this list, and the
     * adapter keeps it by reference.
     */
    public ArrayList<FavModel> child_list = new ArrayList();
    RequestQueue requestQueue;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Enabling Back navigation on Action Bar icon
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FavActivity.this.finish();

            }
        });


        // Uses the same preferences file and key as the bookings screen; if no id is stored, the
        // literal "N/A" is posted instead.
        SharedPreferences sess = getSharedPreferences("User_id", MODE_PRIVATE);
        user_id = sess.getString("User_id", DEFAULT);
        rec = (RecyclerView) findViewById(R.id.rec);
        // Must exist before get runs, because get adds its request to this queue.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        get();

    }


    /**
     * Posts the user id to the favourites endpoint; a failure shows a toast and the screen stays
     * empty.
     */
    public void get(){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://listings.example/api/get_favorite.php",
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

                // The user id is the only form field posted; Volley reads it when it builds the
                // request body.
                params.put("id", user_id);

                return params;
            }
        };

        //Adding request to request queue
        requestQueue.add(stringRequest);

    }



    /**
     * Parses {"post":[...]}; every listed key must exist or the whole parse is abandoned with a
     * toast and no adapter is set.
     */
    public void ParseTJSON(String json){

        try {

            JSONObject js = new JSONObject(json);

            JSONArray jsonArray = js.getJSONArray("post");

            // An empty array gives an attached adapter with no rows, while a missing "post" key
            // throws and shows the toast instead.
            for (int i = 0; i < jsonArray.length(); i++) {


                JSONObject jsonObject = jsonArray.getJSONObject(i);


                String property_id = jsonObject.getString("property_id");
                String property_cat_id = jsonObject.getString("property_cat_id");
                String property_sub_cat_id = jsonObject.getString("property_sub_cat_id");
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
                // The value stored under the key "property_review" is carried in the
                // property_feature variable.
                String property_feature = jsonObject.getString("property_review");
                String property_status = jsonObject.getString("property_status");
                String property_time = jsonObject.getString("property_time");


                // Rows are appended to child_list, which is never cleared, so they would pile up
                // if ParseTJSON ran again; the arguments are positional and must line up with the
                // FavModel constructor.
                child_list.add(new FavModel(property_id,property_cat_id,property_sub_cat_id,lattitude,longitude,property_name,property_bhk,property_bed_availability,furnishing,property_about,property_image,property_price,property_city,property_state,property_address,property_area,bedroom,bathroom,balcony,floor,property_view,property_about,property_amenities,deal_with,property_person,property_person_phone,property_for,property_feature,property_status,property_time));


            }


            // The layout resource passed here is not used, because AdapterDashBoard always
            // inflates fav_item.
            adapterDashBoard = new AdapterDashBoard(getApplicationContext(), R.layout.fav_item, child_list);
            rec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            rec.setAdapter(adapterDashBoard);






        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops this screen's own queue, so a request added by get is no longer dispatched after
        // this point.
        requestQueue.stop();
    }


}
