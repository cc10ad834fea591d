/*
 * Shows a list of services for the signed-in user. When the view is built, it reads the user id
 * from the User_id preferences and posts it to a backend endpoint through a Volley queue. The JSON
 * reply is parsed into ModelService rows and shown in a vertical RecyclerView. The queue is
 * created in onCreate, so get() relies on onCreate having run first. child_list is shared between
 * the parser and the inner adapter, which holds the same list by reference.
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

public class SeviceFrag extends Fragment {
    /**
     * Fallback stored in user_id when no id was saved, so the request then posts "N/A" as the id.
     */
    String DEFAULT = "N/A";
    String user_id;
    RecyclerView rec;
    /**
     * Filled by ParseTJSON and handed to the adapter by reference; get() empties it before each
     * fetch so a refetch does not duplicate rows.
     */
    public ArrayList<ModelService> child_list = new ArrayList<>();
    RequestQueue requestQueue;

    public SeviceFrag() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before onCreateView so that get() can add requests to it; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPreferences sess = getActivity().getSharedPreferences("User_id", Context.MODE_PRIVATE);
        // Read on every view creation, so a changed stored id is picked up the next time the view
        // is built.
        user_id = sess.getString("User_id", DEFAULT);

        View v = inflater.inflate(R.layout.fragment_sevice, container, false);
        rec = (RecyclerView) v.findViewById(R.id.rec);

        get();
        return v;
    }

    /**
     * Clears the list first, then sends the POST; rows and the adapter appear only later, when the
     * response arrives and ParseTJSON runs.
     */
    public void get() {
        child_list.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://backend.example/api/get_food_preference_service.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ParseTJSON(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The fragment may be detached by the time Volley reports an error, in
                        // which case getContext() is null and no toast is shown.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the request, so this posts the user_id set
                // in onCreateView.
                params.put("id", user_id);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Any missing key or malformed JSON throws JSONException, which is caught with a toast, so rows
     * parsed before the failure stay in child_list but no adapter is attached.
     */
    public void ParseTJSON(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("post");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String service_id = object.getString("service_id");
                String services = object.getString("services");
                String service_time = object.getString("service_time");
                child_list.add(new ModelService(service_id, services, service_time));
            }
            // A new adapter and layout manager are set on each successful parse, so the list shows
            // exactly the rows now in child_list; e.g. three objects under "post" give three rows.
            ServiceAdap serviceAdapter = new ServiceAdap(getContext(), R.layout.menu_item_food, child_list);
            rec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rec.setAdapter(serviceAdapter);
        } catch (JSONException e) {
            if (getContext() != null) {
                Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        }
    }

    public class ServiceAdap extends RecyclerView.Adapter<ServiceAdap.MyViewHolder> {
        private ArrayList<ModelService> dataSet;
        Context context;
        int lastPosition = -1;
        MyViewHolder myViewHolder;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text;

            public MyViewHolder(View itemView) {
                super(itemView);
                text = (TextView) itemView.findViewById(R.id.text);
            }
        }

        public ServiceAdap(Context applicationContext, int resource, ArrayList<ModelService> data) {
            context = applicationContext;
            dataSet = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_item_food, parent, false);
            myViewHolder = new MyViewHolder(view);

            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

            // Each row joins service_id and services with two spaces, e.g. "4  Lunch";
            // service_time is parsed but not shown here.
            holder.text.setText(dataSet.get(listPosition).service_id + "  " + dataSet.get(listPosition).getServices());

        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }
}
