/*
 * Lets a subclass choose the shown text per item by overriding getText, while ArrayAdapter still
 * inflates and recycles the rows.
 */
package com.fenletec.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter that shows one text of each item, in textViewResourceId of resource, both in
 * the spinner and in its drop-down.
 */
abstract class TextSpinnerAdapter<T> extends ArrayAdapter<T> {
    /**
     * The same id goes to ArrayAdapter, so its item.toString() text lands in this TextView first
     * and is then overwritten.
     */
    private final int textViewResourceId;

    TextSpinnerAdapter(Context context, int resource, int textViewResourceId, List<T> list) {
        super(context, resource, textViewResourceId, list);
        this.textViewResourceId = textViewResourceId;
    }

    abstract String getText(T item);

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The closed spinner and the drop-down use the same text, so only getText differs between
        // subclasses.
        return showText(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return showText(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * The view must contain textViewResourceId as a TextView, or the cast fails.
     */
    private View showText(View view, int position) {
        ((TextView) view.findViewById(textViewResourceId)).setText(getText(getItem(position)));
        return view;
    }
}
