/*
 * Builds the chip views that the custom FlowLayout shows for a list of CatalogDetails entries. The
 * TagAdapter base class holds the list. Each getView call inflates a fresh item view, shows the
 * entry's name and sets the TextView's selected state from the entry's checked flag. The title id
 * is the same one that ViewHolder_CourseType_Second looks up.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brinezo.paredu.R;
import com.brinezo.paredu.bean.CatalogDetails;
import com.brinezo.paredu.customerview.flowlayout.FlowLayout;
import com.brinezo.paredu.customerview.flowlayout.TagAdapter;

import java.util.List;

public class Adapter_tag_catalog_item extends TagAdapter<CatalogDetails> {
    /**
     * Set only by the two-argument constructor; getView uses it to get a LayoutInflater.
     */
    Context context;
    private LayoutInflater inflater;
    private View view;

    public Adapter_tag_catalog_item(List<CatalogDetails> datas) {
        super(datas);
    }

    public Adapter_tag_catalog_item(List<CatalogDetails> datas, Context context) {
        super(datas);
        this.context = context;
    }

    /**
     * Inflates a new view on every call rather than reusing one. Passing parent with attachToRoot
     * false lets the parent's layout params apply while leaving the view unattached, so the caller
     * receives it to add.
     */
    @Override
    public View getView(FlowLayout parent, int position, CatalogDetails courseTypeInfo) {
        inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.layout_item_course_type_second, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.textView_item_courseType_second_title);
        tv.setText(courseTypeInfo.getName());
        // The selected state reflects isChecked at the time of this call, so a later change to the
        // flag only shows after getView runs again.
        tv.setSelected(courseTypeInfo.isChecked());
        return view;
    }
}
