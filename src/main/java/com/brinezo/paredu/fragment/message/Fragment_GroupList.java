/*
 * Shows the fragment_grouplist layout inside Activity_MainPage and handles taps on its people icon
 * through ButterKnife-bound fields and click methods. onCreate captures the host activity before
 * onCreateView inflates and binds the layout, so the error path there can close that activity.
 */
package com.brinezo.paredu.fragment.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.common.CommonMethod;
import com.yuntongxun.ecsdk.ECDevice;

public class Fragment_GroupList extends Fragment
{
    @Bind (R.id.ImageView_Message_People)
    ImageView ImageView_Message_People;

    private Activity_MainPage context;//MainActivity对象
    private View view_fragment;//当前视图对象

    @Override
    public void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Requires Activity_MainPage as host; any other activity makes this cast throw
        // ClassCastException.
        context = (Activity_MainPage) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
    {
        view_fragment = inflater.inflate( R.layout.fragment_grouplist , container , false );
        //绑定控件
        try
        {
            ButterKnife.bind( this , view_fragment );
        }
        catch ( Exception ex )
        {
            Logger.e( ex , "onCreateView_failed." );
            // A binding failure closes the whole host activity, yet the inflated view is still
            // returned below.
            context.finish();
        }

        return view_fragment;
    }


    /*************************************************** ButterKnife Click List *****************************************/


    /**
     * 点击了好友列表图标
     */
    @OnClick (R.id.ImageView_Message_People)
    void ImageViewOpenAddressListOnClick ( )
    {
        // Taps are dropped when CommonMethod reports a rapid repeat click or when the ECDevice SDK
        // is not initialized.
        if ( CommonMethod.isFastDoubleClick() ) return;
        if ( ! ECDevice.isInitialized() ) return;
    }
}
