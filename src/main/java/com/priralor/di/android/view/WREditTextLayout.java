/*
 * Wraps a WREditText and an optional clear icon in one inflated layout, configured from
 * WREditTextLayout XML attributes. Those attributes set the hint, the background drawable, the
 * text color and whether the clear icon may be shown. Most public methods forward directly to the
 * inner edit text, so callers handle text, hints, errors, focus, filters and input options through
 * this layout rather than the child. The clear icon empties the text, and the search action on the
 * soft keyboard hides the keyboard.
 */
package com.priralor.di.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priralor.wellryde.R;

import unnamed.StyleAttrs;

public class WREditTextLayout extends RelativeLayout {

    private WREditText editText;
    private ImageView clearButton;
    private boolean showCrossButton;
    private Context context;

    public WREditTextLayout(Context context) {
        this(context, null);
    }

    public WREditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        TypedArray attrArray = context.obtainStyledAttributes(attrs, StyleAttrs.Styleable.WREditTextLayout,
                                                              0, 0);

        // Attributes are read by fixed index into the styleable array: 0 background drawable, 1
        // clear-icon flag, 2 hint, 3 text color. The array is recycled before inflation.
        showCrossButton = attrArray.getBoolean(1, false);
        String getEditText = attrArray.getString(2);
        Drawable getEditTextDrawable = attrArray.getDrawable(0);
        // The value -1 is the default meaning no color was given; any other value becomes both the
        // text and the hint color.
        int textColorResId = attrArray.getColor(3, -1);

        attrArray.recycle();

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the view from the layout resource.
        inflater.inflate(R.layout.view_wr_edittext_layout,
                         this,
                         true);

        // Children are looked up only after inflate has attached the layout to this view.
        editText = findViewById(R.id.wr_edit_text);
        clearButton = findViewById(R.id.iv_clear);


        if (!TextUtils.isEmpty(getEditText)) {
            editText.setHint(getEditText);
        }

        if (getEditTextDrawable != null) {
            editText.setBackgroundDrawable(getEditTextDrawable);
        }

        if (textColorResId != -1) {
            editText.setTextColor(textColorResId);
            editText.setHintTextColor(textColorResId);
        }

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed, after hiding the keyboard; other actions
                // return false, so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethod = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethod.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    handled = true;
                }
                return handled;
            }
        });
    }

    public String getText() {
        return editText.getText().toString();
    }
    public void setText(String editTextValue) {
        editText.setText(editTextValue);
    }

    public void setHint(String hintMessage) {
        editText.setHint(hintMessage);
    }
    public void setError(String errorMessage) {
        editText.setError(errorMessage);
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setCrossButtonVisibility(int visibility) {
        // Calls are ignored unless the XML flag at index 1 was true, so the icon then keeps its
        // layout visibility.
        if(showCrossButton)
            clearButton.setVisibility(visibility);
    }

    @Override
    public void setEnabled(boolean isDisabled) {
        editText.setEnabled(isDisabled);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        // The listener attaches to the inner edit text, so it fires on that child's focus changes.
        editText.setOnFocusChangeListener(focusChangeListener);
    }

    public void requestEditFocus() {
        editText.requestFocus();
    }

    public void clearEditFocus() {
        editText.clearFocus();
    }

    public void setDarkBackground() {
        editText.setBackgroundResource(R.drawable.ic_wr_edittext_bg_dark);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setMaxLine(int maxLine) {
        editText.setMaxLines(maxLine);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every existing input filter with a single length filter, so any filters set
        // earlier are dropped.
        InputFilter[] fArray = new InputFilter[1];
        fArray[0] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(fArray);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void clearText() {
        if(editText != null)
            editText.setText("");
    }
}
