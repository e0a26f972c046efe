/*
 * Lists transfer trip packages, one HashMap of strings per row, inflating the local_adapter layout
 * for each row. getView binds bookClick to the price text and viewClick to the row itself. Each
 * listener passes the clicked view's tag as a string to onBookClick or onViewClick, which a
 * subclass must provide.
 */
package com.dorbenia.in.Adapters.CarTypeAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbenia.in.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class TransferAdapter extends BaseAdapter {
    Activity context;
    ArrayList<String> map;
    ArrayList<HashMap<String,String>> packageList;
    boolean[] itemChecked;

    /**
     * Stores the given list by reference, so the adapter's count and items reflect any later
     * changes made to that list.
     */
    public TransferAdapter(Activity context, ArrayList<HashMap<String,String>> packageList){
        map=new ArrayList<>();
        this.context=context;
        this.packageList=packageList;
        itemChecked = new boolean[packageList.size()];

    }
    @Override
    public int getCount() {
        return packageList.size();
    }

    @Override
    public Object getItem(int position) {
        return packageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflation happens only when convertView is null. Click listeners are reattached on each
     * call, so recycled rows keep reporting to this adapter.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView==null)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.local_adapter,null);
        }

        TextView txt_book=convertView.findViewById(R.id.tv_price);

        txt_book.setOnClickListener(bookClick);
        convertView.setOnClickListener(viewClick);
        return convertView;
    }

    //---------------------EVENT CLICKS STARTS HERE--------------------------------------

    View.OnClickListener bookClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // String.valueOf yields the text "null" for an untagged view, so the handler's tag
            // argument is never null.
            onBookClick(view, String.valueOf(view.getTag()));
        }
    };

    View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onViewClick(view, String.valueOf(view.getTag()));
        }
    };

    public abstract void onViewClick(View v, String tag);

    public abstract void onBookClick(View v, String tag);

}
