/*
 * Shows the shop screen, whose only setup is the header. Views are bound, the header gets the shop
 * title, and back closes the activity.
 */
package com.brinezo.paredu.activity.mine;

import android.os.Bundle;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.HeaderView;

public class Activity_Shop extends Activity_Base {
    @Bind(R.id.headerView_shop)
    HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // If binding or header setup throws, the error is logged and the activity finishes.
        try
        {
            ButterKnife.bind(this);
            initHeaderView();
        }catch (Exception ex)
        {
            Logger.e(ex,"onCreate_failed.");
            finish();
        }
    }


    private void initHeaderView()
    {

        headerView.setTitle(R.string.shop);
        headerView.setOnBackClickListener(new HeaderView.onClickListener() {
            @Override
            public void onClick() {

                // Back does nothing while isConnecting() is true or when CommonMethod flags a
                // rapid repeat click.
                if(isConnecting())return;
                if(CommonMethod.isFastDoubleClick())return;

                finish();
            }
        });
    }
}
