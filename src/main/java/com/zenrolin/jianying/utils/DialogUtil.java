package com.zenrolin.jianying.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.databinding.LayoutRemindVipBinding;
import com.zenrolin.jianying.databinding.LayoutTiciFloatingBinding;
import com.zenrolin.jianying.login.WXLoginActivity;
import com.zenrolin.jianying.vip.VipActivity;

import java.util.List;

/**
 * The app's dialogs: choice lists, confirmations, the trial-over notice, the prompter's mode
 * choice and the floating prompter.
 */
public class DialogUtil {

    public interface ListDialog {
        void listDialog(int position);
    }

    public interface CustomListener {
        void customListener();
    }

    public interface SetScriptType {
        /** 0 floating prompter, 1 full-screen prompter. */
        void setType(int select);
    }

    public interface SaveNewName {
        void saveNewName(String name);
    }

    /** A list of choices; the chosen position is reported. */
    public static void showListDialog(Context context, List<String> list, boolean cancelable, ListDialog listener) {
        new AlertDialog.Builder(context)
                .setItems(list.toArray(new String[0]), (dialog, which) -> listener.listDialog(which))
                .setCancelable(cancelable)
                .show();
    }

    public static void showListDialog(Context context, List<String> list, ListDialog listener) {
        showListDialog(context, list, true, listener);
    }

    /** A list of choices that closes on a choice; the chosen position is reported. */
    public static void showListDialog2(Context context, List<String> list, ListDialog listener) {
        showListDialog(context, list, true, listener);
    }

    /**
     * The progress of a long file job (ProgressBar R.id.progressBar, 0 to 100); 取消 runs the
     * listener and closes it.
     */
    public static Dialog showDealFileDialog(Context context, CustomListener cancel) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_deal_file);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tvCancel).setOnClickListener(v -> {
            cancel.customListener();
            dialog.dismiss();
        });
        dialog.show();
        return dialog;
    }

    /** A question; 确定 runs the listener, 取消 closes. */
    public static void showCustomDialog(Context context, String message, CustomListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> listener.customListener())
                .setNegativeButton("取消", null)
                .show();
    }

    /** A new name for a file, prefilled with the old one. */
    public static void setNewName(Context context, String oldName, SaveNewName listener) {
        EditText editText = new EditText(context);
        editText.setText(oldName);
        new AlertDialog.Builder(context)
                .setTitle("重命名")
                .setView(editText)
                .setPositiveButton("确定", (dialog, which) -> listener.saveNewName(editText.getText().toString()))
                .setNegativeButton("取消", null)
                .show();
    }

    /** The free trials are used up: offers VIP, or sign-in first when not signed in. */
    public static void showTestOver(Context context, boolean isLogin) {
        LayoutRemindVipBinding binding = LayoutRemindVipBinding.inflate(LayoutInflater.from(context));
        Dialog dialog = new Dialog(context);
        dialog.setContentView(binding.getRoot());
        binding.tvOpen.setOnClickListener(v -> {
            dialog.dismiss();
            context.startActivity(new Intent(context, isLogin ? VipActivity.class : WXLoginActivity.class));
        });
        binding.tvCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** How to show the script: over other apps (0) or full screen (1). */
    public static void startScript(Context context, SetScriptType listener) {
        new AlertDialog.Builder(context)
                .setTitle("选择提词方式")
                .setItems(new String[]{"悬浮窗提词", "全屏提词"}, (dialog, which) -> listener.setType(which))
                .show();
    }

    /**
     * The floating prompter: a window over other apps with the text, play/pause of the
     * auto-scroll, and close. Needs the overlay permission.
     */
    public static void showFloatingWindow(Activity activity, String text) {
        Context app = activity.getApplicationContext();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        LayoutTiciFloatingBinding binding = LayoutTiciFloatingBinding.inflate(LayoutInflater.from(app));
        binding.tvInfo.setText(text);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                (int) (220 * app.getResources().getDisplayMetrics().density),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable scroll = new Runnable() {
            @Override
            public void run() {
                binding.scrollView.scrollBy(0, 3);
                handler.postDelayed(this, 55);
            }
        };
        binding.ivPlay.setOnClickListener(v -> {
            if (binding.ivPlay.isSelected()) {
                handler.removeCallbacks(scroll);
                binding.ivPlay.setImageResource(R.mipmap.icon_prompt_board_play);
            } else {
                handler.post(scroll);
                binding.ivPlay.setImageResource(R.mipmap.icon_prompt_board_suspend);
            }
            binding.ivPlay.setSelected(!binding.ivPlay.isSelected());
        });
        binding.ivClose.setOnClickListener(v -> {
            handler.removeCallbacks(scroll);
            windowManager.removeView(binding.getRoot());
        });
        windowManager.addView(binding.getRoot(), params);
    }
}
