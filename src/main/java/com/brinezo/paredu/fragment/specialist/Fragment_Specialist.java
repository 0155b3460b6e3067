/*
 * Shows a paged two-column grid of specialists inside Activity_MainPage, with pull-to-refresh,
 * load-more and a search entry. sendRequest_getSpecialistInfo checks the network, moves
 * currentPage and enqueues a Retrofit call through the host's request service; the callback hands
 * the response to dealWith_getSpecialistInfoBack, which builds the grid on the first response,
 * fills or extends list_specialist and stops the XRecyclerView indicators through
 * loadDataComplete. currentPage, list_specialist and the adapter are shared by these steps, and
 * each failure path of a load-more steps currentPage back so the same page is asked for again.
 */
package com.brinezo.paredu.fragment.specialist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brinezo.paredu.R;
import com.brinezo.paredu.activity.Activity_MainPage;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistDetail;
import com.brinezo.paredu.activity.specialist.Activity_SpecialistSearch;
import com.brinezo.paredu.adapter.Adapter_RecyclerView_Specialist;
import com.brinezo.paredu.adapter.OnRecyclerViewItemClickListener;
import com.brinezo.paredu.bean.SpecialistInfo;
import com.brinezo.paredu.bean.json.Response_Specialist_List;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Specialist extends Fragment
{
    /**
     * Bound in onCreateView; it gets its layout manager, adapter and loading listener only in
     * initRecyclerView.
     */
    @Bind (R.id.recyclerView_fragment_specialist_specialistList)
    XRecyclerView recyclerView_specialistList;

    @Bind (R.id.imageView_fragment_specialist_noData)
    ImageView imageView_nodata;

    private Activity_MainPage context;//MainActivity对象
    private View view_fragment;//当前视图对象

    /**
     * Null until the first response arrives; dealWith_getSpecialistInfoBack checks this so the
     * grid is built once.
     */
    private Adapter_RecyclerView_Specialist adapter;//适配器对象

    /**
     * Sent as the page size with every request, together with currentPage.
     */
    private int pageSize = 10;//每次获取的信息量
    /**
     * Page number last requested, starting at 1: a refresh sets it to 1, a load-more increments it
     * before the call, and a failed load-more decrements it again.
     */
    private int currentPage = 1;//当前页数

    /**
     * Backing data for the grid: a refresh clears it before adding the new page, a load-more
     * appends, and item clicks read the specialist's user id from it by position.
     */
    private List <SpecialistInfo> list_specialist = new ArrayList <SpecialistInfo>();//热门专家信息

    @Override
    public void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Host must be Activity_MainPage; the cast throws ClassCastException otherwise, and later
        // calls use its progress bar, busy flag and request service.
        context = (Activity_MainPage) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState )
    {
        view_fragment = inflater.inflate( R.layout.fragment_specialist , container , false );

        //绑定控件
        try
        {
            // The first request runs right after binding with isFirstTime true; the adapter and
            // refresh/load-more listeners are set up once that request gets a response.
            ButterKnife.bind( this , view_fragment );

            //获取专家信息
            sendRequest_getSpecialistInfo( true , 0 );
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
            // Failing to bind or to start the first request closes the host activity.
            context.finish();
        }

        return view_fragment;
    }

    /********************************************** ButterKnife Click List **********************************************/

    /**
     * 点击了搜索按钮
     */
    @OnClick (R.id.linearLayout_fragment_specialist_search)
    void onLayout_seacherClicked ( View view )
    {
        // Rapid repeat taps are ignored so the search screen is not opened twice.
        if ( CommonMethod.isFastDoubleClick() ) return;

        IntentUtil.startActivity( context , Activity_SpecialistSearch.class );
    }

    /************************************************************* 其他函数 *************************************************************/


    /**
     * 装配适配器
     */
    private void initRecyclerView ( )
    {
        //初始化布局管理器
        recyclerView_specialistList.setLayoutManager( new GridLayoutManager( context , 2 , GridLayoutManager.VERTICAL , false ) );
        //设置动画效果
        recyclerView_specialistList.setItemAnimator( new DefaultItemAnimator() );
        //初始化适配器
        adapter = new Adapter_RecyclerView_Specialist( context , list_specialist );
        //设置适配器点击监听
        adapter.setOnItemClickListener( new OnRecyclerViewItemClickListener()
        {
            @Override
            public void onItemClick ( View view , final int position )
            {
                // Drops a rapid second tap so the detail screen opens once.
                if ( CommonMethod.isFastDoubleClick() ) return;

                // Opens the detail screen with the tapped specialist's user id under the expertId
                // extra, read from list_specialist at the given position.
                IntentUtil.startActivityWithOperation( context , Activity_SpecialistDetail.class , new IntentUtil.IntentOperation()
                {

                    @Override
                    public void operate ( Intent intent )
                    {
                        //专家id
                        intent.putExtra( "expertId" , list_specialist.get( position ).getUserId() );
                    }
                } );
            }
        } );
        //装配适配器
        recyclerView_specialistList.setAdapter( adapter );
        //设置上啦下拉属性
        recyclerView_specialistList.setArrowImageView( R.drawable.arrow_drop );
        recyclerView_specialistList.setRefreshProgressStyle( 25 );
        recyclerView_specialistList.setLaodingMoreProgressStyle( 25 );
        //设置RecyclerView的监听
        recyclerView_specialistList.setLoadingListener( new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh ( )
            {
                currentPage = 1;
                sendRequest_getSpecialistInfo( false , 0 );
            }

            @Override
            public void onLoadMore ( )
            {
                // forWhat 1 makes the request advance currentPage and append the results to the
                // list.
                sendRequest_getSpecialistInfo( false , 1 );
            }
        } );
    }

    /**
     * 数据加载完成
     */
    private void loadDataComplete ( int forWhat )
    {
        // 0 stops the refresh indicator, 1 stops the load-more indicator, and any other value
        // changes nothing.
        if ( forWhat == 0 )
        {
            recyclerView_specialistList.refreshComplete();
        }
        else if ( forWhat == 1 )
        {
            recyclerView_specialistList.loadMoreComplete();
        }
    }


    /**
     * 获取专家信息
     *
     * @param isFirstTime true为第一次，false为刷新/加载
     * @param forWhat     0为刷新，1为加载
     */
    private void sendRequest_getSpecialistInfo ( final boolean isFirstTime , final int forWhat )
    {
        //判断网络连接
        if ( ! NetworkUtils.isConnected( context ) )
        {
            // Without a network currentPage is left unchanged and the running indicator is
            // stopped; on the first load no adapter or loading listener exists yet, since those
            // are set up only from a response.
            loadDataComplete( forWhat );
            CommonMethod.showSnackBar_noNetWork( context , R.id.coordinatorLayout_main_snackBarSpace );
            return;
        }
        // Marks the host as busy until onResponse or onFailure clears the flag.
        context.setConnecting( true );//设置当前正在请求连接
        // Only the initial load shows the blocking progress bar; refreshes and load-more use the
        // list's own indicators.
        if ( isFirstTime ) context.showProgressBar( getResources().getString( R.string.gettingInfo ) );

        //判断刷新还是加载
        if ( forWhat == 0 ) currentPage = 1;
        else currentPage ++;

        //设置参数
        Call <Response_Specialist_List> call_getSpecialistInfo = context.getRequestService().getSpecialists_list( null , null , currentPage , pageSize );

        // Example: after the first page, a load-more moves currentPage from 1 to 2 and requests
        // page 2 with size 10; if it fails, currentPage drops back to 1, and the retry action
        // increments it to 2 again.
        call_getSpecialistInfo.enqueue( new Callback <Response_Specialist_List>()
        {
            @Override
            public void onResponse ( Call <Response_Specialist_List> call , Response <Response_Specialist_List> response )
            {
                //取消弹出框
                context.hideProgressBar();
                // The busy flag is cleared and the progress bar hidden on every response, even one
                // with an HTTP error status.
                context.setConnecting( false );
                dealWith_getSpecialistInfoBack( response , isFirstTime , forWhat );
            }

            @Override
            public void onFailure ( Call <Response_Specialist_List> call , Throwable t )
            {
                loadDataComplete( forWhat );
                // Undoes this call's increment so the next load-more asks for the same page.
                if ( forWhat == 1 ) currentPage --;
                context.hideProgressBar();
                context.setConnecting( false );
                // The retry reissues the call with the same arguments, so a failed first load
                // shows the progress bar again.
                CommonMethod.showSnackBar_noServiceWork( context , R.id.coordinatorLayout_main_snackBarSpace , new View.OnClickListener ()
                {
                    @Override
                    public void onClick ( View v )
                    {
                        sendRequest_getSpecialistInfo( isFirstTime , forWhat );
                    }
                } );
            }
        } );
    }

    /**
     * 处理获取专家服务回调
     *
     * @param response    响应体
     * @param isFirstTime true为第一次，false为刷新/加载
     * @param forWhat     0为刷新，1为加载
     */
    private void dealWith_getSpecialistInfoBack ( Response <Response_Specialist_List> response , final boolean isFirstTime , final int forWhat )
    {
        // HTTP failure offers a retry, a missing or unsuccessful body shows a failed-info
        // snackbar, and success updates the list.
        //装配适配器
        if ( isFirstTime && adapter == null ) initRecyclerView();

        // isSuccessful reflects the HTTP status only; the body's own isSuccess flag is checked
        // next.
        if ( response.isSuccessful() )
        {
            if ( response.body() != null && response.body().isSuccess() )
            {
                //加载列表信息
                
                //刷新情况直接清空，加载情况直接添加
                if ( forWhat == 0 ) list_specialist.clear();
                // Example: a refresh returning 10 specialists followed by a load-more returning 4
                // leaves 14 in the list; the next refresh clears it back to a single page.
                list_specialist.addAll( response.body().getData() );
                // adapter is set up above on the first response and holds this same list.
                if ( adapter != null ) adapter.notifyDataSetChanged();

                //判断是否为空值
                if ( CheckEmptyUtils.isEmpty( list_specialist ) )
                {
                    // An empty result shows the no-data image; the list stays visible so it can
                    // still be pulled to refresh.
                    imageView_nodata.setVisibility( View.VISIBLE );
                    recyclerView_specialistList.setVisibility( View.VISIBLE );

                    // The indicator is stopped here because this path returns before the shared
                    // call at the end.
                    loadDataComplete( forWhat );
                    return;
                }
                else
                {
                    imageView_nodata.setVisibility( View.GONE );
                    recyclerView_specialistList.setVisibility( View.VISIBLE );
                }

                //装配适配器
                if ( isFirstTime )
                {
                    // The adapter was set up above.
                    // A first-load success returns before loadDataComplete, since no refresh or
                    // load-more indicator is running then.
                    return;
                }
            }
            else
            {
                // The page was not delivered, so a load-more gives back its page number.
                if ( forWhat == 1 ) currentPage --;
                CommonMethod.showSnackBar_getInfoFailed( context , R.id.coordinatorLayout_main_snackBarSpace );
            }
        }
        else
        {
            // Same rollback as above, before offering a retry that repeats this request with its
            // original arguments.
            if ( forWhat == 1 ) currentPage --;
            CommonMethod.showSnackBar_noServiceWork( context , R.id.coordinatorLayout_main_snackBarSpace , new
                    View.OnClickListener()
                    {
                        @Override
                        public void onClick ( View v )
                        {
                            sendRequest_getSpecialistInfo( isFirstTime , forWhat );
                        }
                    } );
        }

        // Reached after a successful refresh or load-more that has data and after every failed
        // response, the first load included, to stop the matching indicator.
        loadDataComplete( forWhat );
    }
}
