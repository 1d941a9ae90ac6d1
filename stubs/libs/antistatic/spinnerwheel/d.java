/*
 * Stand-in for android-spinnerwheel (antistatic.spinnerwheel), which no registry serves here: the change listener under the short name (and short method name a) that
 * ui/house/DistrictPickerActivity uses; it is told the same as OnWheelChangedListener.
 */
package antistatic.spinnerwheel;

public interface d {

    void a(AbstractWheel wheel, int oldValue, int newValue);
}
