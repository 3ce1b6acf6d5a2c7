/*
 * Home screen that sends each feature button to its screen, gating some of them behind login or
 * VIP, and lists the video editor's saved drafts. initView binds the views and configures the
 * editor's shared MediaApplication and export callback. It then builds the draft adapter and
 * attaches the tap and long-press listeners. This order matters because the listeners need the
 * adapter to exist. onResume reloads the draft list each time the fragment returns, and
 * onDestroyView unbinds the views and drops the export callback.
 */
package com.zenrolin.jianying.home;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.videoeditor.ui.api.DraftInfo;
import com.huawei.hms.videoeditor.ui.api.MediaApplication;
import com.huawei.hms.videoeditor.ui.api.MediaExportCallBack;
import com.huawei.hms.videoeditor.ui.api.MediaInfo;
import com.huawei.hms.videoeditor.ui.api.VideoEditorLaunchOption;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.dalrivio.publik.base.BaseFragment;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.adapter.HWDraftAdapter;
import com.zenrolin.jianying.book_video.BookVideoActivity;
import com.zenrolin.jianying.copywriting.CopywritingActivity;
import com.zenrolin.jianying.event.EventMore;
import com.zenrolin.jianying.img.ChangeFaceNewActivity;
import com.zenrolin.jianying.listener.PermissionCallback;
import com.zenrolin.jianying.login.WXLoginActivity;
import com.zenrolin.jianying.material.ReviewVideoActivity;
import com.zenrolin.jianying.remove_watermark.RemoveWatermarkActivity;
import com.zenrolin.jianying.tici.TiciActivity;
import com.zenrolin.jianying.title.TitleActivity;
import com.zenrolin.jianying.uri_to_word.UriToWordActivity;
import com.zenrolin.jianying.vip.VipActivity;
import com.zenrolin.jianying.weight.VipDialog;
import com.zenrolin.jianying.word_to_audio.WordToAudioActivity;
import com.zenrolin.mycommon.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeFragment extends BaseFragment {
    /**
     * Placeholder text that is shown instead of the list when there are no drafts.
     */
    @BindView(R.id.iv_not_data)
    TextView iv_not_data;


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Kept from ButterKnife.bind so that onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    /**
     * hwDraftList and draftInfos are assigned together and refer to the same list. Taps read
     * hwDraftList and long presses read draftInfos.
     */
    private List<DraftInfo> hwDraftList;
    private HWDraftAdapter hwDraftAdapter;
    private List<DraftInfo> draftInfos;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    public void initView(View root) {
        // Binding must run first because initHWData and onResume use mRecyclerView and
        // iv_not_data.
        unbinder = ButterKnife.bind(this, root);
        initSetting();
        initHWData();
        initEvent();

    }

    @OnClick({R.id.ivHomeVip, R.id.tvShudan, R.id.tvBianzhuang, R.id.tvBiaoti, R.id.tvSucai,
            R.id.tvChangeVoice, R.id.tvMore, R.id.tvTici,
            R.id.tvTiQuText, R.id.tvShuiyin, R.id.tvEdit})
    public void onViewClick(View view) {
        // Only ivHomeVip and tvEdit check login, and only tvBianzhuang checks VIP. The other
        // buttons open their screens directly.
        switch (view.getId()) {

            case R.id.ivHomeVip:
                if (!UserManager.getInstance().isLogin()) {
                    WXLoginActivity.startActiviy(requireActivity());
                } else {
                    VipActivity.startActiviy(requireActivity());
                }
                break;
            case R.id.tvBianzhuang:

                if (!UserManager.getInstance().isVip()) {
                    // A non-VIP user gets the VipDialog popup, using the first PopupAnimation
                    // constant, instead of the feature screen.
                    new XPopup.Builder(requireContext())
                            .popupAnimation(PopupAnimation.values()[0])
                            .autoOpenSoftInput(true)
                            .asCustom(new VipDialog(requireContext())).show();

                } else {
                    startActivity(new Intent(requireContext(), ChangeFaceNewActivity.class));
                }
                break;
            case R.id.tvBiaoti:
                startActivity(new Intent(requireContext(), TitleActivity.class));
                break;
            case R.id.tvChangeVoice:
                startActivity(new Intent(requireContext(), WordToAudioActivity.class)
                        .putExtra("title", "语音变声")
                );
                break;
            case R.id.tvEdit:
                if (!UserManager.getInstance().isLogin()) {
                    WXLoginActivity.startActiviy(requireActivity());
                } else {

                    // Login comes first, then storage permission, and only then does the editor
                    // open.
                    requestStoragePermission(() -> {
                        startUIActivity();
                    });
                }
                break;
            case R.id.tvMore:
                // Posts EventMore(0) on the default EventBus for whichever subscriber handles it.
                EventBus.getDefault().post(new EventMore(0));
                break;
            case R.id.tvShudan:
                startActivity(new Intent(requireContext(), BookVideoActivity.class));
                break;
            case R.id.tvShuiyin:
                startActivity(new Intent(requireContext(), RemoveWatermarkActivity.class));
                break;
            case R.id.tvSucai:
                startActivity(new Intent(requireContext(), CopywritingActivity.class));
                break;
            case R.id.tvTiQuText:
                startActivity(new Intent(requireContext(), UriToWordActivity.class));
                break;
            case R.id.tvTici:
                startActivity(new Intent(requireContext(), TiciActivity.class));
                break;
        }
    }


    private void initEvent() {
        hwDraftAdapter.setSelectedListener(new HWDraftAdapter.OnStyleSelectedListener() {
            @Override
            public void onStyleSelected(int postion) {
                // The position indexes the list that was last loaded in onResume or after a
                // delete. The editor then opens in start mode 2 on that draft's id.
                String id = hwDraftList.get(postion).getDraftId();
                MediaApplication.getInstance().launchEditorActivity(requireContext(),
                        new VideoEditorLaunchOption.Builder()
                                .setStartMode(2)
                                .setDraftId(id)
                                .build());
            }
        });

        hwDraftAdapter.setLongSelectedListener(new HWDraftAdapter.OnStyleLongSelectedListener() {
            @Override
            public void onStyleLongSelected(View view, int postion) {
                // A long press deletes the draft at once, then reloads the list into draftInfos
                // and hwDraftList, which taps read.
                if (draftInfos != null) {
                    String id = draftInfos.get(postion).getDraftId();
                    List<String> deleteDraftList = new ArrayList<>();
                    deleteDraftList.add(id);
                    MediaApplication.getInstance().deleteDrafts(deleteDraftList);
                    draftInfos = hwDraftList = MediaApplication.getInstance().getDraftList();
                    hwDraftAdapter.setData(draftInfos);
                    hwDraftAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume so that drafts saved or removed in the editor appear when the
        // user comes back.
        hwDraftList = MediaApplication.getInstance().getDraftList();
        draftInfos = hwDraftList;
        hwDraftAdapter.setData(draftInfos);
        // A null or empty list hides the RecyclerView and shows the placeholder text. Otherwise
        // the adapter is set again and refreshed.
        if (hwDraftList != null && hwDraftList.size() > 0) {
            iv_not_data.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(hwDraftAdapter);
            hwDraftAdapter.notifyDataSetChanged();

        } else {
            iv_not_data.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    private void initHWData() {

        // Creates the adapter that initEvent later configures. Its first data is whatever
        // hwDraftList holds at this point, and onResume replaces it.
        hwDraftAdapter = new HWDraftAdapter(requireActivity());
        hwDraftAdapter.setData(hwDraftList);
        hwDraftAdapter.notifyDataSetChanged();

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        mRecyclerView.setLayoutManager(layoutManager);


        mRecyclerView.setAdapter(hwDraftAdapter);

    }


    private void initSetting() {
        // 配置LicenseId
        UUID uuid = UUID.randomUUID();
        // A new random license id is set each time the view is created.
        MediaApplication.getInstance().setLicenseId(uuid.toString());
        // 配置ApiKey
        String apiKey = "YOUR_API_KEY";
        AGConnectServicesConfig.fromContext(requireActivity());
        MediaApplication.getInstance().setApiKey(apiKey);
        // 设置导出回调
        MediaApplication.getInstance().setOnMediaExportCallBack(CALL_BACK);
    }

    private void startUIActivity() {
        // Opens the editor in start mode 1 with no draft id, unlike a draft tap, which uses mode
        // 2.
        VideoEditorLaunchOption editorLaunchOption = new VideoEditorLaunchOption.Builder().setStartMode(1).build();
        MediaApplication.getInstance().launchEditorActivity(requireActivity(), editorLaunchOption);
    }

    /**
     * Registered on the shared MediaApplication instance while the view exists. A successful
     * export opens the review screen with the exported path; a failure only logs its code.
     */
    private final MediaExportCallBack CALL_BACK = new MediaExportCallBack() {
        @Override
        public void onMediaExportSuccess(MediaInfo info) {
            String path = info.getMediaPath();
            Log.i("TAG", "The current video export path is" + path);
            // requireActivity throws if the fragment is detached when the export finishes.
            ReviewVideoActivity.start(requireActivity(), path);
        }

        @Override
        public void onMediaExportFailed(int code) {
            Log.d("TAG", "errorCode" + code);
        }
    };


    private void requestStoragePermission(PermissionCallback callback) {
        String[] perms = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
        // The callback runs only if both storage permissions are already held. Otherwise the
        // system request is made with request code 1, and this method returns without calling the
        // callback.
        if (EasyPermissions.hasPermissions(requireContext(), perms)) {
            callback.ok();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "申请内存权限",
                    1, perms);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the bound views and throws if it is called a second time, so it must run
        // once per view.
        unbinder.unbind();
        // The next view registers the callback again; until then no export reaches this fragment.
        MediaApplication.getInstance().setOnMediaExportCallBack(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }
}
