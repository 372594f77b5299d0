/*
 * Holds the views of one favourite row and forwards clicks on the whole row to an
 * ItemClickListener, together with the row's current layout position. setItemClickListener must be
 * called before any click, because onClick calls the listener without a null check. The delete
 * area is exposed so the adapter can attach its own handler.
 */
package com.quaranor.dnschanger.classes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaranor.dnschanger.R;

public class FavouriteListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView tDNSName;
    public LinearLayout llDelete;
    ItemClickListener itemClickListener;



    public FavouriteListHolder(View itemView) {
        super(itemView);

        try
        {
            tDNSName = itemView.findViewById(R.id.textview_dnsname);
            llDelete = itemView.findViewById(R.id.linearlayout_delete);
            itemView.setOnClickListener(this);

        } catch (Exception e) {
            e.toString();
        }

    }


    @Override
    public void onClick(View v) {
        // getLayoutPosition gives the position as currently laid out, which can trail the
        // adapter's data while a change is still pending.
        itemClickListener.onItemClick(v, getLayoutPosition());
    }

    public void setItemClickListener(ItemClickListener ic)
    {
        this.itemClickListener = ic;
    }



}
