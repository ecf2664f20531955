/*
 * A text view that chooses a bundled Roboto typeface from the CustomFontStyle attribute, using the
 * same name-to-asset mapping as WRTextInputEditText. Only the constructors that receive attributes
 * apply a font; the context-only constructor keeps the default typeface.
 */
package com.priralor.di.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.priralor.wellryde.R;

import unnamed.AppR;
import android.support.v7.widget.AppCompatTextView;

public class WRTextView extends AppCompatTextView {

    public WRTextView(Context context) {
        super(context);
    }

    public WRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context, attrs);
    }

    public WRTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context, attrs);
    }

    private void applyFont(Context context, AttributeSet attrs) {
        // Unlike WRTextInputEditText, no edit-mode check is made here, so the asset lookup also
        // runs in layout preview.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, AppR.styleable.CustomFontStyle);
        String typeName = styledAttributes.getString(0);

        // Regular is loaded first and is kept when the type name matches none of the six font type
        // resources.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Regular.ttf");

        // A missing attribute gives a null name, so equals throws. The catch then recycles the
        // array and returns before any setTypeface call, leaving the default font.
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
                myTypeface = Typeface.createFromAsset(context.getAssets(), "font/Roboto-Thin.ttf");
            }
        } catch (Exception ex) {
            styledAttributes.recycle();
            return;
        }

        String fontStyle = null;
        if (fontStyle != null && fontStyle.equals("Bold")) {
            this.setTypeface(myTypeface, Typeface.BOLD);
        } else {
            this.setTypeface(myTypeface);
        }

        // This recycle covers only the path that reaches setTypeface; the catch above recycles the
        // array on the other exit.
        styledAttributes.recycle();
    }
}
