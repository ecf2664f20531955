/*
 * Menu widget that forwards its active state to its widget view, which must be a ToggleWidget,
 * after updating the base state.
 */
package unnamed;

import android.content.Context;

public class SwitchableView extends BaseWidget {

    public SwitchableView(Context context, MenuWithSubMenus menuItem, ViewCallback viewCallback) {
        super(context, menuItem, viewCallback);
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // Apply status (active) to the toggle widget.
        ((ToggleWidget)getWidgetView()).setActive(active);
    }




}
