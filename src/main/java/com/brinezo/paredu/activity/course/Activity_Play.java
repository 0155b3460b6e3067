/*
 * Shows the play layout, binds its views with ButterKnife and keeps the launching intent's extras;
 * any setup exception is logged under TAG and the activity closes.
 */
package com.brinezo.paredu.activity.course;

import android.os.Bundle;
import android.util.Log;

import butterknife.ButterKnife;

import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;

public class Activity_Play extends Activity_Base {

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        try {
            ButterKnife.bind(this);

            initIntentValue();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            finish();
        }
    }

    private void initIntentValue() {
        // getExtras returns null when the intent carries no extras, so bundle may be null.
        bundle = getIntent().getExtras();
    }
}
