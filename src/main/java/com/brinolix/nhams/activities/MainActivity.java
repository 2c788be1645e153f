/*
 * Hosts two fragments from the layout, a business page and a personal page, and switches between
 * them with a two-button radio group. Both fragments are looked up by id once in onCreate; the
 * business page starts visible and the personal page hidden. Each radio change begins a new
 * transaction that hides both fragments and shows the chosen one.
 */
package com.brinolix.nhams.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinolix.nhams.R;

public class MainActivity extends FragmentActivity {

    private Context mContext;

    // 业务页、我的页
    private RadioGroup radioGroup;
    private RadioButton businessButton, personalButton;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Index 0 holds the business fragment and index 1 the personal fragment; the switch below
     * relies on this order.
     */
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        mContext = this;

        fragmentManager = getSupportFragmentManager();
        fragments = new Fragment[2];
        fragments[0] = fragmentManager.findFragmentById(R.id.main_fragement_business);
        fragments[1] = fragmentManager.findFragmentById(R.id.main_fragement_personal);
        // The first transaction hides the personal page so only the business page shows at launch.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(fragments[1]);
        fragmentTransaction.show(fragments[0]);
        fragmentTransaction.commit();

        setFragmentIndicator();
    }

    private void setFragmentIndicator() {
        radioGroup = (RadioGroup) findViewById(R.id.main_radio_group);
        businessButton = (RadioButton) findViewById(R.id.main_button_business);
        personalButton = (RadioButton) findViewById(R.id.main_button_personal);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A fresh transaction is begun each time, since a committed transaction can't be
                // used again.
                fragmentTransaction = fragmentManager.beginTransaction();
                // Hiding both first means exactly one page is visible after the matching show.
                fragmentTransaction.hide(fragments[0]).hide(fragments[1]);
                // An id matching neither button leaves this transaction uncommitted, so no change
                // is applied.
                switch (checkedId) {
                    case R.id.main_button_business:
                        fragmentTransaction.show(fragments[0]).commit();
                        break;
                    case R.id.main_button_personal:
                        fragmentTransaction.show(fragments[1]).commit();
                        break;
                }
            }
        });
    }

}
