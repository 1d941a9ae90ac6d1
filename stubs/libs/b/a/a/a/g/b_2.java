/*
 * Stand-in for the photo picker library that ui/PickPhotosActiviy uses (short names b.a.a.a.*), which no registry serves here: told when the photo loader has the folders (index 0 holds all photos), or
 * with a message when loading failed.
 */
package b.a.a.a.g;

import java.util.List;

public interface b_2 {

    void a(List<b.a.a.a.c.b_2> folders);

    void a(String message);
}
