/*
 * Search screen where the user either types text and presses the keyboard's search key, or taps a
 * saved tag. doSearch opens the result screen with that text, stores the text as a Tag row if no
 * row has that name yet, and reloads the tags. Tags are read from the LitePal table on a
 * background AsyncTask into the shared list that backs the tag adapter. Clearing deletes every Tag
 * row and then runs the same reload.
 */
package com.brinezo.paredu.activity.course;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinezo.paredu.R;
import com.brinezo.paredu.adapter.Adapter_tag_item;
import com.brinezo.paredu.base.Activity_Base;
import com.brinezo.paredu.bean.database.Tag;
import com.brinezo.paredu.common.CommonMethod;
import com.brinezo.paredu.customerview.flowlayout.FlowLayout;
import com.brinezo.paredu.customerview.flowlayout.TagFlowLayout;
import com.brinezo.paredu.utils.assit.CheckEmptyUtils;
import com.brinezo.paredu.utils.assit.IntentUtil;
import com.brinezo.paredu.utils.assit.KeyBoardUtils;
import com.brinezo.paredu.utils.assit.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class Activity_Course_Search extends Activity_Base {
    @Bind(R.id.editText_courseSearch_content)
    EditText editText_searchContent;
    @Bind(R.id.textView_courseSearch_cancel)
    TextView textView_courseSearch_cancel;

    @Bind(R.id.tagFlowLayout_course_search_tag)
    TagFlowLayout tagFlowLayout_course_search_tag;

    /**
     * The adapter is built around this list instance, so the loader changes it in place with clear
     * and addAll and never replaces it.
     */
    List<Tag> list=new ArrayList<>();
    Adapter_tag_item adapter_tag_item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_search);
        // Any exception during setup closes the screen instead of leaving it half built.
        try {
            ButterKnife.bind(this);
            initEditText();
            // initTagView must run before sendRequest_getTagInfo, because onPostExecute calls
            // adapter_tag_item.notifyDataChanged and needs the adapter to exist.
            initTagView();
            sendRequest_getTagInfo();
        }catch (Exception ex){
            ex.printStackTrace();
            finish();
        }

    }

    private void initTagView() {
        adapter_tag_item=new Adapter_tag_item(list,this);
        tagFlowLayout_course_search_tag.setAdapter(adapter_tag_item);
        // 对tag的处理
        tagFlowLayout_course_search_tag.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The edit text must be filled before doSearch, because doSearch saves the edit
                // text's contents as the tag rather than its argument.
                editText_searchContent.setText(list.get(position).getTagName());
                doSearch(list.get(position).getTagName());
                return false;
            }
        });
    }

    private void sendRequest_getTagInfo() {
        // 获取数据库中的tag
        new AsyncTask<Void,Void, List<Tag>>(){
            @Override
            protected List<Tag> doInBackground(Void... params) {
                // Runs off the main thread, and this local list shadows the field, so the shared
                // list is only changed later in onPostExecute on the main thread.
                List<Tag> list= DataSupport.findAll(Tag.class);
                return list;
            }

            @Override
            protected void onPostExecute(List<Tag> tags) {
                super.onPostExecute(tags);
                // The list is cleared first, so a null or empty query result leaves no tags on
                // screen, as happens after clear-all.
                list.clear();
                if (!CheckEmptyUtils.isEmpty(tags)){
                    list.addAll(tags);
                }
                adapter_tag_item.notifyDataChanged();
            }
        }.execute();
    }

    private void initEditText() {
        editText_searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed by returning true;
                // every other editor action returns false and is passed on.
                if(actionId== EditorInfo.IME_ACTION_SEARCH) {// 点击虚拟键盘的搜索键
                    KeyBoardUtils.getInstance(Activity_Course_Search.this).hideKeyBoard();
                    doSearch(editText_searchContent.getText().toString());
                    return true ;
                }
                return false;
            }
        });
        textView_courseSearch_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void doSearch(final String searchContent) {
        // When offline, only the snackbar appears: the text is neither searched nor saved as a
        // tag.
        if (!NetworkUtils.isConnected(this)) {
            CommonMethod.showSnackBar_noNetWork(this,
                    R.id.coordinatorLayout_courseSearch_snackBarSpace);}
        else {
            // Text that CheckEmptyUtils treats as empty does nothing at all.
            if (!CheckEmptyUtils.isEmpty(searchContent)){
                // 跳转到搜索结果界面
                IntentUtil.startActivityWithOperation(this, Activity_Course_Search_Result.class, new IntentUtil.IntentOperation() {
                    @Override
                    public void operate(Intent intent) {
                        intent.putExtra("searchContent", searchContent);
                    }
                });

                // 将检索内容加入数据库中
                List<Tag> tags=DataSupport.where("tagName = ?", editText_searchContent.getText().toString())
                        .find(Tag.class);
                // The lookup is an exact match on tagName, so repeating a search adds no second
                // row. It reads the edit text rather than searchContent, and the two are equal for
                // both callers.
                if (CheckEmptyUtils.isEmpty(tags)){
                    Tag tag=new Tag();
                    tag.setTagName(editText_searchContent.getText().toString());
                    tag.save();
                }
                // 同时刷新页面
                sendRequest_getTagInfo();
            }
        }
    }

    /*===========================================点击相应事件============================================*/
    @OnClick(R.id.textView_course_search_clear_tag)
    void textView_onClickedClearTags(){
        // The reload starts from onPostExecute, so it runs only after deleteAll has finished.
        // Starting it at the same time could read rows that were about to be deleted.
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                DataSupport.deleteAll(Tag.class);
                // The return value is unused; onPostExecute only serves as the signal that the
                // deletion is done.
                return "";
            }

            @Override
            protected void onPostExecute(String tags) {
                super.onPostExecute(tags);
                sendRequest_getTagInfo();
            }
        }.execute();
    }
}
