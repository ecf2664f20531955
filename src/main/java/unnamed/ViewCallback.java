package unnamed;

/**
 * Callback a menu widget (BaseWidget, SwitchableView) is created with, to report back to the
 * screen that holds it.
 */
public interface ViewCallback {
}
