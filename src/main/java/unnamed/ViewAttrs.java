package unnamed;

import com.priralor.wellryde.R;

/**
 * Styleable arrays of the field rows and headers, read by position (index order as declared in
 * values/attrs.xml).
 */
public final class ViewAttrs {

    private ViewAttrs() {
    }

    public static final class Styleable {

        /** [0] title, [1] value text colour, [2] row type, [3] indicator, [4] right drawable, [5] padding. */
        public static final int[] WRFieldRow = R.styleable.WRFieldRow;

        /** [0] title. */
        public static final int[] WRFieldHeader = R.styleable.WRFieldHeader;

        private Styleable() {
        }
    }
}
