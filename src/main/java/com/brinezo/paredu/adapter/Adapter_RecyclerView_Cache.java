/*
 * Shows LeDownloadInfo records as cache rows. Each row has a course name, a lesson name, a status
 * line built from the numeric download state plus a readable file size, and a cover image loaded
 * through Glide. Data arrives through the constructor, through resetDataAndNotifyDataSetChanged
 * for a full replace, or through addNewDataAndNotifyItemChanged for an append. oldLastPosition
 * records the row count before each change, so an append can report where the new rows start. The
 * click and long-press listeners are both attached to the same row view.
 */
package com.brinezo.paredu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.brinezo.paredu.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Adapter_RecyclerView_Cache extends RecyclerView.Adapter<ViewHolder_Cache> {

    private Context context;

    private LayoutInflater inflater;

    private List<LeDownloadInfo> list_LeDownloadInfo;

    private OnRecyclerViewItemClickListener listener;

    private OnRecyclerViewItemLongPressListener longPressListener;

    private int oldLastPosition = 0;

    private DownloadCenter mDownloadCenter;

    public Adapter_RecyclerView_Cache(Context context, List<LeDownloadInfo> list_LeDownloadInfo) {
        this.context = context;
        this.list_LeDownloadInfo = list_LeDownloadInfo;
        this.inflater = LayoutInflater.from(context);

        // The size is read here, so the constructor needs a non-null list. A list that is set to
        // null later just gives zero rows through getItemCount.
        oldLastPosition = list_LeDownloadInfo.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        listener = onRecyclerViewItemClickListener;
    }

    public void setOnRecyclerViewItemLongPressListener(OnRecyclerViewItemLongPressListener listener) {
        this.longPressListener = listener;
    }

    public void resetDataAndNotifyDataSetChanged(List<LeDownloadInfo> list) {
        oldLastPosition = getItemCount();
        list_LeDownloadInfo = list;
        notifyDataSetChanged();
    }

    public void addNewDataAndNotifyItemChanged(List<LeDownloadInfo> list) {
        // Example: with 10 rows and 5 new records, oldLastPosition is 10 and rows 10 to 14 are
        // announced as inserted. The new list must be non-null. The records are appended into the
        // same list object that was passed in earlier, so the caller's list grows too.
        oldLastPosition = getItemCount();
        if (list_LeDownloadInfo == null) list_LeDownloadInfo = new ArrayList<>();
        list_LeDownloadInfo.addAll(list);
        notifyItemRangeInserted(oldLastPosition, list.size());
    }

    @Override
    public ViewHolder_Cache onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_course_cache, parent, false);
        ViewHolder_Cache viewHolder = new ViewHolder_Cache(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder_Cache holder, final int position) {

        // getString1 fills the course name, getString2 fills the lesson name, and getString3 is
        // the image source further down.
        holder.TextView_CourseCache_CourseName.setText(list_LeDownloadInfo.get(position).getString1());
        holder.TextView_CourseCache_lessonName.setText(list_LeDownloadInfo.get(position).getString2());
        String downState = "暂无状态";

        // The instance is fetched again on every bind, and the field holds only the latest one.
        mDownloadCenter = DownloadCenter.getInstances(context);

        // Each known state code maps to a fixed label. A code not listed, such as 4, keeps the
        // default label.
        if (list_LeDownloadInfo.get(position).getDownloadState() == 0) {
            downState = "等待中";
        } else if (list_LeDownloadInfo.get(position).getDownloadState() == 1) {
            downState = "正在下载...";
        } else if (list_LeDownloadInfo.get(position).getDownloadState() == 2) {
            downState = "正在下载...";
            // Besides setting its label, a row in state 2 asks the download center to resume that
            // download each time it is bound.
            mDownloadCenter.resumeDownload(list_LeDownloadInfo.get(position));
        } else if (list_LeDownloadInfo.get(position).getDownloadState() == 3) {
            downState = "完成";
        } else if (list_LeDownloadInfo.get(position).getDownloadState() == 5) {
            downState = "正在调度";
        } else if (list_LeDownloadInfo.get(position).getDownloadState() == 7) {
            downState = "没有权限";
        } else if (list_LeDownloadInfo.get(position).getDownloadState() == 6) {
            downState = "请求失败";
        } else if (list_LeDownloadInfo.get(position).getDownloadState() == 8) {
            downState = "调度中";
        }
        // Example: state 3 with a length of 1536 gives the done label, seven spaces, then 1.50KB.
        downState += "       " + FormetFileSize(list_LeDownloadInfo.get(position).getFileLength());
        holder.TextView_CourseCache_status.setText(downState);

        // The placeholder shows until the image from getString3 arrives; the image is then cropped
        // to fill the view and faded in.
        Glide.with(context)
                .load(list_LeDownloadInfo.get(position).getString3())
                .placeholder(R.drawable.place_holder_course_list)
                .centerCrop()
                .crossFade()
                .into(holder.ImageView_Course_CacheImage);

        if (null != longPressListener) {

            holder.RelativeLayout_Cache_longClick.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    longPressListener.onItemLongPress(v, position);
                    // Returning true consumes the long press, so the click listener on the same
                    // view does not also fire.
                    return true;
                }
            });

        }

        if (null != listener) {

            holder.RelativeLayout_Cache_longClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });

        }

    }

    /**
     * 转换文件大小
     */
    private static String FormetFileSize(long fileS) {
        // Sizes are divided by powers of 1024 and shown with two decimals, using the default
        // locale's decimal separator. For example, 512 gives 512.00B and 1536 gives 1.50KB. A
        // negative length falls into the byte branch, giving for example -5.00B.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0B";
        // Zero is returned as 0B. The "#.00" pattern alone would format zero as .00 with no
        // leading digit.
        if (fileS == 0L) {
            return fileSizeString;
        }
        if (fileS < 1024L) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576L) {
            fileSizeString = df.format((double) fileS / 1024.0) + "KB";
        } else if (fileS < 1073741824L) {
            // Example: 5242880 bytes divided by 1048576 is 5, shown as 5.00MB. Values of
            // 1073741824 bytes and above fall through to GB.
            fileSizeString = df.format((double) fileS / 1048576.0) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824.0) + "GB";
        }
        return fileSizeString;
    }

    @Override
    public int getItemCount() {
        return list_LeDownloadInfo != null ? list_LeDownloadInfo.size() : 0;
    }

}
