package unnamed;

import com.priralor.wellryde.R;

/**
 * Styleable arrays of the app's custom views, read by position (index order as declared in
 * values/attrs.xml).
 */
public final class AppR {

    private AppR() {
    }

    public static final class styleable {

        /** [0] font type name, compared with the font_type_* strings. */
        public static final int[] CustomFontStyle = R.styleable.CustomFontStyle;

        /** [0] left tab title, [1] right tab title. */
        public static final int[] WRPageHeader = R.styleable.WRPageHeader;

        private styleable() {
        }
    }
}
