/*
 * Builds a filter screen where each control saves its choice as soon as it is used. Each choice
 * goes into its own SharedPreferences file, under a key with the same name as the file: the price
 * range goes to "Min" and "Max", the bedroom count to "BHK", and booking type, furnishing and
 * tenant type to "Booking_Type", "Fur_Type" and "Tenate_Type". All wiring happens in onCreate,
 * which looks up every view and gives it a listener that commits a value and restyles its group so
 * one option looks selected. The save action writes none of the filters; it empties "Sort", writes
 * a marker into "aafi", opens DashBoard and finishes. Nothing here reads the stored values back,
 * so the widgets start from the layout's state even when earlier choices are still stored.
 */
package com.zenvodex.a4wall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * View references and the bedroom counter are fields so that the anonymous listeners created in
 * onCreate can still reach them after onCreate returns.
 */
public class FilterActivity extends AppCompatActivity {

    RangeSeekBar seek;
    /**
     * Clickable rows: minus and plus step the bedroom counter alongside the two image buttons, and
     * the rest pick a furnishing or tenant option.
     */
    LinearLayout minus, semi_funished, un_furnished, family, boys, girl, plus, furnished;
    TextView text_bhk, text_family, text_boy, text_girl, semi_funished_text, un_furnished_text, save, text_furnished;
    ImageView semi_funished_img, un_furnished_img, img_furnished, boy_img, img_family, img_girl;
    TextView max_val, min_val;
    ImageButton minus_button, plus_button;
    /**
     * Bedroom counter shared by all four plus and minus handlers; 0 shows "All", 1 to 3 show
     * "<n>BHK". Each handler keeps it between 0 and 3.
     */
    int count = 0;
    RadioGroup grp_h;
    /**
     * room and pg work as a two-way toggle for the booking type; their handlers restyle both
     * buttons on each tap.
     */
    Button room, pg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below; otherwise those lookups
        // return null and the listener setup fails.
        setContentView(R.layout.activity_filter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // Leaving this way skips the save action, so "Sort" keeps its contents and DashBoard is
        // not restarted, but every filter tapped so far is already committed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        room = (Button) findViewById(R.id.room);
        pg = (Button) findViewById(R.id.pg);

        img_girl = (ImageView) findViewById(R.id.img_girl);
        boy_img = (ImageView) findViewById(R.id.boy_img);
        img_family = (ImageView) findViewById(R.id.img_family);

        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The DashBoard intent is built first but started only after both preference
                // writes below have committed.
                Intent i = new Intent(getApplicationContext(), DashBoard.class);
                SharedPreferences sort = getSharedPreferences("Sort", MODE_PRIVATE);
                final SharedPreferences.Editor sortEditor = sort.edit();
                // clear() removes every key in the "Sort" file, not just one. commit() applies the
                // change and writes it to disk before returning, so DashBoard starts against an
                // empty file.
                sortEditor.clear();
                sortEditor.commit();

                SharedPreferences sharedPrences = getSharedPreferences("aafi", MODE_PRIVATE);
                SharedPreferences.Editor edi = sharedPrences.edit();
                // The stored value is a fixed string, so its presence is the only thing it can
                // signal; this class never removes it.
                edi.putString("aafi", "aafi");
                edi.commit();

                startActivity(i);
                // finish() takes this screen off the back stack, so backing out of DashBoard does
                // not return to the filters.
                finish();
            }
        });

        RangeSeekBar<Integer> rangeSeekBar = new RangeSeekBar<Integer>(this);
        rangeSeekBar.setSelectedMinValue(1000);
        seek = (RangeSeekBar) findViewById(R.id.seek);
        seek.setTextAboveThumbsColorResource(android.R.color.holo_blue_bright);
        // The callback delivers the thumb values as Object. String.valueOf turns them into text,
        // so a minimum of 1000 is stored as "1000".
        seek.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Object minValue, Object maxValue) {
                // Min and Max live in two separate files, each named after its key, so clearing
                // one file leaves the other bound in place.
                SharedPreferences sharedPrences = getSharedPreferences("Min", MODE_PRIVATE);
                SharedPreferences.Editor edi = sharedPrences.edit();
                edi.putString("Min", String.valueOf(minValue));
                // commit() is synchronous and its boolean result is ignored here, as in every
                // other write in this class.
                edi.commit();

                SharedPreferences max = getSharedPreferences("Max", MODE_PRIVATE);
                SharedPreferences.Editor maxEditor = max.edit();
                maxEditor.putString("Max", String.valueOf(maxValue));
                maxEditor.commit();
            }
        });


        text_bhk = (TextView) findViewById(R.id.text_bhk);
        text_family = (TextView) findViewById(R.id.text_family);
        text_boy = (TextView) findViewById(R.id.text_boy);
        text_girl = (TextView) findViewById(R.id.text_girl);
        semi_funished_text = (TextView) findViewById(R.id.semi_funished_text);
        un_furnished_text = (TextView) findViewById(R.id.un_furnished_text);
        text_furnished = (TextView) findViewById(R.id.text_furnished);

        semi_funished_img = (ImageView) findViewById(R.id.semi_funished_img);
        un_furnished_img = (ImageView) findViewById(R.id.un_furnished_img);
        img_furnished = (ImageView) findViewById(R.id.img_furnished);


        // The two image buttons carry the enabled and disabled styling for the counter; the minus
        // and plus rows only step it.
        minus_button = (ImageButton) findViewById(R.id.minus_button);
        plus_button = (ImageButton) findViewById(R.id.plus_button);
        family = (LinearLayout) findViewById(R.id.family);
        boys = (LinearLayout) findViewById(R.id.boys);
        girl = (LinearLayout) findViewById(R.id.girl);
        minus = (LinearLayout) findViewById(R.id.minus);


        // Only this handler disables the minus controls at 0; every step down re-enables plus. The
        // minus layout handler below changes no enabled state.
        minus_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter steps down with a floor of 0. For example, 2 becomes 1, and 0 stays
                // 0 because max(-1, 0) = 0.
                count = Math.max(count - 1, 0);
                // Any step down leaves room to go up again, so the plus button and row are enabled
                // and the button gets icon_blue, its enabled drawable.
                plus_button.setEnabled(true);
                plus.setEnabled(true);
                plus_button.setBackgroundResource(R.drawable.icon_blue);


                // Every branch sets the label and stores the count as text in "BHK". At 0 the
                // label reads "All" while the stored value is "0".
                if (count == 0) {


                    // At the floor the minus controls turn off, and the button switches to
                    // minus_icon; minus_icon_blue is the drawable used while it is enabled.
                    minus_button.setEnabled(false);
                    minus.setEnabled(false);
                    plus_button.setBackgroundResource(R.drawable.icon_blue);
                    minus_button.setBackgroundResource(R.drawable.minus_icon);
                    plus_button.setEnabled(true);
                    plus.setEnabled(true);

                    text_bhk.setText("All");

                    // Each branch rebuilds the editor and commits on its own, so the stored value
                    // always matches the label set in the same branch.
                    SharedPreferences sharedPrences = getSharedPreferences("BHK", MODE_PRIVATE);
                    SharedPreferences.Editor edi = sharedPrences.edit();
                    edi.putString("BHK", String.valueOf(count));
                    edi.commit();


                } else if (count == 1) {

                    // The label is the count followed directly by "BHK" with no space, for example
                    // "1BHK".
                    text_bhk.setText(String.valueOf(count) + "BHK");
                    SharedPreferences sharedPrences = getSharedPreferences("BHK", MODE_PRIVATE);
                    SharedPreferences.Editor edi = sharedPrences.edit();
                    edi.putString("BHK", String.valueOf(count));
                    edi.commit();
                } else if (count == 2) {
                    SharedPreferences sharedPrences = getSharedPreferences("BHK", MODE_PRIVATE);
                    SharedPreferences.Editor edi = sharedPrences.edit();
                    edi.putString("BHK", String.valueOf(count));
                    edi.commit();
                    text_bhk.setText(String.valueOf(count) + "BHK");
                } else if (count == 3) {
                    SharedPreferences sharedPrences = getSharedPreferences("BHK", MODE_PRIVATE);
                    SharedPreferences.Editor edi = sharedPrences.edit();
                    edi.putString("BHK", String.valueOf(count));
                    edi.commit();
                    text_bhk.setText(String.valueOf(count) + "BHK");
                }


            }
        });

        // Mirror of the minus handler: at count 3 it disables plus; every step up re-enables minus.
        plus_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The counter steps up with a ceiling of 3. From 2 it becomes 3, and from 3 it
                // stays 3 because min(4, 3) = 3.
                count = Math.min(count + 1, 3);
                minus_button.setEnabled(true);
                minus.setEnabled(true);
                minus_button.setBackgroundResource(R.drawable.minus_icon_blue);

                if (count == 0) {


                    text_bhk.setText("All");
                    SharedPreferences sharedPrences = getSharedPreferences("BHK", MODE_PRIVATE);
                    SharedPreferences.Editor edi = sharedPrences.edit();
                    edi.putString("BHK", String.valueOf(count));
                    edi.commit();


                } else if (count == 1) {

                    text_bhk.setText(String.valueOf(count) + "BHK");
                    SharedPreferences sharedPrences = getSharedPreferences("BHK", MODE_PRIVATE);
                    SharedPreferences.Editor edi = sharedPrences.edit();
                    edi.putString("BHK", String.valueOf(count));
                    edi.commit();
                } else if (count == 2) {
                    SharedPreferences sharedPrences = getSharedPreferences("BHK", MODE_PRIVATE);
                    SharedPreferences.Editor edi = sharedPrences.edit();
                    edi.putString("BHK", String.valueOf(count));
                    edi.commit();
                    text_bhk.setText(String.valueOf(count) + "BHK");
                } else if (count == 3) {
                    SharedPreferences sharedPrences = getSharedPreferences("BHK", MODE_PRIVATE);
                    SharedPreferences.Editor edi = sharedPrences.edit();
                    edi.putString("BHK", String.valueOf(count));
                    edi.commit();
                    text_bhk.setText(String.valueOf(count) + "BHK");

                    // plus_icon is the drawable paired with the disabled plus state; icon_blue,
                    // set by minus_button, is its enabled form.
                    plus_button.setEnabled(false);
                    plus.setEnabled(false);
                    minus_button.setEnabled(true);
                    minus.setEnabled(true);
                    plus_button.setBackgroundResource(R.drawable.plus_icon);
                    minus_button.setBackgroundResource(R.drawable.minus_icon_blue);


                }

            }
        });

        // A disabled view delivers no clicks, so this handler runs only while the row is enabled.
        // minus_button turns the row off at 0, and plus_button turns it back on with any step up.
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same floor as minus_button: from 1 the result is 0, the label becomes "All"
                // and "0" is stored.
                count = Math.max(count - 1, 0);

                if (count == 0) {
                    text_bhk.setText("All");
                    SharedPreferences sharedPrences = getSharedPreferences("BHK", MODE_PRIVATE);
                    SharedPreferences.Editor edi = sharedPrences.edit();
                    edi.putString("BHK", String.valueOf(count));
                    edi.commit();


                } else if (count == 1) {

                    text_bhk.setText(String.valueOf(count) + "BHK");
                    SharedPreferences sharedPrences = getSharedPreferences("BHK", MODE_PRIVATE);
                    SharedPreferences.Editor edi = sharedPrences.edit();
                    edi.putString("BHK", String.valueOf(count));
                    edi.commit();
                } else if (count == 2) {
                    text_bhk.setText(String.valueOf(count) + "BHK");
                    SharedPreferences sharedPrences = getSharedPreferences("BHK", MODE_PRIVATE);
                    SharedPreferences.Editor edi = sharedPrences.edit();
                    edi.putString("BHK", String.valueOf(count));
                    edi.commit();
                } else if (count == 3) {
                    text_bhk.setText(String.valueOf(count) + "BHK");
                    SharedPreferences sharedPrences = getSharedPreferences("BHK", MODE_PRIVATE);
                    SharedPreferences.Editor edi = sharedPrences.edit();
                    edi.putString("BHK", String.valueOf(count));
                    edi.commit();
                }
            }
        });


        // This row is looked up after handlers that use plus were registered. That works because
        // those handlers run only on clicks, which come after onCreate has assigned it.
        plus = (LinearLayout) findViewById(R.id.plus);
        // Like the minus row, this handler changes no enabled state or icon. plus_button turns the
        // row off at 3, and minus_button turns it back on.
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same ceiling as plus_button, so both paths keep the counter and the stored
                // "BHK" value within 0 to 3. For example, a tap at 1 stores "2".
                count = Math.min(count + 1, 3);

                if (count == 0) {
                    text_bhk.setText("All");
                    SharedPreferences sharedPrences = getSharedPreferences("BHK", MODE_PRIVATE);
                    SharedPreferences.Editor edi = sharedPrences.edit();
                    edi.putString("BHK", String.valueOf(count));
                    edi.commit();


                } else if (count == 1) {

                    text_bhk.setText(String.valueOf(count) + "BHK");

                    SharedPreferences sharedPrences = getSharedPreferences("BHK", MODE_PRIVATE);
                    SharedPreferences.Editor edi = sharedPrences.edit();
                    edi.putString("BHK", String.valueOf(count));
                    edi.commit();
                } else if (count == 2) {
                    text_bhk.setText(String.valueOf(count) + "BHK");
                    SharedPreferences sharedPrences = getSharedPreferences("BHK", MODE_PRIVATE);
                    SharedPreferences.Editor edi = sharedPrences.edit();
                    edi.putString("BHK", String.valueOf(count));
                    edi.commit();
                } else if (count == 3) {
                    text_bhk.setText(String.valueOf(count) + "BHK");
                    SharedPreferences sharedPrences = getSharedPreferences("BHK", MODE_PRIVATE);
                    SharedPreferences.Editor edi = sharedPrences.edit();
                    edi.putString("BHK", String.valueOf(count));
                    edi.commit();
                }

            }
        });

        semi_funished = (LinearLayout) findViewById(R.id.semi_funished);
        un_furnished = (LinearLayout) findViewById(R.id.un_furnished);
        furnished = (LinearLayout) findViewById(R.id.furnished);


        // Booking type is stored as a code: "1" for this button and "2" for pg. Code that reads it
        // must compare against these exact strings.
        room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                SharedPreferences sharedPrences = getSharedPreferences("Booking_Type", MODE_PRIVATE);
                SharedPreferences.Editor edi = sharedPrences.edit();
                edi.putString("Booking_Type", "1");
                edi.commit();
                // Both buttons are restyled together so that exactly one shows the blue border
                // with white text and the other shows the plain border with grey text.
                room.setBackgroundResource(R.drawable.button_border_blue);
                room.setTextColor(getResources().getColor(R.color.white));
                pg.setBackgroundResource(R.drawable.button_border);
                pg.setTextColor(getResources().getColor(R.color.grey));
            }
        });

        pg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPrences = getSharedPreferences("Booking_Type", MODE_PRIVATE);
                SharedPreferences.Editor edi = sharedPrences.edit();
                edi.putString("Booking_Type", "2");
                edi.commit();
                room.setBackgroundResource(R.drawable.button_border);
                room.setTextColor(getResources().getColor(R.color.grey));
                pg.setBackgroundResource(R.drawable.button_border_blue);
                pg.setTextColor(getResources().getColor(R.color.white));
            }
        });


        // Furnishing is a three-way choice. Each handler stores its own value and resets the other
        // two rows to grey, so adding an option means updating all three handlers.
        semi_funished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                SharedPreferences sharedPrences = getSharedPreferences("Fur_Type", MODE_PRIVATE);
                SharedPreferences.Editor edi = sharedPrences.edit();
                // The stored values are the fixed strings "SemiFurnished", "UnFurnished" and
                // "FullFurnished", each written only by its own row.
                edi.putString("Fur_Type", "SemiFurnished");
                edi.commit();
                // Selected and unselected drawables differ by name: semi_furnished_blue against
                // semi_furnished, and furnished_blue against furnished.
                semi_funished_img.setImageResource(R.drawable.semi_furnished_blue);
                semi_funished_text.setTextColor(getResources().getColor(R.color.colorAccent));
                un_furnished_img.setImageResource(R.drawable.un_funished_grey);
                un_furnished_text.setTextColor(getResources().getColor(R.color.grey));


                img_furnished.setImageResource(R.drawable.furnished);
                text_furnished.setTextColor(getResources().getColor(R.color.grey));

            }
        });

        un_furnished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPrences = getSharedPreferences("Fur_Type", MODE_PRIVATE);
                SharedPreferences.Editor edi = sharedPrences.edit();
                edi.putString("Fur_Type", "UnFurnished");
                edi.commit();

                semi_funished_img.setImageResource(R.drawable.semi_furnished);
                semi_funished_text.setTextColor(getResources().getColor(R.color.grey));

                // This row is the opposite way round: un_funished is its selected drawable and
                // un_funished_grey its unselected one.
                un_furnished_img.setImageResource(R.drawable.un_funished);
                un_furnished_text.setTextColor(getResources().getColor(R.color.colorAccent));


                img_furnished.setImageResource(R.drawable.furnished);
                text_furnished.setTextColor(getResources().getColor(R.color.grey));

            }
        });

        furnished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                SharedPreferences sharedPrences = getSharedPreferences("Fur_Type", MODE_PRIVATE);
                SharedPreferences.Editor edi = sharedPrences.edit();
                edi.putString("Fur_Type", "FullFurnished");
                edi.commit();

                semi_funished_img.setImageResource(R.drawable.semi_furnished);
                semi_funished_text.setTextColor(getResources().getColor(R.color.grey));

                un_furnished_img.setImageResource(R.drawable.un_funished_grey);
                un_furnished_text.setTextColor(getResources().getColor(R.color.grey));


                img_furnished.setImageResource(R.drawable.furnished_blue);
                text_furnished.setTextColor(getResources().getColor(R.color.colorAccent));

            }
        });

        // Tenant type works like furnishing: the chosen row is tinted colorAccent and the other
        // two turn grey. The file and key are both named "Tenate_Type", and any reader must use
        // that exact name.
        girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                SharedPreferences sharedPrences = getSharedPreferences("Tenate_Type", MODE_PRIVATE);
                SharedPreferences.Editor edi = sharedPrences.edit();
                // The stored values include a space: "For Girls", "For Boys" and "For Family".
                edi.putString("Tenate_Type", "For Girls");
                edi.commit();

                // The female row's selected drawable is icon_female and its unselected one is
                // female_icon; the male row uses male when selected and male_icon when not.
                img_girl.setImageResource(R.drawable.icon_female);
                text_girl.setTextColor(getResources().getColor(R.color.colorAccent));

                boy_img.setImageResource(R.drawable.male_icon);
                text_boy.setTextColor(getResources().getColor(R.color.grey));


                img_family.setImageResource(R.drawable.family);
                text_family.setTextColor(getResources().getColor(R.color.grey));

            }
        });

        boys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                img_girl.setImageResource(R.drawable.female_icon);
                text_girl.setTextColor(getResources().getColor(R.color.grey));

                boy_img.setImageResource(R.drawable.male);
                text_boy.setTextColor(getResources().getColor(R.color.colorAccent));


                img_family.setImageResource(R.drawable.family);
                text_family.setTextColor(getResources().getColor(R.color.grey));

                // This handler styles before storing while the girl handler stores first. Both
                // finish within one click on the main thread, so the order has no visible effect.
                SharedPreferences sharedPrences = getSharedPreferences("Tenate_Type", MODE_PRIVATE);
                SharedPreferences.Editor edi = sharedPrences.edit();
                edi.putString("Tenate_Type", "For Boys");
                edi.commit();

            }
        });


        family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                img_girl.setImageResource(R.drawable.female_icon);
                text_girl.setTextColor(getResources().getColor(R.color.grey));

                boy_img.setImageResource(R.drawable.male_icon);
                text_boy.setTextColor(getResources().getColor(R.color.grey));


                img_family.setImageResource(R.drawable.family_blue);
                text_family.setTextColor(getResources().getColor(R.color.colorAccent));

                SharedPreferences sharedPrences = getSharedPreferences("Tenate_Type", MODE_PRIVATE);
                SharedPreferences.Editor edi = sharedPrences.edit();
                edi.putString("Tenate_Type", "For Family");
                edi.commit();
            }
        });


    }
}
