/*
 * Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no registry serves here: told when a wheel's current item changes.
 */
package antistatic.spinnerwheel;

public interface OnWheelChangedListener {

    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
