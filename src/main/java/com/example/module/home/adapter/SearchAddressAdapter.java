/*
 * Holds a list of address entries for a RecyclerView and narrows it by text. addAll puts a fixed
 * entry with id 1 first and fills both lists. getFilter rebuilds filterList from originList,
 * keeping names that contain the typed text. Rows are bound from filterList, and a tapped row's
 * SearchBean is passed to the listener set through setOnItemClickListener. Until addAll receives a
 * non-empty list, both lists are empty and filtering yields nothing.
 */
package com.example.module.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.example.module.home.R;
import com.example.module.home.data.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressAdapter extends RecyclerView.Adapter<SearchAddressAdapter.SearchViewHolder> implements Filterable {
    /**
     * Full list as last given to addAll; filtering reads it and never changes it.
     */
    private List<SearchBean> originList = new ArrayList<>();
    /**
     * The list the rows show; getItemCount and binding both read it.
     */
    private List<SearchBean> filterList = new ArrayList<>();

    private OnItemClickListener mListener;

    public void addAll(List<SearchBean> search) {
        // A null or empty argument leaves both lists and the display as they were.
        if (search != null && !search.isEmpty()) {
            originList.clear();
            filterList.clear();
            SearchBean grTaBean = new SearchBean();
            grTaBean.setName("川汇区");
            grTaBean.setId(1);
            // The fixed entry goes into the caller's own list, so that list also grows by one.
            search.add(0, grTaBean);
            originList.addAll(search);
            filterList.addAll(search);
            notifyDataSetChanged();
        }

    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_adress, parent,false));
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        holder.tvAddress.setText(filterList.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reads filterList at the position captured when the row was bound.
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
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // An empty query restores every entry, including the fixed first one.
                if (constraint.toString().isEmpty()) {
                    // Hands over originList itself; publishResults copies its elements, so
                    // filterList stays a separate list.
                    results.values = originList;
                } else {
                    List<SearchBean> filtered = new ArrayList<>();
                    for (SearchBean movie : originList) {
                        // Case-sensitive substring test; a one-character query keeps every name
                        // containing that character.
                        if (movie.getName().contains(constraint)) {
                            filtered.add(movie);
                        }
                    }
                    results.values = filtered;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Clears, then refills from the results and redraws all rows.
                filterList.clear();
                filterList.addAll((List<SearchBean>) results.values);
                notifyDataSetChanged();
            }

        };
    }

    class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddress;
        View itemView;
        public SearchViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvAddress = itemView.findViewById(R.id.tv_address);

        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(SearchBean searchBean);
    }
}
