package unnamed;

import com.priralor.wellryde.R;

/**
 * Styleable arrays of the edit text views, read by position (index order as declared in
 * values/attrs.xml).
 */
public final class StyleAttrs {

    private StyleAttrs() {
    }

    public static final class Styleable {

        /** [0] background drawable, [1] show the clear button, [2] hint, [3] text colour. */
        public static final int[] WREditTextLayout = R.styleable.WREditTextLayout;

        /** [0] font type name, compared with the font_type_* strings. */
        public static final int[] CustomFontStyle = R.styleable.CustomFontStyle;

        private Styleable() {
        }
    }
}
