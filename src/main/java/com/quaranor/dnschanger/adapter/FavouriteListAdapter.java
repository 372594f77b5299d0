/*
 * Shows the saved favourite DNS servers in a RecyclerView, one row for each DNSModel in the list
 * passed in. The adapter holds that list and edits it in place. Each row shows the server name.
 * Tapping the row's delete area asks for confirmation, then removes the entry both from the
 * database through DbHelper and from the list, and sets whether FavouriteListActivity shows its
 * empty-list text. Tapping the row itself stores the chosen model in the static AppHelper.dnsModel
 * and opens ChangeDnsFromFavouriteActivity.
 */
package com.quaranor.dnschanger.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaranor.dnschanger.R;
import com.quaranor.dnschanger.activity.ChangeDnsFromFavouriteActivity;
import com.quaranor.dnschanger.activity.FavouriteListActivity;
import com.quaranor.dnschanger.classes.AppHelper;
import com.quaranor.dnschanger.classes.FavouriteListHolder;
import com.quaranor.dnschanger.classes.ItemClickListener;
import com.quaranor.dnschanger.database.DbHelper;
import com.quaranor.dnschanger.model.DNSModel;

import java.util.ArrayList;

public class FavouriteListAdapter extends RecyclerView.Adapter<FavouriteListHolder> {

    /**
     * This is the same list object the caller passed, so removals made here are also visible to
     * the caller.
     */
    private ArrayList<DNSModel> itemList;
    private Context mcontext;
    /**
     * Opened once for each adapter with the given context, and used here only to delete favourites
     * by key id.
     */
    DbHelper dbHelp;

    public FavouriteListAdapter(Context mcontext, ArrayList<DNSModel> itemList) {
        this.itemList = itemList;
        this.mcontext = mcontext;
        dbHelp = new DbHelper(this.mcontext);
    }

    @NonNull
    @Override
    public FavouriteListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Because no parent is passed, layout_* attributes on the row layout's root are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favourite_row, null);

        return new FavouriteListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FavouriteListHolder holder, final int position) {

        String dnsName = itemList.get(position).getName();

        holder.tDNSName.setText(dnsName);

        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mcontext, R.style.AlertDialog);

                alertDialog.setCancelable(false).setMessage("Do you want to unfavourite DNS Server ?")
                        .setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The database row is found by the model's key id, which is turned
                                // into a string for deleteFavourite.
                                String id = String.valueOf(itemList.get(position).getKeyid());
                                dbHelp.deleteFavourite(id);

                                // The entry is removed from the list before notifying, so
                                // getItemCount already matches the new size. The range change
                                // rebinds the later rows so that their click listeners see the
                                // shifted positions.
                                itemList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, getItemCount());
                                // The empty-state view is a static field of FavouriteListActivity,
                                // so that activity must have set it before this runs. For example,
                                // deleting the only entry leaves a size of 0 and shows the text.
                                if (itemList.size() == 0) {
                                    FavouriteListActivity.textEmpty.setVisibility(View.VISIBLE);
                                } else if (itemList.size() > 0) {
                                    FavouriteListActivity.textEmpty.setVisibility(View.GONE);
                                }


                            }
                        })
                        .setNegativeButton("no", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                alertDialog.create().dismiss();
                            }
                        });
                // Builds the dialog from the builder set up above and shows it. Nothing is deleted
                // until "yes" is pressed.
                alertDialog.create().show();


            }
        });

        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The target activity receives the server through this static field, not through
                // the intent, so the field must be set before startActivity.
                AppHelper.dnsModel = itemList.get(position);
                Intent intent = new Intent(mcontext, ChangeDnsFromFavouriteActivity.class);
                mcontext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


}
