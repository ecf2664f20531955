/*
 * Menu builder whose addSubMenu adds the item through addInternal, then builds a SubMenuBuilder
 * tied to this menu and that item and attaches it to the item before returning it.
 */
package unnamed;

import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.SubMenuBuilder;
import android.view.SubMenu;

/**
 * Menu whose sub-menus are {@link SubMenuBuilder} instances bound to their items.
 */
public class MenuWithSubMenus extends MenuBuilder {
	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
		MenuItemImpl item = (MenuItemImpl) addInternal(groupId, itemId, order, title);
		SubMenuBuilder menu = new SubMenuBuilder(getContext(), this, item);
		item.setSubMenu(menu);
		return menu;
	}

	protected MenuWithSubMenus() {
		super(null);
	}
}
