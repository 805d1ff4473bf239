/*
 * Callbacks: onZoom gets a value and focus coordinates; onComplete takes nothing.
 */
package utils;

public interface ZoomAnimationListener {

    public void onZoom(float value, float focusX, float focusY);

    public void onComplete();
}
