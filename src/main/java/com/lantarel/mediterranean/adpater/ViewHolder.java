/*
 * Holds the note TextView that BreakfastAdapterNotes caches in each row's tag.
 */
package com.lantarel.mediterranean.adpater;

import android.widget.TextView;

class ViewHolder {
  public TextView tvnotesdescription;
}
