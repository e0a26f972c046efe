/*
 * Lists one-way trip packages, one HashMap of strings per row, inflating the local_adapter layout
 * for each row. getView attaches bookClick to the price text and viewClick to the whole row. Each
 * listener hands the clicked view's tag, as a string, to onBookClick or onViewClick, which a
 * subclass implements.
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

public abstract class OnewayAdapter extends BaseAdapter {
    Activity context;
    ArrayList<String> map;
    ArrayList<HashMap<String,String>> packageList;
    boolean[] itemChecked;

    /**
     * Keeps the caller's list itself rather than a copy, so the row count tracks later edits to
     * that list.
     */
    public OnewayAdapter(Activity context, ArrayList<HashMap<String,String>> packageList){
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
     * Inflates only when no recycled view is offered. Listeners are attached on every bind, so
     * reused rows keep routing clicks to these handlers.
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
            // A view without a tag reaches the handler as the text "null", because String.valueOf
            // is applied to the tag.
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
