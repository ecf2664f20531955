package unnamed;

/**
 * A widget view that shows an on/off state, kept in step by SwitchableView.
 */
public interface ToggleWidget {

    void setActive(boolean active);
}
