/*
 * Builds one text-only tag view per Tag record for the custom FlowLayout, using the tag's name as
 * the label. It works like the catalog adapter but sets no selection state.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.database.Tag;
import com.brinezo.paredu.customerview.flowlayout.FlowLayout;
import com.brinezo.paredu.customerview.flowlayout.TagAdapter;

import java.util.List;

public class Adapter_tag_item extends TagAdapter<Tag> {
    Context context;
    private LayoutInflater inflater;
    private View view;

    public Adapter_tag_item(List<Tag> datas) {
        super(datas);
    }

    public Adapter_tag_item(List<Tag> datas, Context context) {
        super(datas);
        this.context = context;
    }

    /**
     * Each call inflates a new view and overwrites the inflater and view fields, which therefore
     * hold only the most recent result.
     */
    @Override
    public View getView(FlowLayout parent, int position, Tag tags) {
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.layout_item_tag_text, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.textView_tag_title);
        tv.setText(tags.getTagName());
        return view;
    }
}
