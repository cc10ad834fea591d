/*
 * Shows the signed-in user's bookings. onCreate reads the stored user id, builds a Volley queue
 * and calls get_booking. Its reply goes to ParseTJSON, which fills child_list and only then
 * attaches the inner BookingAdapter. Tapping a booking card opens BookingDetail with the property
 * and house ids. The explore button goes to DashBoard and closes this screen, and onDestroy stops
 * the queue.
 */
package com.zenvodex.a4wall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public class BookingList extends AppCompatActivity {

    RecyclerView rec;
    String user_id;
    /**
     * Filled only by ParseTJSON and shared by reference with the adapter; it is never cleared, so
     * a second parse would append to the rows already there.
     */
    public ArrayList<ModelBooking> child_list = new ArrayList();
    BookingAdapter bookingAdapter;
    Button explore;
    /**
     * Fallback when no user id is stored; the request then sends this literal string as the id.
     */
    String DEFAULT = "N/A";
    RequestQueue requestQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("My Bookings");
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BookingList.this.finish();

            }
        });

        // The preferences file and the key are both named "User_id"; the value is read once, here
        // in onCreate.
        SharedPreferences sess = getSharedPreferences("User_id", MODE_PRIVATE);
        user_id = sess.getString("User_id", DEFAULT);
        rec = (RecyclerView) findViewById(R.id.rec);

        explore = (Button) findViewById(R.id.bAddNew);
        // Must be created before get_booking runs, because get_booking adds its request to this
        // queue.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Volley delivers the reply later on the main thread, so ParseTJSON can touch the
        // RecyclerView directly.
        get_booking();

        explore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Intent intent = new Intent(BookingList.this, DashBoard.class);
                    startActivity(intent);
                    // Finishing here removes this screen from the back stack, so Back from
                    // DashBoard does not return to the bookings.
                    BookingList.this.finish();

            }
        });




    }

    /**
     * Posts the user id and hands the raw reply to ParseTJSON; a network error shows a toast and the
     * list stays empty.
     */
    public void get_booking(){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://listings.example/api/my_booking_data.php",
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

                // Volley calls getParams when it builds the form body, so the id sent is the
                // user_id set in onCreate.
                Map<String, String> param = new HashMap<>();

                param.put("id", user_id);
                return param;
            }
        };

        //Adding request to request queue
        requestQueue.add(stringRequest);

    }



    /**
     * Expects {"post":[...]} with every field present; one missing key throws, which shows a toast,
     * and no adapter is attached, so nothing shows, even for rows parsed before it.
     */
    public void ParseTJSON(String json){

        try {

            JSONObject js = new JSONObject(json);

            JSONArray jsonArray = js.getJSONArray("post");

            // Each array element becomes one ModelBooking; an empty array gives an attached
            // adapter with no rows rather than a toast.
            for (int i = 0; i < jsonArray.length(); i++) {


                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String booking_order_id = jsonObject.getString("booking_order_id");
                String booking_id = jsonObject.getString("booking_id");
                String customer_id = jsonObject.getString("customer_id");
                String property_id = jsonObject.getString("property_id");
                String house_id = jsonObject.getString("house_id");
                String amount = jsonObject.getString("amount");
                String pay_type = jsonObject.getString("pay_type");
                String move_in_date = jsonObject.getString("move_in_date");
                String booking_date = jsonObject.getString("booking_date");
                String booking_add_time = jsonObject.getString("booking_add_time");
                String property_name = jsonObject.getString("property_name");
                String furnishing = jsonObject.getString("furnishing");
                String property_image = jsonObject.getString("property_image");
                String property_address = jsonObject.getString("property_address");


                // The arguments are positional, so their order must match the ModelBooking
                // constructor exactly.
                child_list.add(new ModelBooking(booking_order_id,booking_id,customer_id,property_id,house_id,amount,pay_type,move_in_date,booking_date,booking_add_time,property_name,furnishing,property_image,property_address));


            }


            // The layout manager and adapter are attached only after the whole loop has finished
            // without an exception.
            bookingAdapter = new BookingAdapter(getApplicationContext(), R.layout.booking_item, child_list);
            rec.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            rec.setAdapter(bookingAdapter);






        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the dispatchers of this activity's own queue, which was created in onCreate.
        requestQueue.stop();
    }



    /**
     * An inner, non-static class, so each instance belongs to a BookingList; it renders
     * booking_item rows from ModelBooking data.
     */
    public class BookingAdapter extends RecyclerView.Adapter<BookingAdapter.MyViewHolder> {

        private ArrayList<ModelBooking> dataSet;
        Context context;

        int lastPosition = -1;
        /**
         * Overwritten on each onCreateViewHolder call; it refers only to the latest holder
         * created.
         */
        MyViewHolder myViewHolder;

        public class MyViewHolder extends RecyclerView.ViewHolder  {


            TextView price;
            TextView property_name;
            TextView property_for;
            TextView furnishing;
            TextView add;
            ImageView like;
            ImageView image;


            CardView card;


            /**
             * Only price, name, furnishing, address, image and card are looked up; the other
             * fields stay null, and onBindViewHolder does not use them.
             */
            public MyViewHolder(View itemView) {
                super(itemView);


                this.price = (TextView) itemView.findViewById(R.id.price);
                this.property_name = (TextView) itemView.findViewById(R.id.property_name);
                this.furnishing = (TextView) itemView.findViewById(R.id.furnishing);
                this.add = (TextView) itemView.findViewById(R.id.add);

                this.image = (ImageView) itemView.findViewById(R.id.image);


                this.card = (CardView) itemView.findViewById(R.id.card);



            }
        }

        /**
         * The resource argument is not kept; onCreateViewHolder inflates booking_item directly.
         */
        public BookingAdapter(Context applicationContext, int resource, ArrayList<ModelBooking> data) {

            this.context = applicationContext;
            this.dataSet = data;

        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.booking_item, parent, false);

            myViewHolder = new MyViewHolder(view);

            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

            // Shows the booking's amount after the prefix; for example, amount "5000" is shown as
            // "RS.5000".
            holder.price.setText("RS." + dataSet.get(listPosition).getAmount());
            holder.property_name.setText(dataSet.get(listPosition).getProperty_name());
            holder.add.setText(dataSet.get(listPosition).getProperty_address());
            holder.furnishing.setText(dataSet.get(listPosition).getFurnishing());

            // Booking photos use a different base URL from the one in AdapterDashBoard, joined to
            // the same kind of file-name field.
            Picasso.with(context).load("http://webstudio.example/forwalls/admin/images/"+dataSet.get(listPosition).getProperty_image()).into(holder.image);

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The listener uses the listPosition captured when this row was bound.
                    Intent i = new Intent(context,BookingDetail.class);
                    Bundle b = new Bundle();
                    b.putString("property_id", dataSet.get(listPosition).getProperty_id());

                    i.putExtras(b); //Put your id to your next Intent


                    // putExtras merges into the intent's existing extras, so the second Bundle
                    // adds house_id while keeping property_id, and BookingDetail receives both
                    // keys.
                    Bundle ba = new Bundle();
                    ba.putString("house_id", dataSet.get(listPosition).getHouse_id());
                    i.putExtras(ba); //Put your id to your next Intent

                    // Required because the context here is the application context handed in by
                    // ParseTJSON.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);


                }
            });


        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }
}
