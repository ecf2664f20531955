/*
 * An edit text that picks a bundled Roboto typeface from the CustomFontStyle attribute, on each of
 * its constructor paths. applyFont compares the attribute text with the font type string resources
 * and loads the matching asset, starting from Regular as the default.
 */
package com.priralor.di.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.priralor.wellryde.R;

import unnamed.AppR;
import android.support.design.widget.TextInputEditText;

public class WRTextInputEditText extends TextInputEditText {

    public WRTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        applyFont(context, attrs);
    }

    public WRTextInputEditText(Context context, AttributeSet attrs){
        super(context, attrs);
        applyFont(context, attrs);
    }

    public WRTextInputEditText(Context context) {
        super(context);
        applyFont(context, null);
    }

    private void applyFont(Context context, AttributeSet attrs) {
        // In layout editor preview mode the font lookup is skipped entirely, and the default
        // typeface stays.
        if (!this.isInEditMode()) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, AppR.styleable.CustomFontStyle);
            // Index 0 of CustomFontStyle holds the font type name. It is null when the attribute
            // is absent, including when attrs is null.
            String typeName = styledAttributes.getString(0);

            Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Regular.ttf");

            // A null type name makes the first equals call throw, and a failure while loading an
            // asset also lands in the catch. The catch recycles the array and returns without
            // calling setTypeface, so the default font stays.
            try {
                if (typeName.equals(context.getString(R.string.font_type_bold))) {
                    myTypeface = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Bold.ttf");
                } else if (typeName.equals(context.getString(R.string.font_type_light))) {
                    myTypeface = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Light.ttf");
                } else if (typeName.equals(context.getString(R.string.font_type_medium))) {
                    myTypeface = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Medium.ttf");
                } else if (typeName.equals(context.getString(R.string.font_type_regular))) {
                    myTypeface = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Regular.ttf");
                } else if (typeName.equals(context.getString(R.string.font_type_roboto_black))) {
                    myTypeface = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Black.ttf");
                } else if (typeName.equals(context.getString(R.string.font_type_roboto_thin))) {
                    // A name that matches none of the six resources keeps the Regular face loaded
                    // above.
                    myTypeface = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Thin.ttf");
                }
            } catch (Exception ex) {
                styledAttributes.recycle();
                return;
            }

            styledAttributes.recycle();
            this.setTypeface(myTypeface);
        }
    }

    public void setRightDrawable(Drawable right) {
        // Puts the drawable in the right position, sized to its intrinsic bounds, and clears the
        // left, top and bottom drawables.
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
    }
}
