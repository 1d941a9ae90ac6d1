/*
 * Stand-in for the photo picker library that ui/PickPhotosActiviy uses (short names b.a.a.a.*), which no registry serves here: the pick options' defaults. a = grid span count, b_4 = most photos to pick,
 * c = the default pick mode (single pick: a tap returns that photo), g = load through the
 * MediaStore rather than by scanning folders.
 */
package b.a.a.a;

public final class a_2 {

    public static final int a = 3;
    public static final int b_4 = 9;
    public static final int c = 1;
    public static final boolean g = true;

    private a_2() {
    }
}
