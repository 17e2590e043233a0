/*
 * Four callbacks a screen implements: show, hide, update and dispose.
 */
package unnamed;

public interface ScreenListener {
    void onShow();
    void onHide();
    void onUpdate();
    void onDispose();
}
