/*
 * Shows a list of property models as tappable cards. onCreateViewHolder inflates fav_item and
 * caches its child views in MyViewHolder. onBindViewHolder fills those views from the model at the
 * given position and loads the photo with Picasso. A tap on a card opens RoomDetailActivity with
 * that property's id. The list is read on every bind and on every size query, so its size must
 * match what the RecyclerView was last told.
 */
package com.zenvodex.a4wall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Binds properties (the dashboard's and the saved ones) to fav_item cards; the list passed in is
 * held by reference, not copied, so later changes to it show here after a notify call.
 */
public class AdapterDashBoard extends RecyclerView.Adapter<AdapterDashBoard.MyViewHolder> {

    /**
     * Any ModelDash subtype is accepted, which lets the favourites screen pass its FavModel list
     * straight in; the adapter only reads from it.
     */
    private ArrayList<? extends ModelDash> dataSet;
    Context context;

    int lastPosition = -1;
    /**
     * Overwritten by every onCreateViewHolder call, so it only ever points at the most recently
     * created holder.
     */
    MyViewHolder myViewHolder;

    public class MyViewHolder extends RecyclerView.ViewHolder  {


        TextView price;
        TextView property_name;
        TextView property_for;
        TextView bhk;
        TextView add;

        ImageView like;
        ImageView image;
        TextView area;

        CardView card;


        /**
         * Looks up each child view once per inflated row, so rebinding a recycled row needs no
         * further findViewById calls.
         */
        public MyViewHolder(View itemView) {
            super(itemView);


            this.price = (TextView) itemView.findViewById(R.id.price);
            this.property_name = (TextView) itemView.findViewById(R.id.property_name);
            this.property_for = (TextView) itemView.findViewById(R.id.property_for);
            this.bhk = (TextView) itemView.findViewById(R.id.bhk);
            this.add = (TextView) itemView.findViewById(R.id.add);

            this.like = (ImageView) itemView.findViewById(R.id.like);
            this.image = (ImageView) itemView.findViewById(R.id.image);


            this.card = (CardView) itemView.findViewById(R.id.card);



        }
    }

    /**
     * The resource argument is not stored; onCreateViewHolder always inflates fav_item.
     */
    public AdapterDashBoard(Context applicationContext, int resource, ArrayList<? extends ModelDash> data) {

        this.context = applicationContext;
        this.dataSet = data;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fav_item, parent, false);

        myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        // The price is shown as-is after the prefix, with no number formatting; for example,
        // "12000" becomes "RS.12000".
        holder.price.setText("RS." + dataSet.get(listPosition).getProperty_price());
        holder.property_name.setText(dataSet.get(listPosition).getProperty_name());
        holder.add.setText(dataSet.get(listPosition).getProperty_address());
        holder.property_for.setText(dataSet.get(listPosition).getProperty_for());
        holder.bhk.setText(dataSet.get(listPosition).getProperty_bhk());
        // Only the exact string "1" shows the like drawable; "0", an empty string or any other
        // value shows unlike.
        holder.like.setImageResource(dataSet.get(listPosition).getFavorite().equals("1") ? R.drawable.like : R.drawable.unlike);

        // The image field is a file name appended to a fixed base URL; Picasso loads it
        // asynchronously into the recycled ImageView.
        Picasso.with(context).load("https://listings.example/admin/images/"+dataSet.get(listPosition).getProperty_image()).into(holder.image);

        // The listener captures listPosition at bind time, so a tap reads whichever item sat at
        // that index when the row was bound.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(context,RoomDetailActivity.class);
                Bundle b = new Bundle();
                b.putString("property_id", dataSet.get(listPosition).getProperty_id());
                i.putExtras(b); //Put your id to your next Intent
                // NEW_TASK is needed because the context passed in can be the application context,
                // which cannot start an activity without this flag.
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
