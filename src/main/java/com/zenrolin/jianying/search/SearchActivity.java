/*
 * Loads the full template list once in onCreate and filters it locally. The load callback replaces
 * all and rebuilds hotWords from the distinct non-null names, which become tappable chips. A chip
 * tap or the search button runs search, which refills found in place and refreshes the result
 * grid. Until the load finishes, all is empty and every search reports no match.
 */
package com.zenrolin.jianying.search;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.AEPagesFragment;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.adapter.HotAdapter;
import com.zenrolin.mycommon.util.Tt;

import java.util.ArrayList;
import java.util.List;

/**
 * Search of the AE templates: the hot words are the names of the templates on the server; a word
 * or the text typed shows the templates whose names hold it.
 */
public class SearchActivity extends AppCompatActivity {
    public static final String LIST_URL = "https://api.service.example/appManage/app/ae/u/aelist";

    /**
     * Holds every loaded template; searches read only this list.
     */
    public final List<AEPagesFragment.Template> all = new ArrayList<>();
    /**
     * The result adapter was built on this same list object, so search clears and fills it rather
     * than replacing it.
     */
    public final List<AEPagesFragment.Template> found = new ArrayList<>();
    private final List<String> hotWords = new ArrayList<>();
    private HotAdapter hotAdapter;
    private AEPagesFragment.TemplateAdapter resultAdapter;
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        etSearch = findViewById(R.id.etSearch);
        RecyclerView ryHot = findViewById(R.id.ryHot);
        ryHot.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        hotAdapter = new HotAdapter(hotWords);
        // A chip also fills the box, so the search button then repeats the same search.
        hotAdapter.setListener((pos, text) -> {
            etSearch.setText(text);
            search(text);
        });
        ryHot.setAdapter(hotAdapter);
        RecyclerView ryResult = findViewById(R.id.ryResult);
        ryResult.setLayoutManager(new GridLayoutManager(this, 2));
        resultAdapter = new AEPagesFragment.TemplateAdapter(found);
        ryResult.setAdapter(resultAdapter);
        findViewById(R.id.tvSearch).setOnClickListener(v -> search(etSearch.getText().toString().trim()));
        // Replaces rather than appends, so a second load would not duplicate entries.
        AEPagesFragment.load(LIST_URL, null, list -> {
            all.clear();
            all.addAll(list);
            hotWords.clear();
            for (AEPagesFragment.Template t : list) {
                // For example, names "A", "B", "A" and null give the chips "A" and "B", in
                // first-seen order.
                if (t.name != null && !hotWords.contains(t.name)) hotWords.add(t.name);
            }
            hotAdapter.setList(hotWords);
        });
    }

    public void search(String word) {
        // The button passes trimmed text; a chip passes its name unchanged.
        if (word.isEmpty()) {
            Tt.show(this, getString(R.string.search_hint));
            return;
        }
        found.clear();
        for (AEPagesFragment.Template t : all) {
            // Case-sensitive substring match with String.contains: "cat" matches "wildcat" but not
            // "Cat".
            if (t.name != null && t.name.contains(word)) found.add(t);
        }
        resultAdapter.notifyDataSetChanged();
        if (found.isEmpty()) Tt.show(this, getString(R.string.search_none));
    }
}
