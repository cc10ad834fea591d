/*
 * Lists the signed-in user's own listings in a vertical list and lets the user delete one.
 * onCreate reads the stored user id and calls get_myadd, which posts that id behind a blocking
 * spinner and hands the reply to ParseTJSON. ParseTJSON turns each entry of the reply's post array
 * into a MyAddModel in child_list and attaches a new MyAddAdapter over that list. A delete tap in
 * a row first stores the row's property id in prop_id, then delete_data asks for confirmation, and
 * del_myadd posts the id pair and reloads the list on success. child_list, prop_id, progress and
 * requestQueue are the state these steps share.
 */
package com.zenvodex.a4wall;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAdd extends AppCompatActivity {
    RecyclerView rec;
    /**
     * Shared by reference with every adapter built in ParseTJSON, so clearing it in get_myadd also
     * empties whichever adapter is on screen.
     */
    public ArrayList<MyAddModel> child_list = new ArrayList<>();
    Button button_ads;
    /**
     * Fallback when no user id is stored; in that case this text is sent to the server as the id,
     * unchanged.
     */
    String DEFAULT = "N/A";
    /**
     * prop_id holds the property id of the row whose delete control was tapped last; del_myadd's
     * request reads it when its body is built, so it must be set before Yes is pressed.
     */
    String user_id, prop_id;
    /**
     * A new dialog replaces this on every get_myadd call; the reply and error paths dismiss
     * whichever one is current when they run.
     */
    private ProgressDialog progress;
    /** One queue for this screen's loads and deletes, stopped when the screen is destroyed. */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_add);Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("My Ads");
        setSupportActionBar(toolbar);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The back arrow only finishes this screen; nothing is saved or sent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Reads key User_id from the private preferences file of the same name; an absent key
        // yields DEFAULT.
        SharedPreferences sess = getSharedPreferences("User_id", MODE_PRIVATE);
        user_id = sess.getString("User_id",DEFAULT);
        rec = (RecyclerView) findViewById(R.id.rec);
        button_ads = (Button) findViewById(R.id.adds) ;
        // The queue has to exist before get_myadd runs, because that call adds its request to it
        // straight away.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        get_myadd();

        button_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens ToLet and finishes this screen, so backing out of ToLet does not return to
                // this list.
                Intent intent = new Intent(MyAdd.this,ToLet.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Can be called again after a delete: it clears the list first, and a fresh adapter is built
     * once the new reply parses.
     */
    public void get_myadd() {
        progress = new ProgressDialog(this);
        progress.setTitle("HomeBoard");
        progress.setMessage("Loading.......");
        // Not cancelable, so the screen stays blocked until the error listener or ParseTJSON
        // dismisses it; ParseTJSON dismisses it on parse failure too.
        progress.setCancelable(false);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.show();

        // The list is emptied before the reply arrives, and the adapter is told, so no stale row
        // stays on screen if the load fails.
        child_list.clear();
        if (rec.getAdapter() != null) {
            rec.getAdapter().notifyDataSetChanged();
        }
        // The body is form fields from getParams; the reply is expected to be a JSON object that
        // holds a post array.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://listings.example/api/get_my_adds.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ParseTJSON(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures end here: the spinner closes, a toast appears, and the
                // list stays empty from the clear above.
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }) {
            // Volley calls this when it builds the body, so the user_id current at that moment is
            // what gets sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();

                param.put("id",user_id);

                return param;
            }
        };
        requestQueue.add(stringRequest);
    }


    /**
     * Every key read below must exist in each entry, because getString throws JSONException on a
     * missing key and one bad entry ends the whole loop. For example, a post array with two
     * complete entries gives two rows, and an empty post array gives an adapter with zero rows.
     */
    public void ParseTJSON(String json) {
        try {
            JSONObject js = new JSONObject(json);
            JSONArray jsonArray = js.getJSONArray("post");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String property_id = jsonObject.getString("property_id");
                String customer_id = jsonObject.getString("customer_id");
                String property_cat_id = jsonObject.getString("property_cat_id");
                String property_sub_cat_id = jsonObject.getString("property_sub_cat_id");
                String property_reg_id = jsonObject.getString("property_reg_id");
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
                String society_amenities = jsonObject.getString("society_amenities");
                String deal_with = jsonObject.getString("deal_with");
                String property_person = jsonObject.getString("property_person");
                String property_person_phone = jsonObject.getString("property_person_phone");
                String property_for = jsonObject.getString("property_for");
                String property_review = jsonObject.getString("property_review");
                String property_status = jsonObject.getString("property_status");
                String property_time = jsonObject.getString("property_time");
                // Arguments are positional, in MyAddModel's constructor order; since all 32 are
                // strings, a swapped pair still compiles, so the order has to be matched by hand.
                child_list.add(new MyAddModel(property_id, customer_id, property_cat_id, property_sub_cat_id,
                        property_reg_id, lattitude, longitude, property_name, property_bhk,
                        property_bed_availability, furnishing, property_image, property_price,
                        property_city, property_state, property_address, property_area, bedroom,
                        bathroom, balcony, floor, property_view, property_about, property_amenities,
                        society_amenities, deal_with, property_person, property_person_phone,
                        property_for,property_review,property_status,property_time));
            }

            // Each successful parse sets a new adapter and a new layout manager, and both wrap the
            // same child_list.
            MyAddAdapter myAddAdapter = new MyAddAdapter(getApplicationContext(), R.layout.my_add_item, child_list);
            rec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            rec.setAdapter(myAddAdapter);

            progress.dismiss();
        } catch (JSONException e) {
            // On a parse failure only the spinner is closed; no adapter is attached for this reply
            // and no message is shown.
            progress.dismiss();
        }

    }

    /**
     * Binds child_list entries to my_add_item rows. It is an inner class because its delete
     * controls write the activity's prop_id and call delete_data.
     */
    public class MyAddAdapter extends RecyclerView.Adapter<MyAddAdapter.MyViewHolder> {
        Context context;
        MyViewHolder myViewHolder;
        int lastPosition = -1;
        private ArrayList<MyAddModel> dataSet;

        /**
         * resource is ignored; the row layout is fixed to my_add_item in onCreateViewHolder.
         */
        public MyAddAdapter(Context applicationContext, int resource,
                            ArrayList<MyAddModel> data) {
            this.context = applicationContext;
            this.dataSet = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_add_item, parent, false);
            myViewHolder = new MyViewHolder(view);

            return myViewHolder;
        }

        /**
         * Fills one row from dataSet at listPosition, adding fixed text: a price of 4500 shows as
         * RS.4500 and a bhk of 2 shows as 2BHK. Picasso loads the image from the images folder URL
         * joined with the stored file part.
         */
        @Override
        public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
            holder.price.setText("RS." + dataSet.get(listPosition).getProperty_price());
            holder.property_name.setText(dataSet.get(listPosition).getProperty_name());
            holder.add.setText(dataSet.get(listPosition).getProperty_address());
            holder.property_for.setText(dataSet.get(listPosition).getProperty_for());
            holder.bhk.setText(dataSet.get(listPosition).getProperty_bhk()+ "BHK");

            Picasso.with(context).load("https://listings.example/admin/images/" + dataSet.get(listPosition).getProperty_image()).into(holder.image);

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // context is the application context passed in by ParseTJSON, not an activity,
                    // so FLAG_ACTIVITY_NEW_TASK is needed for startActivity to accept it.
                    // RoomDetailActivity receives the row's property_id in the extras.
                    Intent i = new Intent(context, RoomDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("property_id", dataSet.get(listPosition).getProperty_id());
                    i.putExtras(b);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);

                }
            });

            // del and del1 are two tap targets in the row with the same effect: they remember this
            // row's property id and then ask for confirmation.
            holder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    prop_id = dataSet.get(listPosition).getProperty_id();
                    delete_data();
                }
            });
            holder.del1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    prop_id = dataSet.get(listPosition).getProperty_id();
                    delete_data();
                }
            });


        }


        @Override
        public int getItemCount() {
            return dataSet.size();
        }

        /**
         * Looks up the row's views once per inflated row, so binding does not repeat findViewById.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            CardView card;
            ImageView image,like;
            TextView price,property_name,property_for,bhk,add,area;
            ImageButton del1;
            LinearLayout del;

            public MyViewHolder(View itemView) {
                super(itemView);
                price = itemView.findViewById(R.id.price);
                property_name = itemView.findViewById(R.id.property_name);
                property_for = itemView.findViewById(R.id.property_for);
                bhk = itemView.findViewById(R.id.bhk);
                add = itemView.findViewById(R.id.add);
                like = itemView.findViewById(R.id.like);
                image = itemView.findViewById(R.id.image);
                card = itemView.findViewById(R.id.card);
                del = itemView.findViewById(R.id.del);
                del1 = itemView.findViewById(R.id.del1);


            }
        }
    }
    /**
     * Posts user_id and the prop_id that was chosen last. On success the whole list is fetched
     * again, unless the screen was left meanwhile; on failure a toast says so and the row stays.
     */
    public void del_myadd() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://listings.example/api/delete_my_adds.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Reloading opens a ProgressDialog, which needs a live activity window, so
                        // a reply that arrives after the screen is gone is ignored.
                        if (!isFinishing() && !isDestroyed()) {
                            get_myadd();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The list is not reloaded, and prop_id keeps its value until another row's delete
                // control is tapped.
                Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<String, String>();

                param.put("id",user_id);
                param.put("property_id",prop_id);

                return param;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Stopping the queue halts its dispatchers, so requests still waiting are not processed for a
     * screen that no longer exists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }
    /**
     * setCancelable(false) means back or an outside tap will not close the dialog, so the user
     * must choose Yes or No. Only Yes sends the delete.
     */
    private void delete_data() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("HomeBoard");
        alertDialogBuilder.setMessage("Are you sure you want to permanently delete this add ?")
                .setCancelable(false)
                .setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        del_myadd();

                    }
                });
        alertDialogBuilder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();


    }
}
