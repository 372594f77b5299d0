/*
 * Callback for a tap on a list row, given the tapped view and the row's position.
 */
package com.quaranor.dnschanger.classes;

import android.view.View;

public interface ItemClickListener {

    public void onItemClick(View v, int pos);
}
