/*
 * Shows plan entries as numbered rows with a name, a group name and a start-to-end date range, and
 * opens the detail screen for the tapped entry. getView builds or reuses a row through a
 * ViewHoloer tag and binds the entry at that position. It reformats the stored timestamps through
 * getDateWithDateString. changeHiveAdapter swaps in a new list and makes the list refresh.
 */
package example.com.module_hiveplain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import example.com.module_hiveplain.R;
import example.com.module_hiveplain.activity.HivePlainDetailActivity;
import example.com.module_hiveplain.bean.HivePlainBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HiveMainAdapter extends BaseAdapter {

    List<HivePlainBean> hivePlainBeanList;
    private Context mContext;
    protected LayoutInflater mInflater;

    public HiveMainAdapter(Context context, List<HivePlainBean> hivePlainBeanList) {
       this.mContext = context;
       this.hivePlainBeanList = hivePlainBeanList;
       
        this.mInflater = LayoutInflater.from(context);
    }



    @Override
    public int getCount() {
        return hivePlainBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    
    /**
     * Replaces the list reference, then notifyDataSetChanged makes the ListView call getCount
     * again and rebind its visible rows from the new list.
     */
    public void changeHiveAdapter(List<HivePlainBean> plainBeenlist){
         this.hivePlainBeanList = plainBeenlist;
         notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoloer  cHolder=null;
        if (convertView==null){
            cHolder = new ViewHoloer();
            convertView = mInflater.inflate(R.layout.item_hiveplain_list, null);
            cHolder.hiveIndexTv= convertView.findViewById(R.id.hiveIndexTv);
            cHolder.hiveTitleTv= convertView.findViewById(R.id.hiveTitleTv);
            cHolder.hiveTimeTv= convertView.findViewById(R.id.hiveTimeTv);
            cHolder.hiveCountTv= convertView.findViewById(R.id.hiveCountTv);
            cHolder.hiveItemDetailTv= convertView.findViewById(R.id.hiveItemDetailTv);
            convertView.setTag(cHolder);
        }else{
            cHolder= (ViewHoloer) convertView.getTag();
        }
        final HivePlainBean hivePlainBean = hivePlainBeanList.get(position);

       // The listener is set again on every bind, so a recycled row opens the entry now at this
       // position. Only the entry id is passed, as HIVE_PLAIN_ID.
       convertView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               Intent intent = new Intent(mContext, HivePlainDetailActivity.class);
               intent.putExtra("HIVE_PLAIN_ID", hivePlainBean.getId());
               mContext.startActivity(intent);
           }
       });
        // Pads the 1-based index to two digits: position 0 shows 01, position 8 shows 09, and
        // position 9 shows 10.
        if (position < 9){
            cHolder.hiveIndexTv.setText("0"+(position+1));
        }else {
            cHolder.hiveIndexTv.setText(""+(position+1));
        }
        cHolder.hiveTitleTv.setText(hivePlainBean.getName());
        cHolder.hiveCountTv.setText(hivePlainBean.getGroupName());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Both strings must parse as yyyy-MM-dd HH:mm:ss. If either fails, the ParseException is
        // caught and the time text keeps whatever an earlier bind left there.
        try {
            Date  startdate = getDateWithDateString(hivePlainBean.getStartDate());
            Date enddate  = getDateWithDateString(hivePlainBean.getEndDate());
            cHolder.hiveTimeTv.setText(formatter.format(startdate) +"  -  "+formatter.format(enddate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }


    
    /**
     * Parses the full timestamp form, and the caller then shows only the date part. A new
     * formatter is built on each call.
     */
    Date getDateWithDateString(String date) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.parse(date);
    }

    class ViewHoloer{
        TextView hiveIndexTv;
        TextView hiveTitleTv;
        TextView hiveTimeTv;
        TextView hiveCountTv;
        TextView hiveItemDetailTv;
    }




}
