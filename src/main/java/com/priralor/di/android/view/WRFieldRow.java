/*
 * Labeled row view configured by XML attributes: a title, a row type, optional drawables and a
 * text color. The constructor inflates a fixed layout, sets the title and picks which parts to
 * show by type. The setters later update the value text and the right icon. Row taps go to a
 * FieldRowClickListener when one is set.
 */
package com.priralor.di.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priralor.wellryde.R;

import unnamed.ViewAttrs;

public class WRFieldRow extends LinearLayout {

    private RelativeLayout rowLayout;
    private ImageView rightIcon;
    private TextView valueText;
    private ImageView indicatorIcon;
    /**
     * Optional; taps are ignored while it is null.
     */
    private FieldRowClickListener listener;

    public WRFieldRow(Context context) {
        this(context, null);
    }

    public WRFieldRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, ViewAttrs.Styleable.WRFieldRow, 0, 0);
        String title = a.getString(0);
        // Type 1 shows the value text with an optional right icon, and type 2 shows an indicator
        // icon. A missing attribute gives -1, which, like any other value, shows neither.
        int type = a.getInt(2, -1);
        Drawable indicator = a.getDrawable(3);
        Drawable rightDrawable = a.getDrawable(4);
        // Defaults to c_20 when the attribute is absent and is applied only to type 1 rows.
        int textColor = a.getColor(1, context.getResources().getColor(R.color.c_20));
        a.getDimensionPixelSize(5, 0);
        a.recycle();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.view_wr_field_row, this, true);

        TextView txtTitle = (TextView) rootView.findViewById(R.id.txt_label);
        rightIcon = (ImageView) rootView.findViewById(R.id.iv_right_drawable);
        rowLayout = (RelativeLayout) rootView.findViewById(R.id.layout_row);

        txtTitle.setText(title);

        rowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    // The view passed on is the inner row layout, not this WRFieldRow.
                    listener.onRowClick(v);
                }
            }
        });

        switch (type) {
            case 1: // text value row
                // valueText is bound only here, so setValueText and setValueTextColor need a type
                // 1 row; on other rows the field stays null.
                valueText = (TextView) rootView.findViewById(R.id.txt_value);
                valueText.setVisibility(VISIBLE);
                if (rightDrawable != null) {
                    rightIcon.setVisibility(VISIBLE);
                    rightIcon.setImageDrawable(rightDrawable);
                } else {
                    rightIcon.setVisibility(GONE);
                }
                valueText.setTextColor(textColor);
                break;
            case 2: // indicator icon row
                indicatorIcon = (ImageView) rootView.findViewById(R.id.iv_indicator);
                indicatorIcon.setVisibility(VISIBLE);
                indicatorIcon.setImageDrawable(indicator);
                break;
            default:
                break;
        }
    }

    /**
     * A null drawable hides the icon rather than clearing its image.
     */
    public void setIvRightDrawable(Drawable drawable) {
        if(drawable != null) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageDrawable(drawable);
        } else {
            rightIcon.setVisibility(GONE);
        }
    }

    public void setValueText(String str) {
        valueText.setText(str);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the resources.
     */
    public void setValueTextColor(int colorId) {
        valueText.setTextColor(getResources().getColor(colorId));
    }

    public void setOnFieldRowClickListener(FieldRowClickListener listener) {
        this.listener = listener;
    }

    public interface FieldRowClickListener {
        void onRowClick(View view);
    }
}
