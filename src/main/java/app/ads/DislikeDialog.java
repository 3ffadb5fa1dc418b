/*
 * A list dialog that shows the name of each dislike reason of an express ad. Tapping a row passes
 * the matching FilterWord to the optional listener and closes the dialog.
 */
package app.ads;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own dislike dialog for an express ad: lists the ad's dislike reasons; picking one
 * tells the listener and closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    public OnDislikeSelectedListener listener;

    public interface OnDislikeSelectedListener {
        void onFilterWordSelected(FilterWord filterWord);
    }

    public DislikeDialog(Activity activity, final List<FilterWord> words) {
        super(activity);
        // Names are added in the order of words, so a row's position indexes the same FilterWord
        // in words.
        List<String> names = new ArrayList<>();
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onFilterWordSelected(words.get(position));
            // Dismisses whether or not a listener is set.
            dismiss();
        });
        setContentView(listView);
    }

    public void setListener(OnDislikeSelectedListener listener) {
        this.listener = listener;
    }
}
