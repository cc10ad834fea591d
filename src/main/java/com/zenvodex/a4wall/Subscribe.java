/*
 * Collects a meal subscription. The user picks one of two plans with check boxes and fills in
 * name, address, house number and phone. The button posts these with the stored user id to a
 * subscribe endpoint via a Volley queue that lives from onCreate to onDestroy. The chosen plan is
 * kept in the plan field, which both check-box listeners update and which gates the submit button.
 */
package com.zenvodex.a4wall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class Subscribe extends Fragment {
    EditText add, house_num, contact, name;
    Button btn;
    CheckBox pure_veg, non_veg, tus, thus, sat, sun;
    /**
     * plan is null until a plan box is checked; user_id falls back to DEFAULT, "N/A", when no id
     * is stored.
     */
    String plan, user_id;
    String DEFAULT = "N/A";
    RequestQueue requestQueue;

    public Subscribe() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = Volley.newRequestQueue(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subscribe, container, false);

        SharedPreferences sess = getActivity().getSharedPreferences("User_id", Context.MODE_PRIVATE);
        // Read from the file that SignupActivity fills, so a user with no stored id posts "N/A".
        user_id = sess.getString("User_id", DEFAULT);

        pure_veg = (CheckBox) v.findViewById(R.id.pure_veg);
        non_veg = (CheckBox) v.findViewById(R.id.non_veg);
        tus = (CheckBox) v.findViewById(R.id.tus);
        thus = (CheckBox) v.findViewById(R.id.thus);
        sat = (CheckBox) v.findViewById(R.id.sat);
        sun = (CheckBox) v.findViewById(R.id.sun);
        name = (EditText) v.findViewById(R.id.name);
        add = (EditText) v.findViewById(R.id.add);
        house_num = (EditText) v.findViewById(R.id.house_num);
        contact = (EditText) v.findViewById(R.id.contact);
        btn = (Button) v.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the plan is checked here; empty text fields are not blocked and are sent as
                // empty strings.
                if (plan == null) {
                    Toast.makeText(getContext(), "Select Your Plan", Toast.LENGTH_LONG).show();
                } else {
                    get_set();
                }
            }
        });

        // The two plan boxes behave like a radio pair: checking one unchecks the other, and
        // unchecking the checked box clears plan, so plan is null while no box is checked.
        pure_veg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (pure_veg.isChecked()) {
                    plan = "Pure Veg";
                    // Unchecking the other box fires its listener only if its state actually
                    // changes. For example, with Non Veg checked, checking Pure Veg sets plan to
                    // "Pure Veg". non_veg's listener then sees non_veg off and pure_veg on, and
                    // leaves plan alone.
                    non_veg.setChecked(false);
                    non_veg.setSelected(false);
                } else if (!non_veg.isChecked()) {
                    plan = null;
                }
            }
        });

        non_veg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (non_veg.isChecked()) {
                    plan = "Non Veg";
                    pure_veg.setChecked(false);
                    pure_veg.setSelected(false);

                } else if (!pure_veg.isChecked()) {
                    // Reached e.g. when the user taps the checked Non Veg box again while Pure Veg
                    // is off, leaving no plan.
                    plan = null;
                }
            }
        });
        return v;
    }

    public void get_set() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://backend.example/api/add_subscribe.php",
                new Response.Listener<String>() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onResponse(String response) {

                        // Any response body opens DashBoard, whatever the server answered, unless
                        // the user has left this screen; a Volley error shows a toast instead.
                        if (getContext() != null) {
                            Intent intent = new Intent(getContext(), DashBoard.class);
                            // The activity is started from the fragment's context, and nothing
                            // here finishes the host, so it stays beneath DashBoard.
                            getContext().startActivity(intent);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // getParams runs when Volley builds the request body, reading the views at that
                // moment rather than at the click.
                params.put("id", user_id);
                // The submit button only calls get_set() once a plan is chosen.
                params.put("subscribe_plan", plan);
                params.put("subscribe_name", name.getText().toString());
                params.put("subscribe_address", add.getText().toString());
                params.put("subscribe_house_no", house_num.getText().toString());
                params.put("subscribe_phone", contact.getText().toString());

                return params;
            }
        };

        requestQueue.add(stringRequest);
    }

}
