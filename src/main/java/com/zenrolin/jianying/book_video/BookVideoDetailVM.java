/*
 * Builds and runs one FFmpeg command that makes a book-list video. The output is a coloured
 * 540x960 background lasting the given seconds per text, with the template picture scaled to 540
 * wide at the top and each text drawn centred during its own time slot. Texts are first written to
 * cache files, because drawtext reads them through textfile, and those files are deleted on
 * success, failure or cancel. On success the video is stored in the script store as type 4 and
 * posted to made; progress and error report the rest.
 */
package com.zenrolin.jianying.book_video;

import android.app.Application;
import android.os.Environment;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;
import com.zenrolin.jianying.base.BaseVM;
import com.zenrolin.jianying.bean.ScriptBean;
import com.zenrolin.jianying.db.DataHelper;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.net.HostSetting;
import com.zenrolin.mycommon.util.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BookVideoDetailVM extends BaseVM {
    /** Characters on one line of a text page. */
    private static final int LINE_CHARS = 12;

    /**
     * Set by ivBack; the screen finishes when it turns true.
     */
    public MutableLiveData<Boolean> backSuccess = new MutableLiveData<>();
    /** 0 to 100 while the video is made. */
    public MutableLiveData<Integer> progress = new MutableLiveData<>();
    /** The made video's file, once saved to the app's store. */
    public MutableLiveData<File> made = new MutableLiveData<>();
    public MutableLiveData<String> error = new MutableLiveData<>();

    public BookVideoDetailVM(Application application) {
        super(application);
    }

    public void ivBack(View view) {
        backSuccess.setValue(true);
    }

    /**
     * Makes the video through FFmpeg: the colour as background, the template picture at the top,
     * each text in turn for the given seconds; then stores it in the app's store.
     */
    public void make(List<String> texts, String mouldUrl, String color, int seconds) {
        // One timestamp names the output and the text files and becomes the store row's id and
        // time, so they all match.
        long time = System.currentTimeMillis();
        File out = new File(mApp.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "book_" + time + ".mp4");
        List<String> command = new ArrayList<>();
        // Black text on a white background and white text on any other colour; this compare
        // ignores case.
        String fontColor = color.equalsIgnoreCase("#FFFFFF") ? "black" : "white";
        // Input 1 (the template) is scaled to 540 wide, keeping its aspect, and laid over input 0
        // at the top-left; the drawtext filters then chain onto [bg].
        StringBuilder filter = new StringBuilder("[1]scale=540:-1[m];[0][m]overlay=0:0[bg];[bg]");
        int chars = 0;
        List<File> pages = new ArrayList<>();
        try {
            for (int i = 0; i < texts.size(); i++) {
                File page = new File(mApp.getCacheDir(), "book_" + time + "_" + i + ".txt");
                pages.add(page);
                writePage(page, texts.get(i));
                // Counts the characters of the original text, before line breaks are added.
                chars += texts.get(i).length();
                // Each text is enabled from i*seconds to (i+1)*seconds: with 3 seconds, text 0
                // covers 0 to 3 and text 1 covers 3 to 6.
                filter.append(i == 0 ? "" : ",")
                        .append("drawtext=textfile=").append(page.getAbsolutePath())
                        .append(":fontcolor=").append(fontColor)
                        .append(":fontsize=36:line_spacing=12:x=(w-text_w)/2:y=(h-text_h)/2")
                        .append(":enable='between(t,").append(i * seconds).append(",").append((i + 1) * seconds).append(")'");
            }
        } catch (IOException e) {
            // Files already written are removed before the error is reported, since no FFmpeg run
            // follows to clean them up.
            deleteAll(pages);
            error.setValue(e.getMessage());
            return;
        }
        // Names the filter graph's output, which -map selects below.
        filter.append("[v]");
        command.add("-y");
        command.add("-f");
        command.add("lavfi");
        command.add("-i");
        // The background lasts exactly texts.size() * seconds, so 4 texts at 3 seconds give d=12.
        // substring(1) drops the '#', so #FF9500 becomes 0xFF9500; r sets 15 frames a second.
        command.add("color=c=0x" + color.substring(1) + ":s=540x960:r=15:d=" + texts.size() * seconds);
        command.add("-i");
        // The template URL goes through HostSetting.rewrite before FFmpeg opens it as input 1.
        command.add(HostSetting.rewrite(mouldUrl));
        command.add("-filter_complex");
        command.add(filter.toString());
        command.add("-map");
        command.add("[v]");
        command.add("-c:v");
        command.add("libx264");
        command.add("-pix_fmt");
        // yuv420p with libx264 gives an mp4 that common players can decode.
        command.add("yuv420p");
        command.add(out.getAbsolutePath());
        // Captured now for the store row written in the success callback.
        String textCount = String.valueOf(chars);
        new FFmpegAsyncUtils().setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegStart() {
                progress.setValue(0);
            }

            @Override
            public void onFFmpegProgress(int p) {
                progress.setValue(p);
            }

            @Override
            public void onFFmpegSucceed(String executeOutput) {
                // The text files are needed only while FFmpeg runs.
                deleteAll(pages);
                UserManager users = UserManager.getInstance();
                // A video made without sign-in is stored with an empty account.
                String account = users.isLogin() ? users.getUser().getAccount() : "";
                // Type 4 marks a saved file: the title holds its file name, info its absolute
                // path, and the folder is "".
                DataHelper.putScriptData(mApp, new ScriptBean(time, account, "", out.getName(), out.getAbsolutePath(),
                        textCount, TimeUtils.getTime(time), 4));
                made.setValue(out);
            }

            @Override
            public void onFFmpegFailed(String executeOutput) {
                deleteAll(pages);
                // Removes any partial output so no broken video is left behind.
                out.delete();
                error.setValue("视频生成失败");
            }

            @Override
            public void onFFmpegCancel() {
                deleteAll(pages);
                out.delete();
            }
        }).execute(command.toArray(new String[0]));
    }

    /**
     * Delete results are ignored, so a file that is already gone is simply skipped.
     */
    private static void deleteAll(List<File> files) {
        for (File f : files) {
            f.delete();
        }
    }

    /** The text broken into short lines, as drawtext draws no line breaks of its own. */
    private static void writePage(File page, String text) throws IOException {
        // Cuts every 12 characters regardless of words: a 30-character text gives lines of 12, 12
        // and 6, joined by \n with none before the first.
        StringBuilder lines = new StringBuilder();
        // An empty text writes an empty file, because the loop body never runs.
        for (int i = 0; i < text.length(); i += LINE_CHARS) {
            lines.append(i == 0 ? "" : "\n").append(text, i, Math.min(text.length(), i + LINE_CHARS));
        }
        try (OutputStream out = new FileOutputStream(page)) {
            // Written as UTF-8 so non-ASCII text reaches drawtext intact.
            out.write(lines.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
