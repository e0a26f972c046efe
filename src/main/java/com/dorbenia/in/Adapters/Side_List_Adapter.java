/*
 * Builds side-menu rows from a list of string maps, each holding a "text" label and an "icon"
 * stored as a drawable resource id in string form. Every row is tagged with its position. A click
 * on a row passes that position, as a string, to onViewClick, which a subclass supplies.
 */
package com.dorbenia.in.Adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbenia.in.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class Side_List_Adapter extends BaseAdapter {
    Activity context;
    ArrayList<String> map;
    ArrayList<HashMap<String,String>> packageList;
    boolean[] itemChecked;

    public Side_List_Adapter(Activity context, ArrayList<HashMap<String,String>> packageList){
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView==null)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.side_list_adapter,null);
        }
        Log.v("position", String.valueOf(position));
        ImageView img_icon=convertView.findViewById(R.id.side_icon);
        TextView txt_titlename=convertView.findViewById(R.id.side_text);
        txt_titlename.setText(packageList.get(position).get("text"));
        // The icon value is parsed back into an int resource id. A value that is not a whole
        // number makes parseInt throw NumberFormatException.
        img_icon.setImageResource(Integer.parseInt(packageList.get(position).get("icon")));
        // The tag is reset on each bind, so a recycled row reports its current position, for
        // example "2".
        convertView.setTag(position);
        convertView.setOnClickListener(viewClick);
        return convertView;
    }
    View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onViewClick(view, String.valueOf(view.getTag()));
        }
    };


    public abstract void onViewClick(View v, String tag);
}
