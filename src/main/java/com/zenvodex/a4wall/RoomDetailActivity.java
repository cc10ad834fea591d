/*
 * Loads one property from the server using the property_id extra and the stored user id, fills the
 * screen, and lets the user book it or mark it as a favorite. onCreate binds the views, sets
 * today's date as the default move-in date, creates the queue and calls send(). ParseTJSON fills
 * the views, stores the registration id and price, and decides what the book button does.
 * booking() posts the chosen date, and ParseBJSON opens BookingDetail on success. The fields
 * user_id, property_id, property_reg_id, property_price and booking_date are shared across all
 * four requests, including the one AmentiesDialog sends through this activity's queue.
 */
package com.zenvodex.a4wall;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one property fetched by its property_id extra, lets the user pick a move-in date, book the
 * property and toggle it as a favorite. Every server call is a form-encoded POST on the screen's
 * one Volley queue, which is stopped when the screen is destroyed.
 */
public class RoomDetailActivity extends AppCompatActivity implements View.OnClickListener {
    TextView house_id, contact, size, balc, bath, bedroo, prop_squar, prop_decs, prop_name, location, rupee, floo, furnishing;
    ImageView img;
    /**
     * Fallback sent as the user id when the "User_id" preference is missing, so requests still go
     * out with a non-null id.
     */
    String DEFAULT = "N/A";
    /**
     * Written in several places and read later by the request bodies: property_reg_id and
     * property_price come from ParseTJSON, and booking_date comes from onCreate or the date
     * picker.
     */
    String user_id, property_id, property_reg_id, button_text, property_price, booking_date;
    Button book, amen;
    ImageView back, share, unlike;
    /**
     * Id passed to showDialog and matched in onCreateDialog; the value only has to match between
     * those two calls.
     */
    static final int DATE_DIALOG_ID = 0;
    private int mYear;
    /**
     * Holds Calendar's zero-based month after onCreate, but onDateSet stores monthOfYear + 1, so
     * after a pick it is one-based.
     */
    int mMonth = 1;
    private int mDay;
    TextView date_set, bed_availibity;
    LinearLayout date_click;
    /**
     * One Volley queue for the activity; AmentiesDialog adds its request here too, and onDestroy
     * stops it.
     */
    RequestQueue queue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Both the preferences file and the key are named "User_id"; getString returns DEFAULT
        // when the key has never been written.
        SharedPreferences sess = getSharedPreferences("User_id", MODE_PRIVATE);
        user_id = sess.getString("User_id", DEFAULT);
        // The launching Intent must carry extras: with none, b is null and reading property_id
        // throws.
        Bundle b = getIntent().getExtras();
        property_id = b.getString("property_id");
        book = (Button) findViewById(R.id.book);
        amen = (Button) findViewById(R.id.amen);
        amen.setOnClickListener(this);
        rupee = (TextView) findViewById(R.id.rupee);
        prop_name = (TextView) findViewById(R.id.prop_name);
        location = (TextView) findViewById(R.id.location);
        prop_squar = (TextView) findViewById(R.id.prop_squar);
        prop_decs = (TextView) findViewById(R.id.prop_decs);
        bedroo = (TextView) findViewById(R.id.bedroom);
        bath = (TextView) findViewById(R.id.bath);
        balc = (TextView) findViewById(R.id.balc);
        floo = (TextView) findViewById(R.id.floor);
        date_set = (TextView) findViewById(R.id.date_set);
        contact = (TextView) findViewById(R.id.contact);
        back = (ImageView) findViewById(R.id.back);
        bed_availibity = (TextView) findViewById(R.id.bed_availibity);
        size = (TextView) findViewById(R.id.size);
        house_id = (TextView) findViewById(R.id.house_id);
        furnishing = (TextView) findViewById(R.id.furnishing);
        // Today's date seeds both the label and booking_date, so booking works without the user
        // ever opening the picker.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        // Calendar months are zero-based; the booking date sent to the server is one-based
        if (mMonth == 0) {
            // Example: day 5 with Calendar month 2 shows "5Mar" followed by the year, and
            // booking_date becomes year + "/3/5".
            date_set.setText(mDay + "Jan" + mYear);
            booking_date = mYear + "/" + (mMonth + 1) + "/" + mDay;
        } else if (mMonth == 1) {
            date_set.setText(mDay + "Feb" + mYear);
            booking_date = mYear + "/" + (mMonth + 1) + "/" + mDay;
        } else if (mMonth == 2) {
            date_set.setText(mDay + "Mar" + mYear);
            booking_date = mYear + "/" + (mMonth + 1) + "/" + mDay;

        } else if (mMonth == 3) {
            date_set.setText(mDay + "April" + mYear);
            booking_date = mYear + "/" + (mMonth + 1) + "/" + mDay;

        } else if (mMonth == 4) {
            date_set.setText(mDay + "May" + mYear);
            booking_date = mYear + "/" + (mMonth + 1) + "/" + mDay;

        } else if (mMonth == 5) {
            date_set.setText(mDay + "Jun" + mYear);
            booking_date = mYear + "/" + (mMonth + 1) + "/" + mDay;

        } else if (mMonth == 6) {
            date_set.setText(mDay + "Jul" + mYear);
            booking_date = mYear + "/" + (mMonth + 1) + "/" + mDay;

        } else if (mMonth == 7) {
            date_set.setText(mDay + "Aug" + mYear);
            booking_date = mYear + "/" + (mMonth + 1) + "/" + mDay;

        } else if (mMonth == 8) {
            date_set.setText(mDay + "Sep " + mYear);
            booking_date = mYear + "/" + (mMonth + 1) + "/" + mDay;

        } else if (mMonth == 9) {
            date_set.setText(mDay + "Oct " + mYear);
            booking_date = mYear + "/" + (mMonth + 1) + "/" + mDay;

        } else if (mMonth == 10) {
            date_set.setText(mDay + "Nov" + mYear);
            booking_date = mYear + "/" + (mMonth + 1) + "/" + mDay;

        } else if (mMonth == 11) {
            date_set.setText(mDay + "Dec" + mYear);
            booking_date = mYear + "/" + (mMonth + 1) + "/" + mDay;

        }
        // Clicking the date row calls showDialog, which asks onCreateDialog for the picker the
        // first time and reuses that dialog on later calls.
        date_click = (LinearLayout) findViewById(R.id.date_click);
        date_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(DATE_DIALOG_ID);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });

        img = (ImageView) findViewById(R.id.img);
        unlike = (ImageView) findViewById(R.id.unlike);
        // The heart icon does not change on click; send_fav sets it only when the server replies.
        unlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send_fav();
            }
        });
        // The queue has to exist before send(), since send() adds its request to it immediately.
        queue = Volley.newRequestQueue(getApplicationContext());
        send();
    }

    /**
     * Receives the picked date with a zero-based month and converts it to one-based, so
     * booking_date keeps the same year/month/day form that onCreate builds.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear + 1;
                    mDay = dayOfMonth;
                    // Example: picking monthOfYear 6 gives mMonth 7, the label shows the day +
                    // "July" + year, and booking_date becomes year + "/7/" + day.
                    if (mMonth == 1) {
                        date_set.setText(mDay + "Jan" + mYear);
                        booking_date = mYear + "/" + mMonth + "/" + mDay;
                    } else if (mMonth == 2) {
                        date_set.setText(mDay + "Feb" + mYear);
                        booking_date = mYear + "/" + mMonth + "/" + mDay;
                    } else if (mMonth == 3) {
                        date_set.setText(mDay + "Mar" + mYear);
                        booking_date = mYear + "/" + mMonth + "/" + mDay;
                    } else if (mMonth == 4) {
                        date_set.setText(mDay + "Apr" + mYear);
                        booking_date = mYear + "/" + mMonth + "/" + mDay;
                    } else if (mMonth == 5) {
                        date_set.setText(mDay + "May" + mYear);
                        booking_date = mYear + "/" + mMonth + "/" + mDay;
                    } else if (mMonth == 6) {
                        date_set.setText(mDay + "Jun" + mYear);
                        booking_date = mYear + "/" + mMonth + "/" + mDay;
                    } else if (mMonth == 7) {
                        date_set.setText(mDay + "July" + mYear);
                        booking_date = mYear + "/" + mMonth + "/" + mDay;
                    } else if (mMonth == 8) {
                        date_set.setText(mDay + "Aug" + mYear);
                        booking_date = mYear + "/" + mMonth + "/" + mDay;
                    } else if (mMonth == 9) {
                        date_set.setText(mDay + "Sep" + mYear);
                        booking_date = mYear + "/" + mMonth + "/" + mDay;
                    } else if (mMonth == 10) {
                        date_set.setText(mDay + "Oct" + mYear);
                        booking_date = mYear + "/" + mMonth + "/" + mDay;
                    } else if (mMonth == 11) {
                        date_set.setText(mDay + "Nov" + mYear);
                        booking_date = mYear + "/" + mMonth + "/" + mDay;
                    } else if (mMonth == 12) {
                        date_set.setText(mDay + "Dec" + mYear);
                        booking_date = mYear + "/" + mMonth + "/" + mDay;
                    }
                }
            };

    /**
     * Called by the activity's managed-dialog mechanism for showDialog; any id other than
     * DATE_DIALOG_ID returns null and no dialog is shown.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DATE_DIALOG_ID:
                // set date picker as current date
                dialog = new DatePickerDialog(this, mDateSetListener,
                        mYear, mMonth, mDay);
                break;


        }
        return dialog;
    }

    /**
     * Shares a fixed promotional text, not this property's details, through whatever app handles
     * ACTION_SEND for text/plain.
     */
    public void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check Out 4wall Mobile App For Room,Rent,P.G etc.");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Posts the user id and property id to the single-property endpoint; the reply goes to
     * ParseTJSON. On a network error it only logs, so the views keep their layout defaults and the
     * book button has no click listener.
     */
    public void send() {
        String url = "https://rooms.example/api/get_single_properties.php";
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ParseTJSON(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("RoomDetail", String.valueOf(error));
            }
        }) {
            // Volley calls this when it builds the request body, so it sends the field values
            // current at that moment.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", user_id);
                params.put("property_id", property_id);
                Log.e("RoomDetail", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        queue.add(sr);
    }

    /**
     * Expects an object whose "post" array holds property entries, and writes each entry into the
     * same views, so the last entry's values remain. An empty array changes nothing. A missing key
     * throws before that entry's setText calls, but property_reg_id or property_price may already
     * have been overwritten. Parse errors are swallowed, and booking only becomes reachable once
     * this method has attached a listener to book.
     */
    public void ParseTJSON(String json) {
        try {
            JSONObject js = new JSONObject(json);
            JSONArray jsonArray = js.getJSONArray("post");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String property_id = jsonObject.getString("property_id");
                String property_cat_id = jsonObject.getString("property_cat_id");
                String property_sub_cat_id = jsonObject.getString("property_sub_cat_id");
                property_reg_id = jsonObject.getString("property_reg_id");
                String lattitude = jsonObject.getString("lattitude");
                String longitude = jsonObject.getString("longitude");
                String property_name = jsonObject.getString("property_name");
                String property_bhk = jsonObject.getString("property_bhk");
                String property_bed_availability = jsonObject.getString("property_bed_availability");
                String furnishi = jsonObject.getString("furnishing");
                String property_image = jsonObject.getString("property_image");
                property_price = jsonObject.getString("property_price");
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
                String con = jsonObject.getString("con");
                // A "con" of "0" makes the button start booking(); any other value relabels it
                // "Booked" and makes it show an alert instead.
                if (con.equals("0")) {
                    book.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            booking();
                        }
                    });

                } else {
                    // The alert is not cancelable by touching outside or pressing back, so it
                    // closes only through its Ok button.
                    book.setText("Booked");
                    book.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                    RoomDetailActivity.this);
                            alertDialogBuilder.setTitle("Hut4All");
                            alertDialogBuilder
                                    .setMessage("The selected house is already booked")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = alertDialogBuilder.create();
                            alert.show();
                        }
                    });

                }
                // Only a "favorite" value of "1" shows the filled icon; every other value shows
                // the outline icon.
                if (favorite.equals("1")) {
                    unlike.setImageResource(R.drawable.like);
                } else {
                    unlike.setImageResource(R.drawable.unlike);
                }
                rupee.setText(property_price + " Rs.  ");
                prop_name.setText(property_name);
                house_id.setText(property_reg_id);
                size.setText(property_area + "Sqr");
                location.setText(property_city);
                prop_squar.setText(property_area + "|" + property_for);
                prop_decs.setText(property_about);
                bedroo.setText(bedroom);
                bath.setText(bathroom);
                balc.setText(balcony);
                furnishing.setText(furnishi);
                bed_availibity.setText(property_bed_availability);
                floo.setText(floor);
                contact.setText(property_person + "  |  " + property_person_phone);
                // The image name from the reply is appended to the admin images path, and Picasso
                // loads it asynchronously into img.
                Picasso.with(getApplicationContext()).load("https://rooms.example/admin/images/" + property_image).into(img);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Depends on ParseTJSON having set property_reg_id and property_price, which the button wiring
     * guarantees, and on booking_date, which holds today or the last picked date. The server reply
     * goes to ParseBJSON, and errors are only logged.
     */
    public void booking() {
        String url = "https://rooms.example/api/property_booking.php";
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ParseBJSON(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("RoomDetail", String.valueOf(error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", user_id);
                params.put("property_id", property_id);
                params.put("house_id", property_reg_id);
                params.put("amount", property_price);
                // Sent in year/month/day form with no zero padding, for example year + "/7/9".
                params.put("move_in_date", booking_date);
                Log.e("RoomDetail", String.valueOf(params));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        queue.add(sr);

    }

    /**
     * Reads "Success" from the booking reply. On "1" it opens BookingDetail with property_id and
     * house_id; any other value shows a toast. A reply without "Success" only prints the stack
     * trace.
     */
    public void ParseBJSON(String response) {
        try {
            JSONObject data = new JSONObject(response);
            String success = data.getString("Success");
            if (success.equals("1")) {
                Intent i = new Intent(getApplicationContext(), BookingDetail.class);
                Bundle b = new Bundle();
                b.putString("property_id", property_id);
                // The two bundles are merged into the same Intent extras by the two putExtras
                // calls, so BookingDetail receives both keys.
                Bundle ba = new Bundle();
                ba.putString("house_id", property_reg_id);
                i.putExtras(ba);
                i.putExtras(b);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                // Finishing here removes the detail screen, so going back from BookingDetail does
                // not return to it.
                finish();

            } else {
                Toast.makeText(getApplicationContext(), "Server Not Found", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the amenities button is registered with this listener. Each click creates and shows a
     * new AmentiesDialog.
     */
    @Override
    public void onClick(View view) {
        FragmentManager fm = getFragmentManager();
        AmentiesDialog amentiesDialog = new AmentiesDialog();

        // Retaining the instance keeps the fragment object across configuration changes instead of
        // recreating it.
        amentiesDialog.setRetainInstance(true);

        amentiesDialog.show(fm, "fragment_name");

    }

    /**
     * Reads user_id and property_id from the activity it is attached to. The class is static, so a
     * retained dialog follows the new activity after a rotation and can be re-instantiated.
     */
    public static class AmentiesDialog extends DialogFragment {
        /**
         * Filled by onCreateView, so they must be set before the amenities reply reaches this
         * dialog's ParseTJSON.
         */
        ImageButton can;
        TextView txt, txt_soc;

        /**
         * Inflates the layout and assigns the text views and cancel button before send_amen starts
         * the request, because the response handler writes into txt and txt_soc.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_amenties_dialog, container, false);
            txt = (TextView) v.findViewById(R.id.txt);
            txt_soc = (TextView) v.findViewById(R.id.txt_soc);
            can = (ImageButton) v.findViewById(R.id.can);
            can.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            send_amen();
            return v;
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        public void send_amen() {
            // Requires the dialog to be attached to a RoomDetailActivity: the cast supplies the
            // user id, the property id and the shared queue.
            final RoomDetailActivity room = (RoomDetailActivity) getActivity();
            String url = "https://rooms.example/api/get_amenities.php";
            StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // This resolves to the dialog's own ParseTJSON, which reads amenities, not the
                    // activity's property parser.
                    ParseTJSON(response);
                }
            }, new Response.ErrorListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.v("RoomDetail", String.valueOf(error));
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("id", room.user_id);
                    params.put("property_id", room.property_id);
                    Log.e("RoomDetail", String.valueOf(params));
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/x-www-form-urlencoded");
                    return params;
                }
            };
            room.queue.add(sr);
        }

        /**
         * Reads "property_amenities" and "society_amenities" from each "post" entry into the two
         * text views, so the last entry's text remains. JSON errors leave the texts unchanged.
         */
        public void ParseTJSON(String json) {
            try {
                JSONObject js = new JSONObject(json);
                JSONArray jsonArray = js.getJSONArray("post");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String property_amen = jsonObject.getString("property_amenities");
                    String society_amen = jsonObject.getString("society_amenities");
                    txt.setText(property_amen);
                    txt_soc.setText(society_amen);
                }
            } catch (JSONException e) {

            }
        }


    }

    /**
     * Posts the user id and property id to the favorite endpoint and lets the reply choose the
     * icon: "Success" of "1" shows the filled heart, and any other value shows the outline. A JSON
     * error leaves the icon as it was.
     */
    public void send_fav() {
        String url = "https://rooms.example/api/favorite.php";
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject data = new JSONObject(response);
                    String success = data.getString("Success");
                    if (success.equals("1")) {
                        unlike.setImageResource(R.drawable.like);
                    } else {
                        unlike.setImageResource(R.drawable.unlike);
                    }
                } catch (JSONException e) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.v("RoomDetail", String.valueOf(error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", user_id);
                params.put("property_id", property_id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        queue.add(sr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatcher threads, so queued requests, including any added
        // by AmentiesDialog, are no longer sent once the activity is destroyed.
        queue.stop();
    }
}
