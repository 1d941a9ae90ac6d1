/*
 * Stand-in for the photo picker library that ui/PickPhotosActiviy uses (short names b.a.a.a.*), which no registry serves here: the folder list popup. a(folders) fills it (name and photo count per row),
 * a(index) gives a folder, b(index) marks the chosen one.
 */
package b.a.a.a.h;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends ListPopupWindow {

    private final List<b.a.a.a.c.b_2> folders = new ArrayList<>();
    private final ArrayAdapter<b.a.a.a.c.b_2> adapter;

    public a_2(Context context) {
        super(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, folders);
        setAdapter(adapter);
        setModal(true);
    }

    public void a(List<b.a.a.a.c.b_2> list) {
        folders.clear();
        if (list != null) {
            folders.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    public b.a.a.a.c.b_2 a(int index) {
        return folders.get(index);
    }

    public void b(int index) {
        setSelection(index);
        ListView list = getListView();
        if (list != null) {
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setItemChecked(index, true);
        }
    }
}
