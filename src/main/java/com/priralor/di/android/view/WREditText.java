/*
 * Edit text that swaps in a Roboto typeface from the app's assets, chosen by a custom font
 * attribute in XML. Only the constructors that receive attributes apply a font; the context-only
 * one keeps the default typeface.
 */
package com.priralor.di.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.priralor.wellryde.R;

import android.support.v7.widget.AppCompatEditText;
import unnamed.StyleAttrs;

public class WREditText extends AppCompatEditText {

    public WREditText(Context context) {
        super(context);
    }

    public WREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context, attrs);
    }

    public WREditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context, attrs);
    }

    private void applyCustomFont(Context context, AttributeSet attrs) {
            // The layout editor preview skips asset loading.
            if (isInEditMode())
                return;
        if(attrs != null) {
            TypedArray attrArray = context.obtainStyledAttributes(attrs,
                                                                  StyleAttrs.Styleable.CustomFontStyle);
            // Index 0 of the CustomFontStyle array holds the font name. Regular is loaded first as
            // the fallback when the name matches none of the font strings.
            String customFont = attrArray.getString(0);
            Typeface customFontTF = Typeface.createFromAsset(
                    context.getAssets(), "font/Roboto-Regular.ttf");

            // An absent font attribute leaves customFont null, so equals throws; the catch
            // recycles the array and returns, leaving the default typeface in place.
            try {
                if (customFont.equals(context.getString(R.string.font_type_bold))) {
                    customFontTF = Typeface.createFromAsset(
                            context.getAssets(), "font/Roboto-Bold.ttf");
                } else if (customFont.equals(context.getString(
                        R.string.font_type_light))) {
                    customFontTF = Typeface.createFromAsset(
                            context.getAssets(), "font/Roboto-Light.ttf");
                } else if (customFont.equals(context.getString(
                        R.string.font_type_medium))) {
                    customFontTF = Typeface.createFromAsset(
                            context.getAssets(), "font/Roboto-Medium.ttf");
                } else if (customFont.equals(context.getString(
                        R.string.font_type_regular))) {
                    customFontTF = Typeface.createFromAsset(
                            context.getAssets(), "font/Roboto-Regular.ttf");
                } else if (customFont.equals(context.getString(
                        R.string.font_type_roboto_black))) {
                    customFontTF = Typeface.createFromAsset(
                            context.getAssets(), "font/Roboto-Black.ttf");
                } else if (customFont.equals(context.getString(
                        R.string.font_type_roboto_thin))) {
                    customFontTF = Typeface.createFromAsset(
                            context.getAssets(), "font/Roboto-Thin.ttf");
                }
            } catch (Exception e) {
                attrArray.recycle();
                return;
            }
            // The array is recycled on both paths, and here before the chosen typeface is applied.
            attrArray.recycle();
            setTypeface(customFontTF);
        }
    }
}
