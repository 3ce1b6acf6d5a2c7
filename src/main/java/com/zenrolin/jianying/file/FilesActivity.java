/*
 * Lists the saved script entries from the local store, with a manage mode for selecting and
 * deleting them and a per-row menu to rename or delete one. dataList is the shared state: each
 * reload clears it, rebuilds one ItemFiles per ScriptBean and hands it to filesAdapter. Click
 * handlers index into dataList by adapter position. The text of tvDeal doubles as the manage-mode
 * flag: its click toggles it between the two labels, and onResume re-applies it to fresh rows.
 * initView wires initAllFiles first, and onResume fills the list each time the screen returns.
 */
package com.zenrolin.jianying.file;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.tools.ToastUtils;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.bean.ScriptBean;
import com.zenrolin.jianying.databinding.FragmentFilesBinding;
import com.zenrolin.jianying.my.BaseFileActivity;
import com.zenrolin.jianying.utils.DialogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilesActivity extends BaseFileActivity<FragmentFilesBinding> {

    public static FilesActivity getInstance(){
        return new FilesActivity();
    }

    /**
     * Started on dataList in initAllFiles and refreshed with setList after each change to that
     * list.
     */
    FilesAdapter filesAdapter = new FilesAdapter();

    /**
     * Row models in display order; positions from the adapter are used directly as indexes into
     * this list.
     */
    List<ItemFiles> dataList = new ArrayList<>();
    private TextView tvDeal;
    private View ivClose;

    @Override
    protected void initView() {
        initAllFiles();
        // Its label serves as state: 管理 means manage mode is off, and 取消 means it is on.
        tvDeal = findViewById(R.id.tvDeal);
        ivClose = findViewById(com.meijpic.qingce.R.id.ivClose);
        ivClose.setOnClickListener(view -> {
            finish();
        });
        tvDeal.setVisibility(View.VISIBLE);
        tvDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering manage mode sets setDeal true on every row, swaps the label and color,
                // and shows the clDeal bar; the other branch undoes all of these.
                if (tvDeal.getText().toString().equals("管理")) {
                    for (ItemFiles itemFiles : dataList) {
                        itemFiles.setDeal(true);
                    }
                    tvDeal.setText("取消");
                    tvDeal.setTextColor(getResources().getColor(R.color.colorBtnMain));
                    viewBinding.clDeal.setVisibility(View.VISIBLE);
                } else {
                    for (ItemFiles itemFiles : dataList) {
                        itemFiles.setDeal(false);
                    }
                    tvDeal.setText("管理");
                    tvDeal.setTextColor(getResources().getColor(R.color.colorTextMain2));
                    viewBinding.clDeal.setVisibility(View.GONE);
                }
                // Rows only redraw with their new state after this refresh.
                filesAdapter.setList(dataList);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the store on every resume so that entries added or changed elsewhere
        // appear. Rebuilt rows start with both trailing boolean arguments false.
        dataList.clear();
        List<ScriptBean> data = com.zenrolin.jianying.db.DataHelper.getScriptData(this,"");
        for (ScriptBean scriptBean : data) {
            ItemFiles itemFiles = new ItemFiles(scriptBean.getTitle(), scriptBean.getTime(), scriptBean.getTime(), scriptBean.getTextCount(), 1, scriptBean.getId(), false, false);
            dataList.add(itemFiles);
        }
        // Re-applies manage mode from the label so the rows match the header after a reload. The
        // 取消 label turns it on, and any other label or an empty one leaves it off.
        if (!TextUtils.isEmpty(tvDeal.getText().toString())) {
            if (tvDeal.getText().toString().equals("取消")) {
                for (ItemFiles itemFiles : dataList) {
                    itemFiles.setDeal(true);
                }
            } else {
                for (ItemFiles itemFiles : dataList) {
                    itemFiles.setDeal(false);
                }
            }
        } else {
            for (ItemFiles itemFiles : dataList) {
                itemFiles.setDeal(false);
            }
        }
        // The header count follows the reloaded list; for example, three stored scripts show
        // 全部文件(3).
        viewBinding.tvNumb.setText("全部文件(" + dataList.size() + ")");
        filesAdapter.setList(dataList);
    }

    private void initAllFiles() {

        // Select-all copies the checkbox state to every row's select flag.
        viewBinding.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewBinding.checkbox.isChecked()) {
                    for (ItemFiles itemFiles : dataList) {
                        itemFiles.setSelect(true);
                    }
                } else {
                    for (ItemFiles itemFiles : dataList) {
                        itemFiles.setSelect(false);
                    }
                }
                filesAdapter.setList(dataList);
            }
        });

        viewBinding.tvDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes each selected row by id, then rebuilds from a fresh query rather than
                // from del's return value. It then leaves manage mode by resetting the label,
                // color and bar, and the rebuilt rows come back unselected.
                for (ItemFiles itemFiles : dataList) {
                    if (itemFiles.getSelect()) {
                        DataHelper.Companion.del(FilesActivity.this, itemFiles.getId());
                    }
                }
                dataList.clear();
                List<ScriptBean> data = DataHelper.Companion.getScriptData(FilesActivity.this);
                for (ScriptBean scriptBean : data) {
                    ItemFiles itemFiles = new ItemFiles(scriptBean.getTitle(), scriptBean.getTime(), scriptBean.getTime(), scriptBean.getTextCount(), 1, scriptBean.getId(), false, false);
                    dataList.add(itemFiles);
                }
                viewBinding.tvNumb.setText("全部文件(" + dataList.size() + ")");
                filesAdapter.setList(dataList);

                tvDeal.setText("管理");
                tvDeal.setTextColor(getResources().getColor(R.color.colorTextMain2));
                viewBinding.clDeal.setVisibility(View.GONE);
                ToastUtils.s(FilesActivity.this,"删除成功");
            }
        });

        viewBinding.rvItem.setLayoutManager(new LinearLayoutManager(this));
        viewBinding.rvItem.setAdapter(filesAdapter);
        // The adapter starts on dataList itself, and the empty layout shows while the adapter has
        // no rows.
        filesAdapter.setNewInstance(dataList);
        filesAdapter.setEmptyView(R.layout.layout_files_empty);
        // Only taps on these two child ids reach onItemChildClick.
        filesAdapter.addChildClickViewIds(R.id.ivSetting, R.id.checkbox);
        filesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reads the id through the adapter's data at the tapped position and queries the
                // store for that entry.
                long id = ((ItemFiles) adapter.getData().get(position)).getId();
                DataHelper.Companion.getScriptData(FilesActivity.this,id);
            }
        });
        filesAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.checkbox:
                        // Flips this row's selection and unchecks select-all, since the rows may
                        // no longer all be selected.
                        dataList.get(position).setSelect(!dataList.get(position).getSelect());
                        viewBinding.checkbox.setChecked(false);
                        break;
                    case R.id.ivSetting:
                        // Menu index 0 renames and index 1 deletes; any other index does nothing.
                        DialogUtil.showListDialog(FilesActivity.this, Arrays.asList("重命名", "删除"), new DialogUtil.ListDialog() {
                            @Override
                            public void listDialog(int which) {
                                switch (which) {
                                    case 0:
                                        String text = dataList.get(position).getTitle();
                                        // The name is edited without its extension, and the part
                                        // from the last '.' is added back on save. A title without
                                        // '.' has no extension to keep.
                                        String ext = text.lastIndexOf(".") < 0 ? "" : text.substring(text.lastIndexOf("."));
                                        // For example, notes.draft.txt is offered for editing as
                                        // notes.draft, and entering plan saves plan.txt.
                                        DialogUtil.setNewName(FilesActivity.this, text.substring(0, text.length() - ext.length()), new DialogUtil.SaveNewName() {
                                            @Override
                                            public void saveNewName(String name) {

                                                // The id is read when the dialog returns, from the
                                                // row still at this position. updateName returns the
                                                // refreshed list, which replaces the contents of
                                                // dataList.
                                                long id = ((ItemFiles) adapter.getData().get(position)).getId();
                                                dataList.clear();
                                                List<ScriptBean> data = DataHelper.Companion.updateName(FilesActivity.this, name + ext, id);
                                                for (ScriptBean scriptBean : data) {
                                                    ItemFiles itemFiles = new ItemFiles(scriptBean.getTitle(), scriptBean.getTime(), scriptBean.getTime(), scriptBean.getTextCount(), 1, scriptBean.getId(), false, false);
                                                    dataList.add(itemFiles);
                                                }
                                                viewBinding.tvNumb.setText("全部文件(" + dataList.size() + ")");
                                                filesAdapter.setList(dataList);
                                            }
                                        });
                                        break;
                                    case 1:
                                        long id = ((ItemFiles) adapter.getData().get(position)).getId();
                                        dataList.clear();
                                        // del returns the remaining scripts, so the list is
                                        // rebuilt from that result without a second query.
                                        List<ScriptBean> data = DataHelper.Companion.del(FilesActivity.this, id);
                                        for (ScriptBean scriptBean : data) {
                                            ItemFiles itemFiles = new ItemFiles(scriptBean.getTitle(), scriptBean.getTime(), scriptBean.getTime(), scriptBean.getTextCount(), 1, scriptBean.getId(), false, false);
                                            dataList.add(itemFiles);
                                        }
                                        viewBinding.tvNumb.setText("全部文件(" + dataList.size() + ")");
                                        filesAdapter.setList(dataList);
                                        break;
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

}
