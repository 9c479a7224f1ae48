/*
 * Contract for an adapter whose views come from a swappable ConversationBinder, with Adapter-style
 * count, item view, drop-down view and data-set observer registration.
 */
package app.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import app.binder.ConversationBinder;

public interface ConfigurableAdapter {
  void setConfig(ConversationBinder config);

  ConversationBinder getConfig();

  int getCount();

  View getDropDownView(View convertView, ViewGroup parent);

  View getView(int position, View convertView, ViewGroup parent);

  void registerDataSetObserver(DataSetObserver observer);

  void unregisterDataSetObserver(DataSetObserver observer);
}
