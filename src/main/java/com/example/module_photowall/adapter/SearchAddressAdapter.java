/*
 * Shows a list of SearchBean names that a text query can narrow. addAll loads the full list into
 * originList. The Filter from getFilter builds a matching subset and copies it into filterList,
 * and both binding and the item count read filterList. Tapping a row hands the bean at that
 * position to the optional OnItemClickListener.
 */
package com.example.module_photowall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.example.module_photowall.R;
import com.example.module_photowall.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.SearchViewHolder> implements Filterable {

    /**
     * The unfiltered source; filterList holds what the RecyclerView currently shows.
     */
    private List<SearchBean> originList = new ArrayList<>();
    private List<SearchBean> filterList = new ArrayList<>();

    public void addAll(List<SearchBean> list) {
        // Null or empty input leaves both lists and the display untouched.
        if (list != null && !list.isEmpty()) {
            originList.clear();
            SearchBean searchBean=new SearchBean();
            searchBean.setName("川汇区");
            searchBean.setId(1);
            // The fixed entry with id 1 is inserted into the caller's own list, so the caller also
            // sees it at index 0.
            list.add(0,searchBean);
            originList.addAll(list);
            filterList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_adress, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, final int position) {
        holder.tvAddress.setText(filterList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener!=null){
                    // The bean is read at tap time from the current filterList, using the position
                    // captured at bind time.
                    mListener.onItemClick(filterList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    @Override
    public Filter getFilter() {
        // Android's Filter runs performFiltering on a worker thread and publishResults on the main
        // thread, so only publishResults changes filterList.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                // Requires a non-null query. An empty query returns originList itself; otherwise
                // contains() keeps names holding the query as a case-sensitive substring, e.g.
                // "Road" keeps "North Road" and "South Road" but "road" keeps neither.
                if (charSequence.toString().isEmpty()) {
                    results.values = originList;
                } else {
                    List<SearchBean> filteredList = new ArrayList<>();
                    for (SearchBean soul : originList) {
                        if (soul.getName().contains(charSequence)) {
                            filteredList.add(soul);
                        }
                    }
                    results.values = filteredList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // filterList is cleared and refilled rather than replaced, so when the results are
                // originList the two lists stay distinct objects.
                filterList.clear();
                filterList.addAll((List<SearchBean>) filterResults.values);
                notifyDataSetChanged();
            }
        };
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tvAddress;

        public SearchViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvAddress = itemView.findViewById(R.id.tv_address);
        }
    }
    private OnItemClickListener mListener;
    /**
     * Passing null turns off click callbacks, since onBindViewHolder checks for null before
     * calling.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener=listener;
    }
    public interface OnItemClickListener{
        void onItemClick(SearchBean bean);
    }
}
