package unnamed;

import android.view.SubMenu;

/**
 * Menu whose sub-menus are {@link SubMenuImpl} instances bound to their items.
 */
public class MenuWithSubMenus extends MenuBase {
	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
		// addItem must return a SubMenuItem here, or the cast throws; the item and the sub-menu
		// then refer to each other.
		SubMenuItem item = (SubMenuItem) addItem(groupId, itemId, order, title);
		SubMenuImpl menu = new SubMenuImpl(getContext(), this, item);
		item.setSubMenu(menu);
		return menu;
	}

	protected MenuWithSubMenus() {
		super(null);
	}
}
