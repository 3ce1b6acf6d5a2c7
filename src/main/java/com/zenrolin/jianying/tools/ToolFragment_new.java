/*
 * Hosts a grid of tool entries and turns each tap into one action, chosen by the view's resource
 * id: an activity launch, the video editor, a VIP prompt, or an image pick. The layout comes from
 * getLayoutId, and initView binds every id in the @OnClick list to onViewClick, so taps are only
 * handled after initView has run. For the comic and colorize entries, onViewClick first stores a
 * mode in type and then calls selectImg, which opens a single-image gallery. Its callback reads
 * type to choose the result activity and passes on the path chosen by pickedPath. The type field
 * is the only state shared between the tap and the asynchronous pick result.
 */
package com.zenrolin.jianying.tools;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.hms.videoeditor.ui.api.MediaApplication;
import com.huawei.hms.videoeditor.ui.api.VideoEditorLaunchOption;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.dalrivio.publik.base.BaseFragment;
import com.zenrolin.jianying.GlideEngine;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.audio_trans.AudioTransActivity;
import com.zenrolin.jianying.audio_trans.AudioTypeTransActivity;
import com.zenrolin.jianying.book_video.BookVideoActivity;
import com.zenrolin.jianying.face.FaceChangeAgeActivity;
import com.zenrolin.jianying.face.FaceChangeSexActivity;
import com.zenrolin.jianying.face.FaceImageZengQiangActivity;
import com.zenrolin.jianying.face.FaceResultActivity;
import com.zenrolin.jianying.face.ImageStyleActivity;
import com.zenrolin.jianying.face.ImageWhiteOrBlackActivity;
import com.zenrolin.jianying.face.RepairPictureActivity;
import com.zenrolin.jianying.img.HeadListActivity;
import com.zenrolin.jianying.img.WallpaperListActivity;
import com.zenrolin.jianying.import_file.ImportFileActivity;
import com.zenrolin.jianying.photo_to_word.PhotoToWordActivity;
import com.zenrolin.jianying.record_to_word.RecordToWordActivity;
import com.zenrolin.jianying.remove_watermark.RemoveWatermarkActivity;
import com.zenrolin.jianying.title.TitleActivity;
import com.zenrolin.jianying.uri_to_word.UriToWordActivity;
import com.zenrolin.jianying.video_to_audio.VideoToAudioActivity;
import com.zenrolin.jianying.video_to_word.VideoToWordActivity;
import com.zenrolin.jianying.weight.VipDialog;
import com.zenrolin.jianying.word_to_audio.WordToAudioActivity;
import com.zenrolin.mycommon.UserManager;

import java.util.List;

public class ToolFragment_new extends BaseFragment {

  /**
   * Pending image action, read when the gallery result arrives: 1 routes to FaceResultActivity and
   * 2 to FaceImageZengQiangActivity, and the same value is sent on as the actionType extra. The
   * initial 0 matches neither branch, so a result seen with type 0 would start nothing.
   */
  private int type = 0;
  /**
   * Builds the fragment without an arguments bundle, so nothing is restored from arguments.
   */
  public static ToolFragment_new newInstance() { return new ToolFragment_new(); }

  @Override
  public int getLayoutId() {
    // This layout must contain every id named in the @OnClick list, because the binding looks each
    // one up as a required view.
    return R.layout.fragment_tools_new;
  }

  @Override
  public void initView(View view) {
    // Installs the 24 click listeners; a listed id missing from the layout makes this call throw.
    ButterKnife.bind(this, view);
  }

  //打开编辑界面
  private void startUIActivity() {
    // Only the start mode is set; the option is handed unchanged to the shared MediaApplication,
    // which opens the editor over the hosting activity. requireActivity throws if the fragment is
    // detached.
    VideoEditorLaunchOption option = new VideoEditorLaunchOption.Builder()
            .setStartMode(1)
            .build();
    MediaApplication.getInstance().launchEditorActivity(requireActivity(), option);
  }


  @OnClick({R.id.tool_tici, R.id.tool_shudan, R.id.tool_aipeiyin, R.id.tool_qushuiyin, R.id.tool_bizhi, R.id.tool_head, R.id.tool_jianji, R.id.tool_zhinengbiaoti, R.id.tool_taici, R.id.tool_zhuanwenzi, R.id.tool_manhua, R.id.tool_xiufu, R.id.tool_sex, R.id.tool_shangse, R.id.tool_style, R.id.tool_age, R.id.tool_quwu, R.id.tool_tiqu_voice, R.id.tool_voice_change, R.id.tool_voice_to_text, R.id.tool_video_to_text, R.id.tool_img_to_text, R.id.tv_voice_trans,R.id.tool_text_change_voice})
  public void onViewClick(View view) {
    // Dispatch is by view id alone; an id with no case does nothing. Most cases start a screen
    // directly, but the two image cases set type before selectImg because the picker answers
    // later.
    switch(view.getId()) {
      case R.id.tool_tici:
        //录音直出文字
        startActivity(new Intent(requireContext(), RecordToWordActivity.class));
        break;
      case R.id.tool_text_change_voice:
        //文字转语音
        WordToAudioActivity.Companion.start(requireActivity(), "文字转语音");
        break;
      case R.id.tool_shudan:
        //书单提取
        startActivity(new Intent(requireContext(), BookVideoActivity.class));
        break;
      case R.id.tool_aipeiyin:
        //AI配音
        if(!UserManager.getInstance().isVip()) {
          new XPopup.Builder(view.getContext())
                  .popupAnimation(PopupAnimation.values()[0])
                  .autoOpenSoftInput(true)
                  .asCustom(new VipDialog(view.getContext()))
                  .show();
          return;
        }
        WordToAudioActivity.Companion.start(requireActivity(), "AI配音");
        break;
      case R.id.tool_qushuiyin:
        //去除水印
        startActivity(new Intent(requireContext(), RemoveWatermarkActivity.class));
        break;
      case R.id.tool_bizhi:
        //壁纸
        WallpaperListActivity.start(requireActivity(), "cdc86bb7c7194f54811a86cec05e4850");
        break;
      case R.id.tool_head:
        //头像
        HeadListActivity.start(requireActivity(), "b4e6464111c74a18aabb2c7fb70b01f3");
        break;
      case R.id.tool_jianji:
        //一键剪辑
        startUIActivity();
        break;
      case R.id.tool_zhinengbiaoti:
        //智能标题
        startActivity(new Intent(requireContext(), TitleActivity.class));
        break;
      case R.id.tool_taici:
        //导入文字
        startActivity(new Intent(requireContext(), ImportFileActivity.class));
        break;
      case R.id.tool_zhuanwenzi:
        //转文字
        startActivity(new Intent(requireContext(), UriToWordActivity.class));
        break;
      case R.id.tool_manhua:
        //漫画
        type = 1;
        selectImg();
        break;
      case R.id.tool_xiufu:
        //图片修复
        startActivity(new Intent(requireContext(), RepairPictureActivity.class));
        break;
      case R.id.tool_sex:
        //变性
        startActivity(new Intent(requireContext(), FaceChangeSexActivity.class));
        break;
      case R.id.tool_shangse:
        //上色
        type = 2;
        selectImg();
        break;
      case R.id.tool_style:
        //风格化
        startActivity(new Intent(requireContext(), ImageStyleActivity.class));
        break;
      case R.id.tool_age:
        //不同年龄
        startActivity(new Intent(requireContext(), FaceChangeAgeActivity.class));
        break;
      case R.id.tool_quwu:
        //去雾
        ImageWhiteOrBlackActivity.start(requireActivity(), true);
        break;
      case R.id.tool_tiqu_voice:
        //提取语音
        startActivity(new Intent(requireContext(), VideoToAudioActivity.class));
        break;
      case R.id.tool_voice_to_text:
        //语音转文字
        startActivity(new Intent(requireContext(), AudioTypeTransActivity.class));
        break;
      case R.id.tool_video_to_text:
        //视频转文字
        startActivity(new Intent(requireContext(), VideoToWordActivity.class));
        break;
      case R.id.tool_img_to_text:
        //拍照转文字
        startActivity(new Intent(requireContext(), PhotoToWordActivity.class));
        break;
      case R.id.tool_voice_change:
        //语音变声
        startActivity(new Intent(requireContext(), WordToAudioActivity.class).putExtra("title", "语音变声"));
        break;
      case R.id.tv_voice_trans:
        startActivity(new Intent(requireContext(), AudioTransActivity.class));
        break;
    }
  }

  private void selectImg() {
    // Opens the gallery for images only, with at most one selection, compression on and Glide
    // loading thumbnails; the chosen item comes back later through the listener below.
    PictureSelector.create(this)
      .openGallery(PictureMimeType.ofImage())
      .maxSelectNum(1)
      .cutOutQuality(50)
      .isCompress(true)
      .imageEngine(GlideEngine.createGlideEngine())
      .forResult(new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(List<LocalMedia> result) {
          // type is read when the result arrives, not when the gallery opened, and only the first
          // item is used, which matches the one-item limit set above.
          if (type == 1) {
            startActivity(new Intent(requireContext(), FaceResultActivity.class).putExtra("imgUrl", pickedPath(result.get(0))).putExtra("actionType", type));
          }
          if (type == 2) {
            startActivity(new Intent(requireContext(), FaceImageZengQiangActivity.class).putExtra("imgUrl", pickedPath(result.get(0))).putExtra("actionType", type));
          }
        }

        @Override
        public void onCancel() {
        }
      });

  }

  /**
   * Prefers the compressed file when compression ran and gave a path, then the Android Q copy
   * path, then the raw path. For example, a compressed item with compress path /c.jpg returns
   * /c.jpg, and an uncompressed item with a null Q path returns getPath().
   */
  private static String pickedPath(LocalMedia media) {
    if (media.isCompressed() && media.getCompressPath() != null) {
      return media.getCompressPath();
    }
    String qPath = media.getAndroidQToPath();
    return qPath != null ? qPath : media.getPath();
  }
}
