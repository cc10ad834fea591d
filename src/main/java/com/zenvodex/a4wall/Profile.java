/*
 * Shows the signed-in user's profile and lets them edit part of it. onCreate reads the user id and
 * picture address from shared preferences, loads the picture with Picasso, and calls get_profile.
 * get_profile posts the id through a Volley queue and hands the JSON reply to ParseTJSON, which
 * fills the text views. The nested ProfileDialog prefills its form from those same views and posts
 * edits through the activity's queue. On success it calls get_profile again, so the page shows the
 * stored values. The queue is created in onCreate and stopped in onDestroy.
 */
package com.zenvodex.a4wall;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends AppCompatActivity {

    /**
     * Fallback for both preference reads; when no id is stored, this string is what get_profile
     * and the update send as id.
     */
    String DEFAULT = "N/A";
    /**
     * user_id is sent by both the fetch and the dialog's update; pic holds whatever string is
     * stored under PIC and is handed to Picasso as the image path.
     */
    String user_id, pic;
    /**
     * ProfileDialog reads these views through the activity reference, both to prefill its form
     * and, for gender, as the value sent when no choice is made.
     */
    TextView name, email, gender, dob, phn, add;
    Button prof;
    CircleImageView imageView;
    /**
     * One queue carries this activity's fetch and the dialog's update, which reaches it through
     * getActivity.
     */
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each value lives in its own preferences file, whose name matches its key.
        SharedPreferences sess = getSharedPreferences("User_id", Context.MODE_PRIVATE);
        user_id = sess.getString("User_id",DEFAULT);

        SharedPreferences picture = getSharedPreferences("PIC", Context.MODE_PRIVATE);
        pic = picture.getString("PIC",DEFAULT);

        prof = (Button) findViewById(R.id.prof);
        prof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getFragmentManager();

                ProfileDialog newFragment = new ProfileDialog();
                // Retaining the instance keeps the dialog's fields, including a chosen gender,
                // across a configuration change.
                newFragment.setRetainInstance(true);
                newFragment.show(fm, "fragment_name");
            }
        });

        name = (TextView) findViewById(R.id.name);
        email = (TextView) findViewById(R.id.email);
        gender = (TextView) findViewById(R.id.gender);
        dob = (TextView) findViewById(R.id.dob);
        phn = (TextView) findViewById(R.id.phn);
        add = (TextView) findViewById(R.id.add);
        imageView = (CircleImageView) findViewById(R.id.imageView);

        // The picture comes only from the stored preference; the reply to get_profile does not
        // change it.
        Picasso.with(getApplicationContext()).load(pic).into(imageView);

        // Must exist before get_profile runs, since that method adds its request to this queue.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        get_profile();
    }

    /**
     * Posts the id to the profile endpoint; a reply goes to ParseTJSON and a failure only shows a
     * toast, leaving the views as they were. Called here at startup and again by the dialog after
     * a successful update.
     */
    public void get_profile(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://backend.example/api/get_profile.php",
                new Response.Listener<String>(){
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
                }){
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the body, so user_id is sent as it stands then,
                // as the form field id.
                Map<String,String> param= new HashMap<>();
                param.put("id",user_id);
                return param;
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Expects an object with an array under post, and reads all sixteen keys below from each
     * element. Every element overwrites the same views, so the last one wins: with two rows, the
     * second row's values stay on screen. An empty array leaves the views untouched. A missing key
     * throws JSONException and shows the toast, but rows before it have already been shown.
     */
    public void ParseTJSON (String json){
        try {
            JSONObject js = new JSONObject(json);

            JSONArray jsonArray = js.getJSONArray("post");

            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String id = jsonObject.getString("id");
                String token = jsonObject.getString("token");
                String fb_id = jsonObject.getString("fb_id");
                String nam = jsonObject.getString("name");
                String username = jsonObject.getString("username");
                String emai = jsonObject.getString("email");
                String gende= jsonObject.getString("gender");
                String dobe = jsonObject.getString("dob");
                String phone = jsonObject.getString("phone");
                String password = jsonObject.getString("password");
                String created_date = jsonObject.getString("created_date");
                String address = jsonObject.getString("address");
                String image = jsonObject.getString("image");
                String wallet = jsonObject.getString("wallet");
                String otp = jsonObject.getString("otp");
                String verified_status = jsonObject.getString("verified_status");

                // The name view shows the username field; the dialog sends that text back as
                // username, so the two stay in step.
                name.setText(username);
                email.setText(emai);
                gender.setText(gende);
                dob.setText(dobe);
                phn.setText(phone);
                add.setText(address);
            }
        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so requests from this activity or its dialog are no
        // longer processed through it.
        requestQueue.stop();
    }

    /**
     * Opens filled with the profile as shown, so fields the user leaves alone keep their values.
     * Without a choice of gender the shown one is sent. The class is static, so a retained dialog
     * follows the new activity after a rotation and can be re-instantiated from saved state.
     */
    public static class ProfileDialog extends DialogFragment {

        Button btn, male, female;
        ImageButton can;
        /**
         * Null until Male or Female is tapped; send_update fills it from the activity's gender
         * view while it is still null.
         */
        String gender;
        Button update_profile;
        private RadioGroup radioSexGroup;
        private RadioButton radioSexButton;
        EditText add, name, dob;

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.profile_update, container, false);
            btn = (Button) v.findViewById(R.id.btn);
            male = (Button) v.findViewById(R.id.male);
            female = (Button) v.findViewById(R.id.female);
            name = (EditText) v.findViewById(R.id.name);
            dob = (EditText) v.findViewById(R.id.dob);
            add = (EditText) v.findViewById(R.id.add);
            can = (ImageButton)v.findViewById(R.id.can);
            // The cast ties the dialog to a Profile host. The prefill copies whatever the
            // activity's views hold at this moment, so before get_profile answers it copies the
            // layout's own text.
            Profile profile = (Profile) getActivity();
            name.setText(profile.name.getText());
            dob.setText(profile.dob.getText());
            add.setText(profile.add.getText());

            male.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The two buttons act as a toggle. The tapped one gets the filled style and
                    // the other is reset, and the last tap decides the gender.
                    male.setBackgroundResource(R.drawable.button_border_blue);
                    male.setTextColor(getResources().getColor(R.color.white));
                    female.setBackgroundResource(R.drawable.button_border);
                    female.setTextColor(getResources().getColor(R.color.colorPrimary));

                    gender = "Male";
                }
            });

            can.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closing here sends nothing, and the edits are lost.
                    dismiss();
                }
            });

            female.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    female.setBackgroundResource(R.drawable.button_border_blue);
                    female.setTextColor(getResources().getColor(R.color.white));
                    male.setBackgroundResource(R.drawable.button_border);
                    male.setTextColor(getResources().getColor(R.color.colorPrimary));

                    gender = "Female";
                }
            });

            btn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {

                    send_update();
                }
            });
            return v;
        }
        /**
         * Builds and queues the update POST. The name, dob and address values are read inside
         * getParams, which runs when Volley builds the body rather than when the button is tapped.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        public void send_update(){

                Profile profile = (Profile) getActivity();
                RequestQueue queue = profile.requestQueue;
                // Declared final so the anonymous getParams below can capture it.
                final String user_id = profile.user_id;
                // Example: the user never taps a gender button and the activity shows Female, so
                // Female is sent and the stored gender is unchanged.
                if (gender == null) {
                    gender = profile.gender.getText().toString();
                }
                StringRequest sr = new StringRequest(Request.Method.POST,"https://backend.example/api/update_profile.php", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The reply body is not inspected; any success response refreshes the activity
                    // and closes the dialog. The null check covers a dialog that is no longer
                    // attached when the reply arrives.
                    if (getActivity() != null) {
                        ((Profile) getActivity()).get_profile();
                        dismiss();
                    }
            } }, new Response.ErrorListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override public void onErrorResponse(VolleyError error) {
                    // On failure the dialog stays open with its edits, so the user can tap the
                    // button again.
                    Log.v("Devon",String.valueOf(error));
                    // getContext is null once the fragment is detached, so the toast is skipped
                    // then.
                    if (getContext() != null) {
                        Toast.makeText(getContext(),error.toString(),Toast.LENGTH_LONG).show();
                    }
                            }}){
                @Override
                protected Map<String, String> getParams()
                {
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put("id", user_id);
                    params.put("username", name.getText().toString());
                    params.put("gender", gender);
                    params.put("dob", dob.getText().toString());
                    params.put("address", add.getText().toString());

                    Log.e("Devon", String.valueOf(params));
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String>  params = new HashMap<String, String>();
                    // Declares the form encoding that the body built from getParams uses.
                    params.put("Content-Type", "application/x-www-form-urlencoded");

                    return params;
                }
            };

            queue.add(sr);

        }

        /**
         * Reads the property keys from each element of the post array into locals. A missing key
         * or malformed JSON ends the parse with no toast or log.
         */
        public void ParseTJSON (String json){
            try {
                JSONObject js = new JSONObject(json);

                JSONArray jsonArray = js.getJSONArray("post");

                for(int i=0;i<jsonArray.length();i++){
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
                    String property_state= jsonObject.getString("property_state");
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

                }
            } catch (JSONException e) {

            }
        }
    }

}
