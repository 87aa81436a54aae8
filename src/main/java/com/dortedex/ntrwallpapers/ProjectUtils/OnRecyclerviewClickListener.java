/*
 * Receives the tapped child view and an int position from RecyclerTouchListener.
 */
package com.dortedex.ntrwallpapers.ProjectUtils;

import android.view.View;

public interface OnRecyclerviewClickListener {
    void onItemClick(View view, int position);
}
