package com.zenvodex.a4wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.CheckBox;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FoodPreferenceTest {

    static FragmentTabHost tabs(FoodPreference food) {
        return (FragmentTabHost) food.findViewById(android.R.id.tabhost);
    }

    static List<String> listed(FoodPreference food, List<String> expected) {
        View rec = food.findViewById(R.id.rec);
        Steps.waitFor(() -> Steps.column(rec, R.id.text).equals(expected));
        return expected;
    }

    @Test
    public void threeTabsAndEachMenuButtonListsItsOwnType() {
        Steps.signUp();
        FoodPreference food = Robolectric.setupActivity(FoodPreference.class);
        for (String tab : new String[] {"Menu", "Services", "Subscribe"}) {
            assertEquals(tab, shadowOf(shadowOf(tabs(food)).getSpecByTag(tab)).getIndicatorLabel());
        }

        int[] buttons = {R.id.veg, R.id.non_veg, R.id.veg_special, R.id.non_veg_special};
        String[][] items = {{"Dal Tadka", "Paneer Butter Masala"}, {"Chicken Curry", "Egg Bhurji"},
                {"Veg Biryani", "Malai Kofta"}, {"Mutton Rogan Josh", "Fish Fry"}};
        for (int i = 0; i < buttons.length; i++) {
            food.findViewById(buttons[i]).performClick();
            listed(food, Arrays.asList(items[i]));
        }
    }

    @Test
    public void servicesListIdAndName() {
        Steps.signUp();
        FoodPreference food = Robolectric.setupActivity(FoodPreference.class);
        tabs(food).setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        listed(food, Arrays.asList("1  Breakfast", "2  Lunch", "3  Dinner"));
    }

    @Test
    public void subscribePostsThePlanAndTheFormThenOpensDashBoard() {
        Steps.signUp();
        FoodPreference food = Robolectric.setupActivity(FoodPreference.class);
        tabs(food).setCurrentTab(2);
        ShadowLooper.idleMainLooper();
        View form = food.getWindow().getDecorView();
        CheckBox pureVeg = (CheckBox) form.findViewById(R.id.pure_veg);
        pureVeg.setChecked(true);
        ((CheckBox) form.findViewById(R.id.non_veg)).setChecked(true);
        assertFalse(pureVeg.isChecked());
        Steps.type(form, R.id.name, "Asha");
        Steps.type(form, R.id.add, "12 Lajpat Nagar");
        Steps.type(form, R.id.house_num, "4B");
        Steps.type(form, R.id.contact, "9810000009");
        form.findViewById(R.id.btn).performClick();

        Steps.waitFor(Steps::startedAny);
        assertEquals(DashBoard.class, Steps.started());
    }
}
