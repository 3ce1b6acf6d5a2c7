/*
 * Builds the tools screen: a horizontal banner strip, a profile header and a vertical list of
 * video-editor drafts, all backed by the MediaApplication editor singleton. initView binds the
 * views, configures the editor (license id, API key, export callback), creates the draft adapter
 * and wires its tap and long-press handlers, then builds the banner. onResume re-reads the draft
 * list each time the fragment returns to the foreground and switches between the list and the
 * empty-state text. Editor entry points (the crop icon and the banner item) require login first
 * and then storage permission before launching the editor, and finished exports come back through
 * CALL_BACK.
 */
package com.zenrolin.jianying.tools;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.videoeditor.ui.api.DraftInfo;
import com.huawei.hms.videoeditor.ui.api.MediaApplication;
import com.huawei.hms.videoeditor.ui.api.MediaExportCallBack;
import com.huawei.hms.videoeditor.ui.api.MediaInfo;
import com.huawei.hms.videoeditor.ui.api.VideoEditorLaunchOption;
import com.dalrivio.publik.base.BaseFragment;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.adapter.HWDraftAdapter;
import com.zenrolin.jianying.adapter.RecyclerViewBannerAdapter;
import com.zenrolin.jianying.listener.PermissionCallback;
import com.zenrolin.jianying.login.WXLoginActivity;
import com.zenrolin.jianying.material.ReviewVideoActivity;
import com.zenrolin.jianying.my.UserCenterActivity;
import com.zenrolin.jianying.utils.PermissionUtils;
import com.zenrolin.jianying.vip.VipActivity;
import com.zenrolin.mycommon.Constants;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.base.BaseAdapter;
import com.zenrolin.mycommon.model.HomeBanner;
import com.zenrolin.mycommon.prefrences.PreferencesRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * onResume dereferences draftAdapter, which only initHWData creates, so initView has to have run
 * before the first onResume.
 */
public class ToolFragment extends BaseFragment {
    private String EDIT_PICTURE_PATH = null;

    private String EDIT_L_VIDEO_PATH = null;

    private String EDIT_S_VIDEO_PATH = null;

    private String EDIT_P_VIDEO_PATH = null;

    private String EDIT_WATERMARK_PATH = null;

    private static final String PARAM_SR_PATH = "sr_path";

    private int mAlbumStatue = 0;

    private String[] mLanguages = null;

    /**
     * These view fields are filled by ToolFragment_ViewBinding when ButterKnife.bind runs in
     * initView, and set back to null by unbind in onDestroyView, so they are only valid between
     * those two calls.
     */
    @BindView(R.id.afterTreatmentRy)
    RecyclerView afterTreatmentRy;
    @BindView(R.id.bianJiRy)
    RecyclerView bianJiRy;
    @BindView(R.id.effectsEditRy)
    RecyclerView effectsEditRy;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvVipDesc)
    TextView tvVipDesc;
    @BindView(R.id.llHead)
    View llHead;
    @BindView(R.id.ivVip)
    View ivVip;
    @BindView(R.id.iv_not_data)
    TextView iv_not_data;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ryBanner)
    RecyclerView ryBanner;
    @BindView(R.id.ivMv)
    View ivMv;
    @BindView(R.id.ivCrop)
    View ivCrop;
    @BindView(R.id.ivMusic)
    View ivMusic;
    @BindView(R.id.ivUser)
    View ivUser;
    @BindView(R.id.tvJJ)
    TextView tvJJ;
    @BindView(R.id.tvCZ)
    TextView tvCZ;
    /**
     * Holds the latest snapshot from getDraftList, replaced in onResume and after each deletion;
     * it may be null. The adapter's click positions index into it, so it must be the same list
     * last handed to draftAdapter.setData.
     */
    private List<DraftInfo> hwDraftList;
    private List<DraftInfo> draftInfos;
    private int mLastClickViewId = -1;
    private HWDraftAdapter draftAdapter;
    private boolean enableCheckDraft = true;

    /**
     * Offers a jump to the app's system settings page, where permissions can be granted by hand;
     * the negative button has no listener, so it only dismisses the dialog.
     */
    private void showToAppSettingDialog() {
        new AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.permission_tips))
                .setPositiveButton(getString(R.string.setting), (dialog, which) -> {
                    PermissionUtils.toAppSetting(requireActivity());
                })
                .setNegativeButton(getString(R.string.cancels),null)
                .show();
    };

    /**
     * Registered on the MediaApplication singleton in initSetting, so each new view of this
     * fragment replaces the previous callback, and released in onDestroyView, so it never fires
     * on a detached fragment. On success it opens ReviewVideoActivity with the exported file path;
     * a failure is only logged.
     */
    private final MediaExportCallBack CALL_BACK = new MediaExportCallBack() {
        @Override
        public void onMediaExportSuccess(final MediaInfo mediaInfo) {
            String path = mediaInfo.getMediaPath();
            Log.i("TAG","The current video export path is" + path);
            // requireActivity throws if the fragment is no longer attached when the export
            // completes.
            ReviewVideoActivity.start(requireActivity(),path);
        }
        @Override
        public void onMediaExportFailed(final int errorCode) {
            Log.d("TAG","errorCode" +errorCode);
        }
    };
    private final int minSide = 540;
    private final int REQUEST_EDIT =500;

    public static ToolFragment newInstance() {
        return new ToolFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.toolfragment1;
    }

    @Override
    public void initView(View view) {
        // Must run first: every later init step touches bound views such as mRecyclerView and
        // ryBanner, which stay null until bind fills them.
        unbinder = ButterKnife.bind(this, view);

        initSetting();
        // initHWData creates draftAdapter and initEvent then sets its listeners, so these two
        // calls cannot swap without a NullPointerException.
        initHWData();
        initEvent();
        initBanner();

    }

    /**
     * Kept so onDestroyView can release the bindings; the binding's unbind throws
     * IllegalStateException if called a second time.
     */
    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
        // The next view registers the callback again; until then no export reaches this fragment.
        MediaApplication.getInstance().setOnMediaExportCallBack(null);
    }

    private void initSetting() {
        //  Set license id to the MediaApplication class and initialize the material environment before using the interface.

        UUID uuid = UUID.randomUUID();
        // A fresh random UUID is used on every call, so each new view of the fragment hands the
        // editor a different license id.
        MediaApplication.getInstance().setLicenseId(uuid.toString());
        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(requireActivity());
        String apiKey = "YOUR_API_KEY";
        MediaApplication.getInstance().setApiKey(apiKey);
        MediaApplication.getInstance().setOnMediaExportCallBack(CALL_BACK);
    }

    /**
     * Passes a null launch option, so no start mode or draft id is given, unlike the draft tap in
     * initEvent, which passes start mode 2 and a draft id.
     */
    final void startUIActivity() {
        MediaApplication.getInstance().launchEditorActivity(requireActivity(),null);
    }

    private void onClick() {
        // Logged-out users go to the login screen; logged-in users pass through the storage
        // permission check before the editor opens.
        ivCrop.setOnClickListener(view -> {
            if(UserManager.getInstance().isLogin()){
                requestStoragePermission(new PermissionCallback() {
                    @Override
                    public void ok() {
                        startUIActivity();
                    }
                });
            }else{
                WXLoginActivity.startActiviy(requireActivity());
            }

        });
       // Opens the user center regardless of login state.
       ivUser.setOnClickListener(view -> {
           startActivity(new Intent(getActivity(), UserCenterActivity.class));
       });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the host activity was brought to the front of an existing task, the method returns
        // before any listener here or in onClick is attached, so the header, crop and user views
        // stay inert for this view.
        if ((getActivity().getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            return;
        }
        onClick();
        // The head image, name, VIP description and VIP badge share one rule: logged-out users go
        // to login, logged-in users to the VIP screen.
        ivHead.setOnClickListener(view1 -> {
            if(!UserManager.getInstance().isLogin()){
                WXLoginActivity.startActiviy(getActivity());
            }else{
                VipActivity.startActiviy(getActivity());
            }

        });
        tvName.setOnClickListener(view1 -> {
            if(!UserManager.getInstance().isLogin()){
                WXLoginActivity.startActiviy(getActivity());
            }else{
                VipActivity.startActiviy(getActivity());
            }

        });
        tvVipDesc.setOnClickListener(view1 -> {
            if(!UserManager.getInstance().isLogin()){
                WXLoginActivity.startActiviy(getActivity());
            }else{
                VipActivity.startActiviy(getActivity());
            }

        });
        ivVip.setOnClickListener(view1 -> {
            if(!UserManager.getInstance().isLogin()){
                WXLoginActivity.startActiviy(getActivity());
            }else{
                VipActivity.startActiviy(getActivity());

            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getAppInfo();
        //   Obtain all drafts.
        hwDraftList = MediaApplication.getInstance().getDraftList();
        // setData runs before the null check, so the adapter can receive null; the branches below
        // only decide which of the list and the empty-state text is shown.
        draftAdapter.setData(hwDraftList);
        //   As long as hwDraftList is not empty, the draft list is displayed; otherwise, the list is hidden.
        if (hwDraftList != null && hwDraftList.size() > 0) {
            iv_not_data.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // Because the list is re-read on every resume, drafts saved or removed inside the
            // editor since the last visit appear here without further calls.
            mRecyclerView.setAdapter(draftAdapter);
            draftAdapter.notifyDataSetChanged();
        }else {
            iv_not_data.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }
    /**
     * Both read and write external storage are requested under request code 1. If they are already
     * held, the callback runs at once; otherwise EasyPermissions shows the prompt and the callback
     * is not kept anywhere, so the user has to tap again after granting.
     */
    private void requestStoragePermission( PermissionCallback permissionCallback){
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            permissionCallback.ok();
        } else {
            EasyPermissions.requestPermissions(this, "申请内存权限", 1, perms);
        }
    }
    /**
     * Same request as requestStoragePermission, but with no follow-up action.
     */
    private void requestPermission(){
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(getActivity(), perms)) {
            EasyPermissions.requestPermissions(this, "申请内存权限", 1, perms);
        }
    }

    private void initData() {
        //   Obtain all drafts.
        draftInfos = MediaApplication.getInstance().getDraftList();
        if (draftInfos != null) {
            draftInfos.size();
        }
    }


    private void initEvent() {
        // Both handlers index hwDraftList with the adapter position, which holds only while the
        // adapter's data is that same list; onResume and the long-press handler keep them in step
        // by passing each fresh list to setData.
        draftAdapter.setSelectedListener(new HWDraftAdapter.OnStyleSelectedListener() {
            @Override
            public void onStyleSelected(int position) {
                String draftId = hwDraftList.get(position).getDraftId();
                //  The second parameter passed in is to pass in the draft mode for editing the activity.
                MediaApplication.getInstance().launchEditorActivity(requireContext(), new VideoEditorLaunchOption.Builder()
                        .setStartMode(2)
                        .setDraftId(draftId)
                        .build());
            }
        });

        // A long press deletes the draft at once, with no confirmation, then re-reads the list so
        // positions match the adapter again. Example: with drafts [A, B, C], long-pressing
        // position 1 deletes B, the fresh list [A, C] goes to the adapter, and a later tap at
        // position 1 opens C.
        draftAdapter.setLongSelectedListener(new HWDraftAdapter.OnStyleLongSelectedListener() {
            @Override
            public void onStyleLongSelected(View view, int position) {
                String draftId = hwDraftList.get(position).getDraftId();
                List<String> draftIdList = new ArrayList<>();
                draftIdList.add(draftId);

                //   Delete a draft by draft ID.
                MediaApplication.getInstance().deleteDrafts(draftIdList);

                //   Obtain all drafts.
                hwDraftList = MediaApplication.getInstance().getDraftList();
                draftAdapter.setData(hwDraftList);
                draftAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * On the fragment's first view hwDraftList is still null, since only onResume and a deletion
     * assign it, so the adapter starts empty until onResume supplies the drafts.
     */
    private void initHWData() {
        draftAdapter = new HWDraftAdapter(requireActivity());
        draftAdapter.setData(hwDraftList);
        draftAdapter.notifyDataSetChanged();
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(draftAdapter);

    }

    RecyclerViewBannerAdapter mAdapterHorizontal;
    /**
     * The banner list holds a single ITEM_NORMAL entry, shown in a horizontal, non-reversed list.
     */
    private void initBanner(){
        LinearLayoutManager layoutManager1  =new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        ryBanner.setLayoutManager(layoutManager1);
        List<HomeBanner> banners=new ArrayList<>();
        HomeBanner banner = new HomeBanner(RecyclerViewBannerAdapter.ITEM_NORMAL);
        banners.add(banner);
        HomeBanner banner2 = new HomeBanner(RecyclerViewBannerAdapter.ITEM_RY);
        mAdapterHorizontal = new RecyclerViewBannerAdapter(banners);
        ryBanner.setAdapter(mAdapterHorizontal);
        // A banner tap follows the same login-then-permission gate as the crop icon before opening
        // the editor.
        mAdapterHorizontal.setOnItemViewClickListener(new BaseAdapter.OnItemViewClickListener<HomeBanner>() {
            @Override
            public void onClick(int position, HomeBanner homeBanner) {
                if(UserManager.getInstance().isLogin()){
                    requestStoragePermission(new PermissionCallback() {
                        @Override
                        public void ok() {
                            startUIActivity();
                        }
                    });
                }else{
                    WXLoginActivity.startActiviy(requireActivity());
                }
            }
        });
        ryBanner.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The first visible child's width is used for every item, so the scaling below
                // assumes all items are equally wide.
                int itemWidth = recyclerView.getChildAt(0).getWidth();


                //第一个和最后一个item的左右margin应该正好剩余一个item的宽度，所以让第一个item的左侧和最后一个
                //curView左侧的都等于centerX - 0.5f * itemWidth
                int centerX2 = (recyclerView.getWidth() - itemWidth)/ 2;
                float offset = 0;
                int childCount = recyclerView.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    View itemView = recyclerView.getChildAt(i);

                    // centerX2 is the left edge an item has when centered. Items at or left of it
                    // shrink by 0.1 per item width travelled left, capped at 0.9. Example: view
                    // width 1080 and item width 800 give centerX2 140; an item at left 140 gets
                    // scale 1.0, one at left -260 gets offset 400 / 800 = 0.5 and scale 0.95.
                    if (itemView.getLeft() <= centerX2) {
                        float scale = 1;
                        if (itemView.getLeft() >= centerX2 - itemView.getWidth()) {
                            offset = (centerX2 - itemView.getLeft()) * 1f / itemView.getWidth();
                        } else {
                            offset = 1;
                        }
                        scale -= offset * 0.1f;

                        itemView.setScaleY(scale);
                    } else if (itemView.getLeft() <= recyclerView.getWidth() - centerX2) {
                        offset = (recyclerView.getWidth() - centerX2 - itemView.getLeft()) * 1f / itemView.getWidth();
                        float scale = 0.9f + offset * 0.1f;
                        itemView.setScaleY(scale);
                    } else {
                        itemView.setScaleY(0.9f);
                    }

                }
            }
        });
        // Sets the side scale after a layout pass, before any scroll has run: with fewer than
        // three children the second one is shrunk, otherwise the first and third are shrunk around
        // the second.
        ryBanner.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (ryBanner.getChildCount() < 3) {
                    if (ryBanner.getChildAt(1) != null) {
                        ryBanner.getChildAt(1).setScaleY(0.9f);
                    }
                } else {
                    if (ryBanner.getChildAt(0) != null) {
                        ryBanner.getChildAt(0).setScaleY(0.9f);
                    }
                    if (ryBanner.getChildAt(2) != null) {
                        ryBanner.getChildAt(2).setScaleY(0.9f);
                    }
                }
            }
        });

    }


    private void onEditResult(String path) {}


    private void getAppInfo() {
        // Reads the Constants.PREFERENCE_OPEN_ADV flag, which is false when the preference was
        // never written.
        boolean isOpenADV = PreferencesRepository.getDefaultInstance().getBoolean(Constants.PREFERENCE_OPEN_ADV,false);
        if (isOpenADV) {
           new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);
        }
    }

}
