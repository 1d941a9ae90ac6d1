/*
 * Stand-in for the photo picker library that ui/PickPhotosActiviy uses (short names b.a.a.a.*), which no registry serves here: one photo folder: b() = its name, c() = the paths of its photos, newest first.
 */
package b.a.a.a.c;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    private final String name;
    private final List<String> photos = new ArrayList<>();

    public b_2(String name) {
        this.name = name;
    }

    public String b() {
        return name;
    }

    public List<String> c() {
        return photos;
    }

    @Override
    public String toString() {
        return name + " (" + photos.size() + ")";
    }
}
