package com.zenrolin.jianying;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.bumptech.glide.Glide;
import com.dalrivio.publik.model.bean.TypeBean;
import com.dalrivio.publik.utils.ModeDataUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of AE templates: those of the category given (all of them for none), from the template
 * server's list, as a grid of covers and names. A tap plays the template's sample video.
 */
public class AEPagesFragment extends Fragment {
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_URL = "url";
    public static final String KIND = "videoae";

    public final List<Template> templates = new ArrayList<>();
    private TemplateAdapter adapter;

    public static Fragment newInstance(TypeBean type, String listUrl) {
        AEPagesFragment fragment = new AEPagesFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CATEGORY, type == null ? null : type.getId());
        args.putString(KEY_URL, listUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_ae_pages, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new TemplateAdapter(templates);
        recyclerView.setAdapter(adapter);
        Bundle args = requireArguments();
        load(args.getString(KEY_URL), args.getString(KEY_CATEGORY), list -> {
            templates.clear();
            templates.addAll(list);
            adapter.notifyDataSetChanged();
        });
        return recyclerView;
    }

    /** A template of the list. */
    public static class Template {
        public final String name;
        public final String cover;
        public final String video;

        Template(String name, String cover, String video) {
            this.name = name;
            this.cover = cover;
            this.video = video;
        }
    }

    public interface Loaded {
        void onLoaded(List<Template> templates);
    }

    /** Loads the list off the main thread and answers on it; a failed request gives an empty list. */
    public static void load(String url, String category, Loaded loaded) {
        Handler main = new Handler(Looper.getMainLooper());
        ThreadPoolUtils.execute(() -> {
            List<Template> list = parse(ModeDataUtils.getModeData(url, KIND, category));
            main.post(() -> loaded.onLoaded(list));
        });
    }

    static List<Template> parse(String json) {
        List<Template> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) return list;
        try {
            JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
            if (answer.get("code").getAsInt() != 0) return list;
            JsonArray data = answer.getAsJsonArray("data");
            for (JsonElement e : data) {
                JsonObject o = e.getAsJsonObject();
                list.add(new Template(text(o, "name"), text(o, "cover"), text(o, "video")));
            }
        } catch (RuntimeException ignored) {
            // not a list: nothing to show
        }
        return list;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** Covers and names of templates; a tap plays the template's video. */
    public static class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.Holder> {
        private final List<Template> list;

        public TemplateAdapter(List<Template> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ae_template, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Template t = list.get(position);
            holder.tvName.setText(t.name);
            Glide.with(holder.itemView.getContext()).load(t.cover).into(holder.ivCover);
            holder.itemView.setOnClickListener(v -> {
                if (t.video == null) return;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(t.video), "video/*");
                if (intent.resolveActivity(v.getContext().getPackageManager()) != null) {
                    v.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ImageView ivCover;
            final TextView tvName;

            Holder(View itemView) {
                super(itemView);
                ivCover = itemView.findViewById(R.id.ivCover);
                tvName = itemView.findViewById(R.id.tvName);
            }
        }
    }
}
