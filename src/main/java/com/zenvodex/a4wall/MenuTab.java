/*
 * Shows menu items for the signed-in user in a list, one of four menu kinds at a time. Each button
 * stores its kind in type and calls get(). get() empties child_list, posts the saved user id and
 * the kind through a Volley queue made in onCreate, and passes the reply text to ParseJSON.
 * ParseJSON appends one MenuModel per entry to child_list and attaches a new MenuAdapter that
 * reads that same list, so clearing the list also empties what the adapter sees. The queue is
 * stopped in onDestroy, and get() needs onCreateView to have set rec first.
 */
package com.zenvodex.a4wall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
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

public class MenuTab extends Fragment {
    RecyclerView rec;
    Button veg,non_veg,veg_special,non_veg_special;
    /**
     * Shared by reference with each MenuAdapter, which stores the list without copying it, so the
     * adapter's item count follows every clear and add made here.
     */
    public ArrayList<MenuModel> child_list = new ArrayList<>();
    /**
     * Stored as user_id when no id was saved under User_id, and then posted as the id.
     */
    String DEFAULT="N/A";
    String user_id;
    /**
     * Empty until a button is clicked; getParams reads it when Volley builds the request body, not
     * when get() builds the request.
     */
    String type="";
    RequestQueue requestQueue;
    public MenuTab() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here rather than in onCreateView because onCreate runs first, so the queue exists
        // before any button can call get().
        requestQueue = Volley.newRequestQueue(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the queue made in onCreate, so each fragment instance stops the queue it
        // started.
        requestQueue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_menu_tab, container, false);
        // The preference file and the key are both named User_id, and a missing key gives DEFAULT.
        SharedPreferences sess = getActivity().getSharedPreferences("User_id", Context.MODE_PRIVATE);
        user_id = sess.getString("User_id", DEFAULT);
        rec = (RecyclerView) v.findViewById(R.id.rec);

        veg = (Button) v.findViewById(R.id.veg);
        non_veg = (Button) v.findViewById(R.id.non_veg);
        veg_special = (Button) v.findViewById(R.id.veg_special);
        non_veg_special = (Button) v.findViewById(R.id.non_veg_special);

        // Each of the four buttons follows the same order: clear, set type, then call get(). The
        // posted type strings are veg, nonveg, sveg and snonveg.
        veg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                child_list.clear();
                type = "veg";
                get();
            }
        });

        non_veg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                child_list.clear();
                type = "nonveg";
                get();
            }
        });

        veg_special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                child_list.clear();
                type = "sveg";
                get();
            }
        });

        non_veg_special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                child_list.clear();
                type = "snonveg";
                get();
            }
        });



        return v;
    }
    /**
     * Posts id and type to the menu endpoint and hands the reply text to ParseJSON on success. A
     * failed request shows a toast and leaves the list empty.
     */
    public void get() {
        // Clearing also empties the adapter's list, so the old rows go at once. Without the
        // notify, the view would keep the old item count and bind positions past the end of the
        // empty list. Before the first reply there is no adapter, so the notify is skipped.
        child_list.clear();
        if (rec.getAdapter() != null) {
            rec.getAdapter().notifyDataSetChanged();
        }
        String url = "https://food-menu.example/api/get_food_preference_menu.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ParseJSON(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getContext() is null once the fragment is detached, so a late failure shows no
                // toast instead of passing a null context to Toast.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", user_id);
                params.put("type", type);
                return params;
            }
        };
        // A request of an earlier click that is still pending is cancelled, so only the last click's
        // reply fills child_list.
        requestQueue.cancelAll(this);
        // The tag must be this fragment so that the next call's cancelAll(this) finds this
        // request. cancelAll runs before add, so this request does not cancel itself.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Expects an object whose "post" array holds objects with a string "veg_item", for example
     * {"post":[{"veg_item":"Dal"}]} gives one row reading Dal. Any missing key or bad JSON stops
     * parsing, keeps the rows added so far in child_list, skips the adapter update and shows a
     * toast.
     */
    public void ParseJSON(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("post");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jobj = jsonArray.getJSONObject(i);
                String veg_item = jobj.getString("veg_item");



                child_list.add(new MenuModel(veg_item));
            }

            // A new adapter and layout manager are attached after every successful parse. An empty
            // post array still attaches an adapter, giving zero rows and no toast. With three
            // entries, getItemCount returns 3.
            MenuAdapter menuAdapter = new MenuAdapter(getContext(), R.layout.menu_item_food, child_list);
            rec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rec.setAdapter(menuAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            if (getContext() != null) {
                Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Binds each MenuModel in dataSet to one row that shows its getVeg_item() text.
     */
    public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {

        Context context;
        private ArrayList<MenuModel> dataSet;
        MyViewHolder myViewHolder;
        int lastPosition = -1;


        /**
         * Looks up the text view once when the row is made, so binding only has to set its text.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text;


            public MyViewHolder(View itemView) {
                super(itemView);
                this.text = (TextView) itemView.findViewById(R.id.text);

            }
        }

        public MenuAdapter(Context context, int resource, ArrayList<MenuModel> data) {
            this.context = context;
            this.dataSet = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates from the parent's context with attachToRoot false, because RecyclerView
            // attaches the row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_item_food, parent, false);
            myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
            // listPosition falls in the range 0 to getItemCount() - 1. That range matches dataSet
            // only while every change to child_list is followed by a notify or a new adapter.
            holder.text.setText(dataSet.get(listPosition).getVeg_item());


        }


        @Override
        public int getItemCount() {
            // Reads the shared list's size live, so it reports the count after any clear or add in
            // MenuTab.
            return dataSet.size();
        }


    }
}
