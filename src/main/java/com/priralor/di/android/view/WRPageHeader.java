/*
 * Draws a header with two sections, whose left and right titles come from the WRPageHeader
 * styleable attributes, and tracks which section is selected. Clicking a section that is not
 * already selected clears the old highlight, records the new index (1 for left, 2 for right), sets
 * the selected background and reports the index to the listener if one is set. A title with no
 * usable text is hidden, so its section cannot be clicked.
 */
package com.priralor.di.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.wellryde.R;

import unnamed.AppR;

public class WRPageHeader extends LinearLayout {

    private TextView leftTitle;
    private TextView rightTitle;

    /**
     * Holds 1 or 2 once the constructor has run; -1 exists only before that.
     */
    private int selectedIndex = -1;
    private OnSectionSelectedListener sectionListener;

    public WRPageHeader(Context context) {
        this(context, null);
    }

    public interface OnSectionSelectedListener {
        void onSectionSelected(int index);
    }

    public WRPageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Indexes 0 and 1 of the styled attributes are read as the left and right titles. The
        // array is recycled right away, before any view work.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, AppR.styleable.WRPageHeader, 0, 0);
        String leftTitle = styledAttributes.getString(0);
        String rightTitle = styledAttributes.getString(1);
        styledAttributes.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.view_wr_page_header, this, true);
        this.leftTitle = (TextView) root.findViewById(R.id.btn_left_page_title);
        this.rightTitle = (TextView) root.findViewById(R.id.btn_right_page_title);

        //set customized title
        if(AndroidUtility.isValidTrimmedString(leftTitle)) {
            this.leftTitle.setVisibility(VISIBLE);
            this.leftTitle.setText(leftTitle);
        }else{
            this.leftTitle.setVisibility(GONE);

        }

        if(AndroidUtility.isValidTrimmedString(rightTitle)) {
            this.rightTitle.setVisibility(VISIBLE);
            this.rightTitle.setText(rightTitle);
        }else {
            this.rightTitle.setVisibility(GONE);
        }

        //selection listening
        selectedIndex = 1;
        this.leftTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectedIndex != 1) {
                    clearSelection();
                    selectedIndex = 1;
                    WRPageHeader.this.leftTitle.setBackgroundResource(R.drawable.ic_wr_page_header_selected_bg);
                    if (sectionListener != null) sectionListener.onSectionSelected(1);
                }
            }
        });

        this.rightTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectedIndex != 2) {
                    clearSelection();
                    selectedIndex = 2;
                    WRPageHeader.this.rightTitle.setBackgroundResource(R.drawable.ic_wr_page_header_selected_bg);
                    if (sectionListener != null) sectionListener.onSectionSelected(2);
                }
            }
        });
    }

    /**
     * A null listener is allowed; the click handlers check for it before calling.
     */
    public void setSectionHeaderSelectedListener(OnSectionSelectedListener listener) {
        this.sectionListener = listener;
    }

    /**
     * Only the background of the current section is reset, and selectedIndex keeps its value; the
     * click handlers set the new index right after calling this.
     */
    public void clearSelection() {
        if (selectedIndex == 1) this.leftTitle.setBackgroundResource(android.R.color.transparent);
        else if (selectedIndex == 2) this.rightTitle.setBackgroundResource(android.R.color.transparent);
    }
}
