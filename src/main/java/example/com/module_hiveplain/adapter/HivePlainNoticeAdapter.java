/*
 * Shows a list of plain strings, one TextView per row, and sizes each TextView's width to its
 * text. getView reuses rows through a ViewHoloer tag and measures the string with the view's own
 * Paint. It then posts a Runnable that writes that width into the view's layout parameters.
 */
package example.com.module_hiveplain.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import example.com.module_hiveplain.R;

import java.util.List;

public class HivePlainNoticeAdapter extends BaseAdapter {

    /**
     * Held by reference, and getItem and getView index into it directly.
     */
    List<String> stringList;
    private Context mContext;
    protected LayoutInflater mInflater;

    public HivePlainNoticeAdapter(Context context, List<String> strList) {
       this.mContext = context;
       this.stringList = strList;
        this.mInflater = LayoutInflater.from(context);
    }



    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public String getItem(int position) {
        return stringList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id equals the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoloer  cHolder=null;
        if (convertView==null){
            cHolder = new ViewHoloer();
            convertView = mInflater.inflate(R.layout.text_item, null);
            cHolder.hvNoticeTv= convertView.findViewById(R.id.hvNoticeTv);
            convertView.setTag(cHolder);
        }else{
            cHolder= (ViewHoloer) convertView.getTag();
        }
        String str = stringList.get(position);
        cHolder.hvNoticeTv.setText(str);
        // The TextView's own Paint is used so the measurement reflects its font and text size.
        Paint p = cHolder.hvNoticeTv.getPaint();
        Rect rect = new Rect();
// 计算文字宽度：第一个参数是要测量的文字，第二、三个参数是测量的起止下标，第四个参数Rect接收测得的文字边界。
        p.getTextBounds(str, 0, str.length(), rect);
        // getTextBounds gives the tight ink bounds, which can be a little narrower than the
        // advance width, so the width set here uses the advance width plus the view's padding.
        final int width = (int) Math.ceil(p.measureText(str))
                + cHolder.hvNoticeTv.getCompoundPaddingLeft()
                + cHolder.hvNoticeTv.getCompoundPaddingRight();
        // cHolder is reassigned above, so it is not effectively final and the posted Runnable
        // cannot capture it directly.
        final ViewHoloer holder = cHolder;
// 利用 View 提供的post(Runable)方法，在UI线程的消息队列中稍后执行，以便更改布局。
        cHolder.hvNoticeTv.post(new Runnable() {
            @Override
            public void run() {
                // 把布局参数的宽度设为测得的文字宽度
                ViewGroup.LayoutParams params = holder.hvNoticeTv.getLayoutParams();
                // For example, text measuring 120.3 px with 8 px of padding on each side gives
                // ceil 121 plus 16, so the width is 137.
                params.width = width;
                holder.hvNoticeTv.setLayoutParams(params);
            }
        });
        return convertView;
    }


    class ViewHoloer{
        TextView hvNoticeTv;
    }




}
