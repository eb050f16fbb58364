/*
 * Binds a list of Enclosure attachments to list rows that each show an icon, a file name and a
 * file size. getView inflates a row once, caches its three views in a ViewHoloer stored as the
 * row's tag, and reuses that holder on later binds. The icon is picked from the file type string,
 * and IMAGE entries are loaded through Glide.
 */
package example.com.module_hiveplain.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.bean.Enclosure;

import example.com.module_hiveplain.R;

import java.util.List;

public class HiveEnclosureAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so getCount, getItem and getView read the caller's list
     * directly.
     */
    List<Enclosure> enclosureList;
    private Context mContext;
    protected LayoutInflater mInflater;

    public HiveEnclosureAdapter(Context context, List<Enclosure> mEnclosureLists) {
        this.mContext = context;
        this.enclosureList = mEnclosureLists;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return enclosureList.size();
    }

    @Override
    public Enclosure getItem(int position) {
        return enclosureList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so an id does not follow an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
                ViewHoloer  cHolder=null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once. Otherwise the holder saved in the tag is reused and
        // findViewById is skipped.
        if (convertView==null){
            cHolder = new ViewHoloer();
            convertView = mInflater.inflate(R.layout.layout_enclosure_hive_item, null);
            cHolder.enclImageIv= convertView.findViewById(R.id.enclImageHiveIv);
            cHolder.enclNameTv= convertView.findViewById(R.id.enclNameHiveTv);
            cHolder.enclSizeTv= convertView.findViewById(R.id.enclSizeHiveTv);
            convertView.setTag(cHolder);
        }else{
            cHolder= (ViewHoloer) convertView.getTag();
        }
        final Enclosure enclosureData = enclosureList.get(position);
        // Only IMAGE loads the file itself through Glide. Any type other than the five listed
        // leaves the icon empty.
        Glide.clear(cHolder.enclImageIv);
        cHolder.enclImageIv.setImageDrawable(null);
        if ("IMAGE".equals(enclosureData.getFileType())){
            Glide.with(mContext).load(enclosureData.getFileImage()).into(cHolder.enclImageIv);
        }else if ("PPT".equals(enclosureData.getFileType())){
            cHolder.enclImageIv.setImageResource(R.drawable.ppt);
        }else if ("WORD".equals(enclosureData.getFileType())){
            cHolder.enclImageIv.setImageResource(R.drawable.word);
        }else if ("EXCEL".equals(enclosureData.getFileType())){
            cHolder.enclImageIv.setImageResource(R.drawable.excel);
        }else if ("PDF".equals(enclosureData.getFileType())){
            cHolder.enclImageIv.setImageResource(R.drawable.pdf);
        }
        cHolder.enclNameTv.setText(enclosureData.getFileName());
        cHolder.enclSizeTv.setText(enclosureData.getFileSize());
        return convertView;
    }

        /**
         * Per-row cache of the icon and the two text views, attached to the row as its tag.
         */
        class ViewHoloer{
        ImageView enclImageIv;
        TextView enclNameTv;
        TextView enclSizeTv;
        }

}
