/*
 * Sends a Facebook sign-in to the server on a background thread. The constructor copies the id,
 * name, email and token out of a list. doInBackground puts them into a JSON object, POSTs it and
 * reads the whole reply as text. logReply logs that text and returns it as the task result, and an
 * IOException or an empty body gives null instead.
 */
package com.zenvodex.a4wall;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookRegister extends AsyncTask <ArrayList<String>,Void,String>
{

    Context context;
    ArrayList<String> data ;
    String JsonData;
    public static final String DEFAULT = "N/A";


    /**
     * Items 0 to 3 must be the id, name, email and token, in that order; a list with fewer than
     * four items throws IndexOutOfBoundsException here.
     */
    public FacebookRegister(Context appContext, ArrayList<String> data) {

        context = appContext;
        this.data = data;
        id=data.get(0);
        name=data.get(1);
        email=data.get(2);
        token=data.get(3);

    }



    String id;
    String name;
    String email;

    String provider;
    String token;
    String sessionid;




    @Override
    protected String doInBackground(ArrayList<String>... params) {
        JSONObject post = new JSONObject();
        try {

            post.put("facebook_id",  id);
            post.put("facebook_username", name);
            post.put("facebook_email", email);
            post.put("facebook_token", token);

            // The JSON text is kept in JsonData so it can be written as the request body below.
            JsonData = String.valueOf(post);
            Log.d("Json data", JsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        try {


            URL url = new URL("https://webstudio.example/admin/login_with_facebook.php");

            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setDoOutput(true);

            // setDoOutput(true) lets the connection carry a body; the body is UTF-8 JSON but no
            // Content-Type header is set.
            Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
            writer.write(JsonData);
            writer.close();

            // For an HTTP error status, getInputStream throws an IOException; the outer catch logs
            // it and the method returns null.
            InputStream inputstream = urlConnection.getInputStream();
            StringBuffer buffer = new StringBuffer();
            if (inputstream == null) {
                return null;
            }

            reader = new BufferedReader(new InputStreamReader(inputstream));
            String inputline;
            while ((inputline = reader.readLine()) != null) {
                // readLine strips line endings, so each one is added back; for example, a two-line
                // reply "a" and "b" becomes "a\nb\n".
                buffer.append(inputline + "\n");
            }
            // An empty body is reported as null rather than as an empty string.
            if (buffer.length() == 0)
                return null;

            String JSONRESPONSE = buffer.toString();
            Log.d("My data",JSONRESPONSE);


            try {

                return logReply(JSONRESPONSE);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            // Runs on every path, including the early returns, so the connection is always
            // disconnected and any open reader closed.
            if (urlConnection != null)
                urlConnection.disconnect();
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    Log.e("TAG", "error closing ", e);
                }

            }
        }
        return null;
    }

    private String logReply(String reply) {

        Log.d("Res",reply);

        return reply;

    }
}
