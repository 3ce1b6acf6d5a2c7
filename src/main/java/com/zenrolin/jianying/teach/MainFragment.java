/*
 * Loads the course list each time the view is created and shows it twice: a horizontal strip of
 * the first three and a vertical list of all. show turns each server course into a TeachBean,
 * fills both backing lists in place and notifies both adapters. A tap in either one calls play,
 * which opens the course URL in any app that plays video. Error answers and failed requests end in
 * a toast.
 */
package com.zenrolin.jianying.teach;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.adapter.TeachImageAdapter;
import com.zenrolin.jianying.adapter.TeachListAdapter;
import com.zenrolin.jianying.base.NetWorkApi;
import com.zenrolin.jianying.bean.TiciCourseBean;
import com.zenrolin.mycommon.model.TeachBean;
import com.zenrolin.mycommon.util.Tt;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The tutorial tab (教程): the teleprompter courses from the server, the first ones as a strip of
 * pictures and all of them as a list. A tap plays the course's video.
 */
public class MainFragment extends Fragment {
    /**
     * Backs listAdapter, which holds this same list object, so the list is cleared and refilled,
     * never replaced.
     */
    private final List<TeachBean> courses = new ArrayList<>();
    /**
     * Backs imageAdapter and holds up to the first three entries of courses, as the same objects.
     */
    private final List<TeachBean> featured = new ArrayList<>();
    private TeachListAdapter listAdapter;
    private TeachImageAdapter imageAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Both adapters are created with the views but get data only when loadCourses answers.
        View view = inflater.inflate(R.layout.fragment_teach, container, false);
        RecyclerView ryImage = view.findViewById(R.id.ryTeachImage);
        ryImage.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        imageAdapter = new TeachImageAdapter(featured);
        imageAdapter.setListener((bean, position) -> play(bean));
        ryImage.setAdapter(imageAdapter);
        RecyclerView ryList = view.findViewById(R.id.ryTeachList);
        ryList.setLayoutManager(new LinearLayoutManager(getContext()));
        listAdapter = new TeachListAdapter(courses);
        listAdapter.setListener((bean, position) -> play(bean));
        ryList.setAdapter(listAdapter);
        loadCourses();
        return view;
    }

    @SuppressLint("CheckResult")
    private void loadCourses() {
        NetWorkApi.getMainService().getTiciCourse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, error -> {
                    // The request can fail after the fragment is detached, when getContext returns
                    // null, and the toast is skipped then.
                    if (getContext() != null) Tt.show(getContext(), error.getMessage());
                });
    }

    private void show(TiciCourseBean answer) {
        // The answer may arrive after the fragment is detached, when getString and requireContext
        // would throw.
        if (!isAdded()) return;
        // A failed answer leaves the previous lists unchanged.
        if (!answer.isSuccess() || answer.getData() == null) {
            Tt.show(requireContext(), answer.getMsg());
            return;
        }
        courses.clear();
        featured.clear();
        for (TiciCourseBean.DataBean course : answer.getData()) {
            // Every course gets the same teach_label string, and its URL is what play later opens.
            courses.add(new TeachBean(course.getCover(), getString(R.string.teach_label), course.getTitle(), "",
                    course.getUrl()));
        }
        // min keeps subList in range: 5 courses give the first 3, 2 courses give both, and 0 give
        // none.
        featured.addAll(courses.subList(0, Math.min(3, courses.size())));
        listAdapter.notifyDataSetChanged();
        imageAdapter.notifyDataSetChanged();
    }

    private void play(TeachBean bean) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(bean.getUrl()), "video/*");
        // resolveActivity returns null when no installed app handles a video URI, so the toast
        // replaces a startActivity that would throw ActivityNotFoundException.
        if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Tt.show(requireContext(), getString(R.string.teach_no_player));
        }
    }
}
