/*
 * Header view that inflates a fixed layout into itself and shows one title taken from its XML
 * attributes.
 */
package com.priralor.di.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralor.wellryde.R;

import unnamed.ViewAttrs;

public class WRFieldHeader extends LinearLayout {

    public WRFieldHeader(Context context) {
        this(context, null);
    }

    public WRFieldHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, ViewAttrs.Styleable.WRFieldHeader, 0, 0);
        // Index 0 of the WRFieldHeader styleable holds the title, and a missing attribute gives
        // null and an empty title. The array is recycled at once because nothing else is read.
        String title = a.getString(0);
        a.recycle();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.view_wr_field_header, this, true);

        TextView txtTitle = (TextView) rootView.findViewById(R.id.txt_title);
        txtTitle.setText(title);
    }
}
