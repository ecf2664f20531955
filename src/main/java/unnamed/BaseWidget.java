package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A widget bound to a menu: it keeps its active state and the view that shows it. The view is
 * built on first use; a subclass that needs another view overrides createWidgetView.
 */
public class BaseWidget {

    protected final Context context;
    protected final MenuWithSubMenus menu;
    protected final ViewCallback viewCallback;
    private boolean active;
    private View widgetView;

    public BaseWidget(Context context, MenuWithSubMenus menu, ViewCallback viewCallback) {
        this.context = context;
        this.menu = menu;
        this.viewCallback = viewCallback;
    }

    public void setActive(boolean active) {
        this.active = active;
        View view = getWidgetView();
        if (view != null) {
            view.setActivated(active);
        }
    }

    public View getWidgetView() {
        if (widgetView == null) {
            widgetView = createWidgetView(context);
        }
        return widgetView;
    }

    protected View createWidgetView(Context context) {
        return new View(context);
    }
}
