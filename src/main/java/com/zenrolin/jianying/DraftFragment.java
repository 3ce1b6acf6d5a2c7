/*
 * Shows the user's saved video drafts in a vertical list and lets each one be edited, exported or
 * deleted through SdkEntry. initView must run before initData, because it creates the
 * RecyclerView, the adapter and the backing drafts list; onStart then reloads that list from the
 * SDK every time the fragment starts. Every deletion goes through deleteDraft, which reloads the
 * whole list rather than removing a single row. selectedDraft is shared state: the edit button
 * sets it before opening the editor with request code 500, and onActivityResult reads it to offer
 * deleting the draft once the edited video is released.
 */
package com.zenrolin.jianying;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meijpic.qingce.R;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.dalrivio.api.IShortVideoInfo;
import com.dalrivio.pro.api.SdkEntry;

import shared.kit.app.callback.SuccessCallback;
import shared.kit.app.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;

public class DraftFragment extends Fragment {
    public RecyclerView recyclerView;
    public DraftAdapter adapter;  // 适配器
    public List<IShortVideoInfo> drafts;  // 草稿数据
    /**
     * Null means no edit is pending; it is cleared after the editor's result is handled or when
     * the draft turns out to be invalid.
     */
    public IShortVideoInfo selectedDraft = null;  // 选中草稿

    // 确认回调
    public interface ConfirmCallback {
        /**
         * showConfirmDialog dismisses its dialog and then calls one of these, depending on whether
         * the positive or the negative button was pressed.
         */
        void onConfirm();
        void onCancel();
    }

    // 导出进度监听器
    public class ExportProgressListener implements ExportListener {
        /**
         * The dialog and its views stay null until onExportStart builds them.
         */
        public AlertDialog progressDialog;
        public TextView titleView;
        public ProgressBar progressBar;
        public Button cancelButton;
        /**
         * The export button fills this in only after SdkEntry.onExportDraft returns the output
         * path; onExportEnd hands it to MediaUtils.processVideo.
         */
        public String exportPath;
        /**
         * The draft being exported, kept so that a successful export can offer to delete it.
         */
        public IShortVideoInfo draft;

        public ExportProgressListener(IShortVideoInfo draft) {
            this.draft = draft;
        }

        // 导出完成
        @Override
        public void onExportEnd(int result, int subcode, String obj) {
            Log.e("DraftFragment", "onExportEnd: " + result + "   :" + exportPath);
            // The progress dialog is dismissed on every outcome: success, failure or cancel.
            progressDialog.dismiss();
            // Any result at or above RESULT_SUCCESS counts as success. The video is processed
            // first, and only then is the user asked whether to delete the draft; the processed
            // path opens whichever answer is given.
            if (result >= VirtualVideo.RESULT_SUCCESS) {
                MediaUtils.processVideo(getContext(), exportPath, new SuccessCallback() {
                    @Override
                    public void onSuccess(String path) {
                        callShowConfirmDialog(DraftFragment.this, R.string.draft_dialog_title_release, new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // false means no toast, but deleteDraft still reloads the list.
                                callDeleteDraft(getOuterFragment(), draft, false);  // 删除草稿
                                MediaUtils.openVideo(getContext(), path);
                            }

                            @Override
                            public void onCancel() {
                                MediaUtils.openVideo(getContext(), path);
                            }
                        });
                    }
                });
            } else if (result != VirtualVideo.WHAT_EXPORT_CANCEL){  // 导出失败提示
                Log.e("DraftFragment", "onExportEnd: " + result);
                String msg = getString(R.string.exportFailed);
                Toast.makeText(getContext(), msg + result, Toast.LENGTH_LONG).show();  // 显示Toast
            }
        }

        // 显示导出弹框
        @Override
        public void onExportStart() {
            // Inflated without a parent because the AlertDialog supplies the container.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.progress_view, null);
            titleView = contentView.findViewById(R.id.tvTitle);
            titleView.setText(com.dalrivio.pro.R.string.exporting);
            progressBar = contentView.findViewById(R.id.pbCompress);
            cancelButton = contentView.findViewById(R.id.btnCancelCompress);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button does not close the dialog itself; only onExportEnd dismisses it.
                    SdkEntry.cancelExport();  // 取消导出
                }
            });
            progressDialog = new AlertDialog.Builder(getContext())
                    .setView(contentView)
                    .show();
            // Outside touches cannot dismiss the dialog, so it stays up while progress arrives.
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public boolean onExporting(int amount, int total) {
            // Progress may arrive before onExportStart has built the bar, hence the null check.
            // max is reset to total on each call, so an amount of 30 with a total of 120 fills a
            // quarter of the bar.
            if (progressBar != null) {
                progressBar.setMax(total);
                progressBar.setProgress(amount);
            }
            return true;
        }

        public void setExportPath(String exportPath) {
            this.exportPath = exportPath;
        }

        /**
         * Lets the anonymous callbacks in onExportEnd reach the enclosing fragment.
         */
        final DraftFragment getOuterFragment() {
            return DraftFragment.this;
        }
    }

    // 草稿列表适配器
    public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.DraftViewHolder> {
        public LayoutInflater inflater;  // 布局加载器

        public DraftAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public DraftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated against the parent for layout params but not attached, because
            // RecyclerView attaches them itself.
            return new DraftViewHolder(inflater.inflate(R.layout.item_draft_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DraftViewHolder holder, int position) {
            // 获取当前草稿
            IShortVideoInfo draft = drafts.get(position);
            // 设置封面
            if (FileUtils.isExist(draft.getCover())) {  // 封面地址存在
                // With no cover file on disk, the image load is skipped.
                MediaUtils.loadImage(holder.cover, draft.getCover()); // 设置封面
            }
            // 设置时间
            holder.createTime.setText(MediaUtils.formatDate(draft.getCreateTime()));
            // 设置时长
            holder.duration.setText(getString(R.string.duration_text, draft.getDuration()));

            // 编辑
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recorded before the editor opens so onActivityResult knows which draft the
                    // result belongs to; 500 is the request code it checks for.
                    selectedDraft = draft;  // 当前选中设置成功为当前草稿
                    try {
                        // 编辑草稿
                        SdkEntry.onEditDraft(getContext(), selectedDraft, 500);
                    } catch (InvalidArgumentException e) {  // 无效草稿处理
                        e.printStackTrace();
                        // An invalid draft is reported as missing, deleted without a tip and the
                        // list reloaded; after that the pending selection is cleared.
                        removeDraftFromAdapter(DraftAdapter.this, getSelectedDraft(getOuterFragment()));
                        setSelectedDraft(getOuterFragment(), null);
                    }
                }
            });

            // 导出
            holder.exportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new listener is made for each click, holding this row's draft.
                    ExportProgressListener exportListener = new ExportProgressListener(draft);  // 导出监听器
                    try {
                        String exportPath = SdkEntry.onExportDraft(getContext(), draft, exportListener);
                        // The path is known only after onExportDraft returns, so it is stored
                        // afterwards for onExportEnd to use.
                        exportListener.setExportPath(exportPath);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                        // Handled like an invalid draft on the edit button, except that
                        // selectedDraft is not touched.
                        removeDraftFromAdapter(DraftAdapter.this, draft);
                    }
                }
            });
            // 删除草稿
            holder.deleteButton.setOnClickListener(new DraftDeleteClickListener(this, draft));
        }

        @Override
        public int getItemCount() {
            // drafts is filled by initData; an empty list shows no rows.
            return drafts.size();
        }

        public class DraftViewHolder extends RecyclerView.ViewHolder {
            public ImageView cover;  // 封面
            public TextView duration;    // 时长
            public TextView createTime;  // 创建时间
            public Button exportButton;  // 导出
            public Button editButton;    // 编辑
            public Button deleteButton;  // 删除

            public DraftViewHolder(@NonNull View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.ivCover);
                createTime = itemView.findViewById(R.id.tvCreateTime);
                duration = itemView.findViewById(R.id.tvDuration);
                // The export button id comes from the SDK's resource package, not the app's own R.
                exportButton = itemView.findViewById(com.dalrivio.pro.R.id.btnExport);
                editButton = itemView.findViewById(R.id.btnEdit);
                deleteButton = itemView.findViewById(R.id.btnDelete);
            }
        }

        /**
         * Acts on the adapter passed in rather than on this instance; both callers pass this same
         * adapter.
         */
        public void removeDraftFromAdapter(DraftAdapter adapter, IShortVideoInfo draft) {
            adapter.removeMissingDraft(draft);
        }

        final DraftFragment getOuterFragment() {
            return DraftFragment.this;
        }
        // 移除丢失草稿
        public final void removeMissingDraft(IShortVideoInfo draft) {
            // Warns that the draft no longer exists, then deletes it without the result toast;
            // deleteDraft reloads the list.
            String msg = getString(R.string.somethingNotExits);
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            callDeleteDraft(DraftFragment.this, draft, false);
        }
    }

    // 确认弹框
    @SuppressLint("NewApi")
    public final void showConfirmDialog(int msgID, final ConfirmCallback callback) {
        // Nothing is shown if the host activity is already destroyed, and in that case neither
        // callback runs.
        if (!getActivity().isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(msgID);
            builder.setPositiveButton(getString(R.string.draft_dialog_pos), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Each button dismisses the dialog before running the callback; with a null
                    // callback the button only closes the dialog.
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            });
            builder.setNegativeButton(getString(R.string.draft_dialog_neg), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
            builder.show();
        }
    }

    // 删除草稿
    public final void deleteDraft(IShortVideoInfo draft, boolean showTip) {
        // The SDK result only chooses the toast text; the list reloads whether or not the deletion
        // succeeded.
        boolean deleteSuccess = SdkEntry.deleteDraft(getContext(), draft);

        if (showTip) {
            String msg = getString(deleteSuccess ? R.string.delete_success : R.string.delete_failed);
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
        // 重新加载数据
        initData();
    }

    // 发布草稿
    public final void shareDraft(final String file) {
        // The path returned by processing, not the input file, is the one that gets opened.
        MediaUtils.processVideo(getContext(), file, new SuccessCallback() {
            @Override
            public void onSuccess(String path) {
                MediaUtils.openVideo(getContext(), path);
            }
        });
    }

    // 从草稿箱取出缓存数据
    public final void initData() {
        // Clearing first means a null or empty SDK list leaves no rows instead of stale ones; the
        // adapter is then told the whole data set changed.
        drafts.clear();
        List<IShortVideoInfo> list = SdkEntry.getDraftList(getContext());
        if (list != null && list.size() > 0) {
            drafts.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
    // 设置草稿箱
    public final void initView(View contentView) {
        recyclerView = contentView.findViewById(com.dalrivio.pro.R.id.recyclerView);  // 设置recyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());  // 设置动画
        adapter = new DraftAdapter(getContext());  // 设置适配器
        // Assigned before setAdapter, so the list exists by the time the RecyclerView first asks
        // getItemCount.
        drafts = new ArrayList<>();  // 设置草稿箱数据源
        recyclerView.setAdapter(adapter);
    }

    // 编辑草稿返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 500 matches the request code the edit button passes to SdkEntry.onEditDraft.
            if (requestCode == 500) {  // 草稿箱结果即草稿箱界面推出结果
                // An empty or missing edit_result ends handling. With a draft selected the value
                // is treated as a video file to share; otherwise it is only shown as a toast.
                final String exportResult = data.getStringExtra("edit_result");
                if (!TextUtils.isEmpty(exportResult)) {
                    // Either answer clears the selection and shares the video; confirming also
                    // deletes the draft first, without a tip.
                    if (selectedDraft != null) {  // 草稿箱发布
                        showConfirmDialog(R.string.draft_dialog_title_release, new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                callDeleteDraft(DraftFragment.this, getSelectedDraft(DraftFragment.this), false); // 发布草稿销毁草稿
                                setSelectedDraft(DraftFragment.this, null);  // 设置草稿为空
                                callShareDraft(DraftFragment.this, exportResult);
                            }

                            @Override
                            public void onCancel() {
                                setSelectedDraft(DraftFragment.this, null);
                                callShareDraft(DraftFragment.this, exportResult);
                            }
                        });
                    } else {  // 返回草稿箱提示
                        Log.d("DraftFragment", "onActivityResult:" + exportResult);
                        Toast.makeText(getContext(), exportResult, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    // 创建草稿箱
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_draft_layout, container, false); // 设置草稿箱容器
        initView(contentView);
        return contentView;
    }

    // 展示草稿箱
    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView, so initView has already created the list and adapter that
        // initData fills.
        initData();
    }

    /**
     * Static pass-throughs that let the nested listeners and the separate delete classes reach an
     * instance's members.
     */
    public static IShortVideoInfo getSelectedDraft(DraftFragment outerFragment) {
        return outerFragment.selectedDraft;
    }

    public static IShortVideoInfo setSelectedDraft(DraftFragment outerFragment, IShortVideoInfo draft) {
        outerFragment.selectedDraft = draft;
        return outerFragment.selectedDraft;
    }

    public static void callDeleteDraft(DraftFragment outerFragment, IShortVideoInfo draft, boolean showTip) {
        outerFragment.deleteDraft(draft, showTip);
    }

    public static void callShowConfirmDialog(DraftFragment outerFragment, int msgID, ConfirmCallback callback) {
        outerFragment.showConfirmDialog(msgID, callback);
    }
    public static void callShareDraft(DraftFragment outerFragment, String file) {
        outerFragment.shareDraft(file);
    }
    /**
     * Returns the fragment's own list field as a raw List.
     */
    public static List getDrafts(DraftFragment outerFragment) {
        return outerFragment.drafts;
    }
}
