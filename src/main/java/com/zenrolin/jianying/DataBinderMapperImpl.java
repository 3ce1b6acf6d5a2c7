/*
 * Maps Android layout resources to their data-binding classes for this module and lists the other
 * mappers it depends on. A resource id is first turned into a dense internal id from 1 to 52
 * through INTERNAL_LAYOUT_ID_LOOKUP. The single-view getDataBinder then picks a block of 50 ids
 * and hands off to internalGetViewDataBinding0 or internalGetViewDataBinding1, which check the
 * root view's tag and construct the matching binding. getLayoutId goes the other way, from a tag
 * string to a resource id, and convertBrIdToString turns a small variable id into its name. All
 * three lookup tables are static, filled once during class initialization and only read
 * afterwards.
 */
package com.zenrolin.jianying;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenrolin.jianying.databinding.ActivityAddScriptBindingImpl;
import com.zenrolin.jianying.databinding.ActivityAudioEditBindingImpl;
import com.zenrolin.jianying.databinding.ActivityAudioTransBindingImpl;
import com.zenrolin.jianying.databinding.ActivityAudioTypeBindingImpl;
import com.zenrolin.jianying.databinding.ActivityAudioTypeTrans2BindingImpl;
import com.zenrolin.jianying.databinding.ActivityAudioTypeTransBindingImpl;
import com.zenrolin.jianying.databinding.ActivityBookVideoBindingImpl;
import com.zenrolin.jianying.databinding.ActivityBookVideoDetailBindingImpl;
import com.zenrolin.jianying.databinding.ActivityCopywritingBindingImpl;
import com.zenrolin.jianying.databinding.ActivityCopywritingSearchBindingImpl;
import com.zenrolin.jianying.databinding.ActivityGetAudioBindingImpl;
import com.zenrolin.jianying.databinding.ActivityGetVideoBindingImpl;
import com.zenrolin.jianying.databinding.ActivityImportFileBindingImpl;
import com.zenrolin.jianying.databinding.ActivityPhotoToWordBindingImpl;
import com.zenrolin.jianying.databinding.ActivityRecordToWordBindingImpl;
import com.zenrolin.jianying.databinding.ActivityRemoveWatermarkBindingImpl;
import com.zenrolin.jianying.databinding.ActivityTiciPlateBindingImpl;
import com.zenrolin.jianying.databinding.ActivityUriToWordBindingImpl;
import com.zenrolin.jianying.databinding.ActivityVideoToAudioBindingImpl;
import com.zenrolin.jianying.databinding.ActivityVideoToWordBindingImpl;
import com.zenrolin.jianying.databinding.ActivityWordToAudioBindingImpl;
import com.zenrolin.jianying.databinding.FragmentAudioEditBindingImpl;
import com.zenrolin.jianying.databinding.FragmentAudioTypeTransBindingImpl;
import com.zenrolin.jianying.databinding.FragmentChooseHostItemBindingImpl;
import com.zenrolin.jianying.databinding.FragmentCopywritingItemBindingImpl;
import com.zenrolin.jianying.databinding.FragmentDraftBindingImpl;
import com.zenrolin.jianying.databinding.FragmentFilesBindingImpl;
import com.zenrolin.jianying.databinding.FragmentMouldBindingImpl;
import com.zenrolin.jianying.databinding.FragmentScriptBindingImpl;
import com.zenrolin.jianying.databinding.FragmentTiciBindingImpl;
import com.zenrolin.jianying.databinding.ItemAudioEditBindingImpl;
import com.zenrolin.jianying.databinding.ItemAudioSortBindingImpl;
import com.zenrolin.jianying.databinding.ItemAudioTransBindingImpl;
import com.zenrolin.jianying.databinding.ItemAudioTypeTransBindingImpl;
import com.zenrolin.jianying.databinding.ItemBgColorBindingImpl;
import com.zenrolin.jianying.databinding.ItemBookCopyWritingBindingImpl;
import com.zenrolin.jianying.databinding.ItemBookVideoDetailBindingImpl;
import com.zenrolin.jianying.databinding.ItemCopyWritingContentBindingImpl;
import com.zenrolin.jianying.databinding.ItemDraftBindingImpl;
import com.zenrolin.jianying.databinding.ItemFilesBindingImpl;
import com.zenrolin.jianying.databinding.ItemHome2BindingImpl;
import com.zenrolin.jianying.databinding.ItemHostItemBindingImpl;
import com.zenrolin.jianying.databinding.ItemMouldBindingImpl;
import com.zenrolin.jianying.databinding.ItemScriptBindingImpl;
import com.zenrolin.jianying.databinding.ItemScriptSettingBindingImpl;
import com.zenrolin.jianying.databinding.ItemScriptSettingItemBindingImpl;
import com.zenrolin.jianying.databinding.ItemTextSettingBindingImpl;
import com.zenrolin.jianying.databinding.LayoutBookVideoColorBindingImpl;
import com.zenrolin.jianying.databinding.LayoutBookVideoDurationBindingImpl;
import com.zenrolin.jianying.databinding.LayoutFileShareDialogBindingImpl;
import com.zenrolin.jianying.databinding.LayoutRemindVipBindingImpl;
import com.zenrolin.jianying.databinding.LayoutTiciFloatingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each public method overrides DataBinderMapper. Every lookup returns null or 0 for an id or tag
 * it does not know, so an unknown layout is reported as unsupported by this mapper rather than
 * raising an error. Only a known layout whose view tag is missing or does not match throws an
 * exception.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run contiguously from 1 to 52 in the same order as the imports. 0 is never used
   * because SparseIntArray.get returns 0 for a missing key, and callers treat any value not above
   * 0 as unknown. The number also decides which switch handles a layout: ids 1 to 50 go to
   * internalGetViewDataBinding0, and 51 and 52 go to internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYADDSCRIPT = 1;

  private static final int LAYOUT_ACTIVITYAUDIOEDIT = 2;

  private static final int LAYOUT_ACTIVITYAUDIOTRANS = 3;

  private static final int LAYOUT_ACTIVITYAUDIOTYPE = 4;

  private static final int LAYOUT_ACTIVITYAUDIOTYPETRANS = 5;

  private static final int LAYOUT_ACTIVITYAUDIOTYPETRANS2 = 6;

  private static final int LAYOUT_ACTIVITYBOOKVIDEO = 7;

  private static final int LAYOUT_ACTIVITYBOOKVIDEODETAIL = 8;

  private static final int LAYOUT_ACTIVITYCOPYWRITING = 9;

  private static final int LAYOUT_ACTIVITYCOPYWRITINGSEARCH = 10;

  private static final int LAYOUT_ACTIVITYGETAUDIO = 11;

  private static final int LAYOUT_ACTIVITYGETVIDEO = 12;

  private static final int LAYOUT_ACTIVITYIMPORTFILE = 13;

  private static final int LAYOUT_ACTIVITYPHOTOTOWORD = 14;

  private static final int LAYOUT_ACTIVITYRECORDTOWORD = 15;

  private static final int LAYOUT_ACTIVITYREMOVEWATERMARK = 16;

  private static final int LAYOUT_ACTIVITYTICIPLATE = 17;

  private static final int LAYOUT_ACTIVITYURITOWORD = 18;

  private static final int LAYOUT_ACTIVITYVIDEOTOAUDIO = 19;

  private static final int LAYOUT_ACTIVITYVIDEOTOWORD = 20;

  private static final int LAYOUT_ACTIVITYWORDTOAUDIO = 21;

  private static final int LAYOUT_FRAGMENTAUDIOEDIT = 22;

  private static final int LAYOUT_FRAGMENTAUDIOTYPETRANS = 23;

  private static final int LAYOUT_FRAGMENTCHOOSEHOSTITEM = 24;

  private static final int LAYOUT_FRAGMENTCOPYWRITINGITEM = 25;

  private static final int LAYOUT_FRAGMENTDRAFT = 26;

  private static final int LAYOUT_FRAGMENTFILES = 27;

  private static final int LAYOUT_FRAGMENTMOULD = 28;

  private static final int LAYOUT_FRAGMENTSCRIPT = 29;

  private static final int LAYOUT_FRAGMENTTICI = 30;

  private static final int LAYOUT_ITEMAUDIOEDIT = 31;

  private static final int LAYOUT_ITEMAUDIOSORT = 32;

  private static final int LAYOUT_ITEMAUDIOTRANS = 33;

  private static final int LAYOUT_ITEMAUDIOTYPETRANS = 34;

  private static final int LAYOUT_ITEMBGCOLOR = 35;

  private static final int LAYOUT_ITEMBOOKCOPYWRITING = 36;

  private static final int LAYOUT_ITEMBOOKVIDEODETAIL = 37;

  private static final int LAYOUT_ITEMCOPYWRITINGCONTENT = 38;

  private static final int LAYOUT_ITEMDRAFT = 39;

  private static final int LAYOUT_ITEMFILES = 40;

  private static final int LAYOUT_ITEMHOME2 = 41;

  private static final int LAYOUT_ITEMHOSTITEM = 42;

  private static final int LAYOUT_ITEMMOULD = 43;

  private static final int LAYOUT_ITEMSCRIPT = 44;

  private static final int LAYOUT_ITEMSCRIPTSETTING = 45;

  private static final int LAYOUT_ITEMSCRIPTSETTINGITEM = 46;

  private static final int LAYOUT_ITEMTEXTSETTING = 47;

  private static final int LAYOUT_LAYOUTBOOKVIDEOCOLOR = 48;

  private static final int LAYOUT_LAYOUTBOOKVIDEODURATION = 49;

  /**
   * 50 is the last id of the first block, because (50 - 1) / 50 is 0 in integer division.
   */
  private static final int LAYOUT_LAYOUTFILESHAREDIALOG = 50;

  /**
   * 51 is the first id of the second block, because (51 - 1) / 50 is 1, so its case lives in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_LAYOUTREMINDVIP = 51;

  /**
   * Highest internal id; INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup are both created with a
   * capacity of 52 to match this count.
   */
  private static final int LAYOUT_LAYOUTTICIFLOATING = 52;

  /**
   * Keys are R.layout resource ids, which are large and sparse integers; values are the dense
   * internal ids above. A new layout needs an entry here, a constant, a case in the right
   * internalGetViewDataBinding switch and a tag entry in InnerLayoutIdLookup. Without all four,
   * its lookups return null or 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(52);

  static {
    // Filled while the class is initialized, before any override can run, and never written
    // afterwards, so every lookup sees the complete table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_add_script, LAYOUT_ACTIVITYADDSCRIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_audio_edit, LAYOUT_ACTIVITYAUDIOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_audio_trans, LAYOUT_ACTIVITYAUDIOTRANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_audio_type, LAYOUT_ACTIVITYAUDIOTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_audio_type_trans, LAYOUT_ACTIVITYAUDIOTYPETRANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_audio_type_trans2, LAYOUT_ACTIVITYAUDIOTYPETRANS2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_book_video, LAYOUT_ACTIVITYBOOKVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_book_video_detail, LAYOUT_ACTIVITYBOOKVIDEODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_copywriting, LAYOUT_ACTIVITYCOPYWRITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_copywriting_search, LAYOUT_ACTIVITYCOPYWRITINGSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_get_audio, LAYOUT_ACTIVITYGETAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_get_video, LAYOUT_ACTIVITYGETVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_import_file, LAYOUT_ACTIVITYIMPORTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_photo_to_word, LAYOUT_ACTIVITYPHOTOTOWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_record_to_word, LAYOUT_ACTIVITYRECORDTOWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_remove_watermark, LAYOUT_ACTIVITYREMOVEWATERMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_tici_plate, LAYOUT_ACTIVITYTICIPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_uri_to_word, LAYOUT_ACTIVITYURITOWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_video_to_audio, LAYOUT_ACTIVITYVIDEOTOAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_video_to_word, LAYOUT_ACTIVITYVIDEOTOWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.activity_word_to_audio, LAYOUT_ACTIVITYWORDTOAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.fragment_audio_edit, LAYOUT_FRAGMENTAUDIOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.fragment_audio_type_trans, LAYOUT_FRAGMENTAUDIOTYPETRANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.fragment_choose_host_item, LAYOUT_FRAGMENTCHOOSEHOSTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.fragment_copywriting_item, LAYOUT_FRAGMENTCOPYWRITINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.fragment_draft, LAYOUT_FRAGMENTDRAFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.fragment_files, LAYOUT_FRAGMENTFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.fragment_mould, LAYOUT_FRAGMENTMOULD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.fragment_script, LAYOUT_FRAGMENTSCRIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.fragment_tici, LAYOUT_FRAGMENTTICI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_audio_edit, LAYOUT_ITEMAUDIOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_audio_sort, LAYOUT_ITEMAUDIOSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_audio_trans, LAYOUT_ITEMAUDIOTRANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_audio_type_trans, LAYOUT_ITEMAUDIOTYPETRANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_bg_color, LAYOUT_ITEMBGCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_book_copy_writing, LAYOUT_ITEMBOOKCOPYWRITING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_book_video_detail, LAYOUT_ITEMBOOKVIDEODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_copy_writing_content, LAYOUT_ITEMCOPYWRITINGCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_draft, LAYOUT_ITEMDRAFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_files, LAYOUT_ITEMFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_home2, LAYOUT_ITEMHOME2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_host_item, LAYOUT_ITEMHOSTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_mould, LAYOUT_ITEMMOULD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_script, LAYOUT_ITEMSCRIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_script_setting, LAYOUT_ITEMSCRIPTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_script_setting_item, LAYOUT_ITEMSCRIPTSETTINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.item_text_setting, LAYOUT_ITEMTEXTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.layout_book_video_color, LAYOUT_LAYOUTBOOKVIDEOCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.layout_book_video_duration, LAYOUT_LAYOUTBOOKVIDEODURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.layout_file_share_dialog, LAYOUT_LAYOUTFILESHAREDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.layout_remind_vip, LAYOUT_LAYOUTREMINDVIP);
    // Last of 52 puts, one per internal id, and no two resource ids share an internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenrolin.jianying.R.layout.layout_tici_floating, LAYOUT_LAYOUTTICIFLOATING);
  }

  /**
   * Multi-view variant: receives an array of root views, but only the first one's tag is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps the views[0] access
    // below from throwing ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Resource ids not in the table come back as 0 and go straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only strictly positive values are real internal ids, since 0 means the resource id was not
    // found.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // For a known layout, a first view without a tag is treated as an error and not as an
      // unsupported layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so for every known layout with a tagged first view, control
      // reaches the return null below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup: takes a layout tag of the form layout/<name>_0, as stored in
   * InnerLayoutIdLookup, and returns the matching R.layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the map is touched, so a null tag gives 0 like any unknown tag and does not
    // force InnerLayoutIdLookup to initialize.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here is what first initializes that holder class and fills
    // its map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields null, which is mapped to 0 because unboxing null directly would throw
    // NullPointerException. For example, "layout/item_draft_0" returns R.layout.item_draft, while
    // "layout/item_draft_1" returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a variable id into its name through InnerBrLookup. Ids 0 to 3 map to _all, data,
   * viewModel and vm. Any other id, including a negative one, gives null because SparseArray.get
   * returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the three other mappers whose layouts this one does not cover. A fresh ArrayList holding
   * fresh mapper instances is built on every call, so no list is shared between callers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 3 matches the three adds below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The order of these adds is the order of the returned list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.yanjingtp.utils.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for internal ids 1 to 50, each of which has a case here. The caller has
   * already checked that tag is non-null and that internalId came from INTERNAL_LAYOUT_ID_LOOKUP.
   * Each case accepts exactly one tag string, layout/<name>_0, and constructs the matching
   * BindingImpl from component and the view.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Pattern followed by every case: an exact equals on the tag, then the constructor. Any
      // other tag, such as layout/activity_add_script_1 or a non-String object, throws
      // IllegalArgumentException naming the layout and the received tag.
      case LAYOUT_ACTIVITYADDSCRIPT:  {
        // The string literal is the receiver of equals, so a tag that is not a String compares
        // false instead of failing with ClassCastException.
        if ("layout/activity_add_script_0".equals(tag)) {
          return new ActivityAddScriptBindingImpl(component, view);
        }
        // Throwing here instead of returning null separates a known layout with the wrong tag from
        // a layout this mapper does not handle, which returns null.
        throw new IllegalArgumentException("The tag for activity_add_script is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYAUDIOEDIT:  {
        if ("layout/activity_audio_edit_0".equals(tag)) {
          return new ActivityAudioEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_edit is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYAUDIOTRANS:  {
        if ("layout/activity_audio_trans_0".equals(tag)) {
          return new ActivityAudioTransBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_trans is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYAUDIOTYPE:  {
        if ("layout/activity_audio_type_0".equals(tag)) {
          return new ActivityAudioTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_type is invalid. Received: " + tag);
      }
      // The trans and trans2 layouts have separate cases and separate tags, so a view tagged for
      // one is rejected by the other.
      case LAYOUT_ACTIVITYAUDIOTYPETRANS:  {
        if ("layout/activity_audio_type_trans_0".equals(tag)) {
          return new ActivityAudioTypeTransBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_type_trans is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYAUDIOTYPETRANS2:  {
        if ("layout/activity_audio_type_trans2_0".equals(tag)) {
          return new ActivityAudioTypeTrans2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_audio_type_trans2 is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYBOOKVIDEO:  {
        if ("layout/activity_book_video_0".equals(tag)) {
          return new ActivityBookVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_book_video is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYBOOKVIDEODETAIL:  {
        if ("layout/activity_book_video_detail_0".equals(tag)) {
          return new ActivityBookVideoDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_book_video_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOPYWRITING:  {
        if ("layout/activity_copywriting_0".equals(tag)) {
          return new ActivityCopywritingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_copywriting is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOPYWRITINGSEARCH:  {
        if ("layout/activity_copywriting_search_0".equals(tag)) {
          return new ActivityCopywritingSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_copywriting_search is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYGETAUDIO:  {
        if ("layout/activity_get_audio_0".equals(tag)) {
          return new ActivityGetAudioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_audio is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYGETVIDEO:  {
        if ("layout/activity_get_video_0".equals(tag)) {
          return new ActivityGetVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_video is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYIMPORTFILE:  {
        if ("layout/activity_import_file_0".equals(tag)) {
          return new ActivityImportFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_import_file is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPHOTOTOWORD:  {
        if ("layout/activity_photo_to_word_0".equals(tag)) {
          return new ActivityPhotoToWordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_to_word is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYRECORDTOWORD:  {
        if ("layout/activity_record_to_word_0".equals(tag)) {
          return new ActivityRecordToWordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_record_to_word is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREMOVEWATERMARK:  {
        if ("layout/activity_remove_watermark_0".equals(tag)) {
          return new ActivityRemoveWatermarkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_remove_watermark is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYTICIPLATE:  {
        if ("layout/activity_tici_plate_0".equals(tag)) {
          return new ActivityTiciPlateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tici_plate is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYURITOWORD:  {
        if ("layout/activity_uri_to_word_0".equals(tag)) {
          return new ActivityUriToWordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_uri_to_word is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYVIDEOTOAUDIO:  {
        if ("layout/activity_video_to_audio_0".equals(tag)) {
          return new ActivityVideoToAudioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_to_audio is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYVIDEOTOWORD:  {
        if ("layout/activity_video_to_word_0".equals(tag)) {
          return new ActivityVideoToWordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_to_word is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWORDTOAUDIO:  {
        if ("layout/activity_word_to_audio_0".equals(tag)) {
          return new ActivityWordToAudioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_word_to_audio is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTAUDIOEDIT:  {
        if ("layout/fragment_audio_edit_0".equals(tag)) {
          return new FragmentAudioEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_edit is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTAUDIOTYPETRANS:  {
        if ("layout/fragment_audio_type_trans_0".equals(tag)) {
          return new FragmentAudioTypeTransBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_type_trans is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCHOOSEHOSTITEM:  {
        if ("layout/fragment_choose_host_item_0".equals(tag)) {
          return new FragmentChooseHostItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_choose_host_item is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTCOPYWRITINGITEM:  {
        if ("layout/fragment_copywriting_item_0".equals(tag)) {
          return new FragmentCopywritingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_copywriting_item is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDRAFT:  {
        if ("layout/fragment_draft_0".equals(tag)) {
          return new FragmentDraftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_draft is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTFILES:  {
        if ("layout/fragment_files_0".equals(tag)) {
          return new FragmentFilesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_files is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMOULD:  {
        if ("layout/fragment_mould_0".equals(tag)) {
          return new FragmentMouldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mould is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSCRIPT:  {
        if ("layout/fragment_script_0".equals(tag)) {
          return new FragmentScriptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_script is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTTICI:  {
        if ("layout/fragment_tici_0".equals(tag)) {
          return new FragmentTiciBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tici is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMAUDIOEDIT:  {
        if ("layout/item_audio_edit_0".equals(tag)) {
          return new ItemAudioEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_edit is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMAUDIOSORT:  {
        if ("layout/item_audio_sort_0".equals(tag)) {
          return new ItemAudioSortBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_sort is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMAUDIOTRANS:  {
        if ("layout/item_audio_trans_0".equals(tag)) {
          return new ItemAudioTransBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_trans is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMAUDIOTYPETRANS:  {
        if ("layout/item_audio_type_trans_0".equals(tag)) {
          return new ItemAudioTypeTransBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_audio_type_trans is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMBGCOLOR:  {
        if ("layout/item_bg_color_0".equals(tag)) {
          return new ItemBgColorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_bg_color is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMBOOKCOPYWRITING:  {
        if ("layout/item_book_copy_writing_0".equals(tag)) {
          return new ItemBookCopyWritingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_book_copy_writing is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMBOOKVIDEODETAIL:  {
        if ("layout/item_book_video_detail_0".equals(tag)) {
          return new ItemBookVideoDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_book_video_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCOPYWRITINGCONTENT:  {
        if ("layout/item_copy_writing_content_0".equals(tag)) {
          return new ItemCopyWritingContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_copy_writing_content is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMDRAFT:  {
        if ("layout/item_draft_0".equals(tag)) {
          return new ItemDraftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_draft is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMFILES:  {
        if ("layout/item_files_0".equals(tag)) {
          return new ItemFilesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_files is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMHOME2:  {
        if ("layout/item_home2_0".equals(tag)) {
          return new ItemHome2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home2 is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMHOSTITEM:  {
        if ("layout/item_host_item_0".equals(tag)) {
          return new ItemHostItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_host_item is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMOULD:  {
        if ("layout/item_mould_0".equals(tag)) {
          return new ItemMouldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mould is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSCRIPT:  {
        if ("layout/item_script_0".equals(tag)) {
          return new ItemScriptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_script is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSCRIPTSETTING:  {
        if ("layout/item_script_setting_0".equals(tag)) {
          return new ItemScriptSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_script_setting is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSCRIPTSETTINGITEM:  {
        if ("layout/item_script_setting_item_0".equals(tag)) {
          return new ItemScriptSettingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_script_setting_item is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMTEXTSETTING:  {
        if ("layout/item_text_setting_0".equals(tag)) {
          return new ItemTextSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_setting is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTBOOKVIDEOCOLOR:  {
        if ("layout/layout_book_video_color_0".equals(tag)) {
          return new LayoutBookVideoColorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_book_video_color is invalid. Received: " + tag);
      }
      case LAYOUT_LAYOUTBOOKVIDEODURATION:  {
        if ("layout/layout_book_video_duration_0".equals(tag)) {
          return new LayoutBookVideoDurationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_book_video_duration is invalid. Received: " + tag);
      }
      // Last case of this block, internal id 50; any layout numbered 51 or higher must get its
      // case in internalGetViewDataBinding1 instead.
      case LAYOUT_LAYOUTFILESHAREDIALOG:  {
        if ("layout/layout_file_share_dialog_0".equals(tag)) {
          return new LayoutFileShareDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_file_share_dialog is invalid. Received: " + tag);
      }
    }
    // Reached only for an id without a case in this switch. getDataBinder never passes one, since
    // it routes only ids 1 to 50 here.
    return null;
  }

  /**
   * Second block, internal ids 51 and 52, with the same tag check and exception as the first
   * block. The split follows the (id - 1) / 50 rule in getDataBinder.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Handled here because (51 - 1) / 50 is 1.
      case LAYOUT_LAYOUTREMINDVIP:  {
        if ("layout/layout_remind_vip_0".equals(tag)) {
          return new LayoutRemindVipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_remind_vip is invalid. Received: " + tag);
      }
      // (52 - 1) / 50 is also 1; any further layout numbered up to 100 would fall in this block
      // too.
      case LAYOUT_LAYOUTTICIFLOATING:  {
        if ("layout/layout_tici_floating_0".equals(tag)) {
          return new LayoutTiciFloatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_tici_floating is invalid. Received: " + tag);
      }
    }
    // Not reached from getDataBinder, which sends only ids 51 to 100 here, and only 51 and 52
    // exist.
    return null;
  }

  /**
   * Single-view variant: maps the resource id to an internal id, requires a tag on the view, then
   * dispatches to the switch for that id's block of 50.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Resource ids not declared in this module come back as 0 and end in return null without
    // touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // As in the multi-view variant, only strictly positive values are internal ids.
    if(localizedLayoutId > 0) {
      // For a known layout, view must be non-null because getTag is called on it directly. The tag
      // is read once and passed down, so both switches compare the same object.
      final Object tag = view.getTag();
      // A missing tag on a known layout is an error here too, and it is raised before any switch
      // is consulted.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division picks the block. Id 1 gives 0 / 50 = 0, id 50 gives 49 / 50 = 0, id 51
      // gives 50 / 50 = 1 and id 52 gives 51 / 50 = 1. Subtracting 1 first keeps id 50 in block 0.
      // Without it, 50 / 50 would send id 50 to block 1, which has no case for it, and the method
      // would return null.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown resource ids, and for any block number other than 0 or 1, which cannot
    // occur while internal ids stop at 52.
    return null;
  }

  /**
   * Holder for variable-id names; as a nested static class, it is initialized only when
   * convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 4 matches the four entries, keys 0 to 3.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Unlike internal layout id 0, variable id 0 is a real key and maps to a name.
      sKeys.put(0, "_all");
      sKeys.put(1, "data");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "vm");
    }
  }

  /**
   * Holder for the tag-to-resource-id map used only by getLayoutId. It is initialized the first
   * time getLayoutId receives a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that the internalGetViewDataBinding cases compare against,
     * and values are R.layout ids. The two must stay in step, or getLayoutId and getDataBinder
     * will disagree about a layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(52);

    static {
      // Round trip example: getLayoutId("layout/activity_add_script_0") returns
      // R.layout.activity_add_script, INTERNAL_LAYOUT_ID_LOOKUP turns that into 1, and
      // getDataBinder routes it to internalGetViewDataBinding0, which accepts the same tag.
      sKeys.put("layout/activity_add_script_0", com.zenrolin.jianying.R.layout.activity_add_script);
      sKeys.put("layout/activity_audio_edit_0", com.zenrolin.jianying.R.layout.activity_audio_edit);
      sKeys.put("layout/activity_audio_trans_0", com.zenrolin.jianying.R.layout.activity_audio_trans);
      sKeys.put("layout/activity_audio_type_0", com.zenrolin.jianying.R.layout.activity_audio_type);
      sKeys.put("layout/activity_audio_type_trans_0", com.zenrolin.jianying.R.layout.activity_audio_type_trans);
      sKeys.put("layout/activity_audio_type_trans2_0", com.zenrolin.jianying.R.layout.activity_audio_type_trans2);
      sKeys.put("layout/activity_book_video_0", com.zenrolin.jianying.R.layout.activity_book_video);
      sKeys.put("layout/activity_book_video_detail_0", com.zenrolin.jianying.R.layout.activity_book_video_detail);
      sKeys.put("layout/activity_copywriting_0", com.zenrolin.jianying.R.layout.activity_copywriting);
      sKeys.put("layout/activity_copywriting_search_0", com.zenrolin.jianying.R.layout.activity_copywriting_search);
      sKeys.put("layout/activity_get_audio_0", com.zenrolin.jianying.R.layout.activity_get_audio);
      sKeys.put("layout/activity_get_video_0", com.zenrolin.jianying.R.layout.activity_get_video);
      sKeys.put("layout/activity_import_file_0", com.zenrolin.jianying.R.layout.activity_import_file);
      sKeys.put("layout/activity_photo_to_word_0", com.zenrolin.jianying.R.layout.activity_photo_to_word);
      sKeys.put("layout/activity_record_to_word_0", com.zenrolin.jianying.R.layout.activity_record_to_word);
      sKeys.put("layout/activity_remove_watermark_0", com.zenrolin.jianying.R.layout.activity_remove_watermark);
      sKeys.put("layout/activity_tici_plate_0", com.zenrolin.jianying.R.layout.activity_tici_plate);
      sKeys.put("layout/activity_uri_to_word_0", com.zenrolin.jianying.R.layout.activity_uri_to_word);
      sKeys.put("layout/activity_video_to_audio_0", com.zenrolin.jianying.R.layout.activity_video_to_audio);
      sKeys.put("layout/activity_video_to_word_0", com.zenrolin.jianying.R.layout.activity_video_to_word);
      sKeys.put("layout/activity_word_to_audio_0", com.zenrolin.jianying.R.layout.activity_word_to_audio);
      sKeys.put("layout/fragment_audio_edit_0", com.zenrolin.jianying.R.layout.fragment_audio_edit);
      sKeys.put("layout/fragment_audio_type_trans_0", com.zenrolin.jianying.R.layout.fragment_audio_type_trans);
      sKeys.put("layout/fragment_choose_host_item_0", com.zenrolin.jianying.R.layout.fragment_choose_host_item);
      sKeys.put("layout/fragment_copywriting_item_0", com.zenrolin.jianying.R.layout.fragment_copywriting_item);
      sKeys.put("layout/fragment_draft_0", com.zenrolin.jianying.R.layout.fragment_draft);
      sKeys.put("layout/fragment_files_0", com.zenrolin.jianying.R.layout.fragment_files);
      sKeys.put("layout/fragment_mould_0", com.zenrolin.jianying.R.layout.fragment_mould);
      sKeys.put("layout/fragment_script_0", com.zenrolin.jianying.R.layout.fragment_script);
      sKeys.put("layout/fragment_tici_0", com.zenrolin.jianying.R.layout.fragment_tici);
      sKeys.put("layout/item_audio_edit_0", com.zenrolin.jianying.R.layout.item_audio_edit);
      sKeys.put("layout/item_audio_sort_0", com.zenrolin.jianying.R.layout.item_audio_sort);
      sKeys.put("layout/item_audio_trans_0", com.zenrolin.jianying.R.layout.item_audio_trans);
      sKeys.put("layout/item_audio_type_trans_0", com.zenrolin.jianying.R.layout.item_audio_type_trans);
      sKeys.put("layout/item_bg_color_0", com.zenrolin.jianying.R.layout.item_bg_color);
      sKeys.put("layout/item_book_copy_writing_0", com.zenrolin.jianying.R.layout.item_book_copy_writing);
      sKeys.put("layout/item_book_video_detail_0", com.zenrolin.jianying.R.layout.item_book_video_detail);
      sKeys.put("layout/item_copy_writing_content_0", com.zenrolin.jianying.R.layout.item_copy_writing_content);
      sKeys.put("layout/item_draft_0", com.zenrolin.jianying.R.layout.item_draft);
      sKeys.put("layout/item_files_0", com.zenrolin.jianying.R.layout.item_files);
      sKeys.put("layout/item_home2_0", com.zenrolin.jianying.R.layout.item_home2);
      sKeys.put("layout/item_host_item_0", com.zenrolin.jianying.R.layout.item_host_item);
      sKeys.put("layout/item_mould_0", com.zenrolin.jianying.R.layout.item_mould);
      sKeys.put("layout/item_script_0", com.zenrolin.jianying.R.layout.item_script);
      sKeys.put("layout/item_script_setting_0", com.zenrolin.jianying.R.layout.item_script_setting);
      sKeys.put("layout/item_script_setting_item_0", com.zenrolin.jianying.R.layout.item_script_setting_item);
      sKeys.put("layout/item_text_setting_0", com.zenrolin.jianying.R.layout.item_text_setting);
      sKeys.put("layout/layout_book_video_color_0", com.zenrolin.jianying.R.layout.layout_book_video_color);
      sKeys.put("layout/layout_book_video_duration_0", com.zenrolin.jianying.R.layout.layout_book_video_duration);
      sKeys.put("layout/layout_file_share_dialog_0", com.zenrolin.jianying.R.layout.layout_file_share_dialog);
      // This layout has internal id 51, so its tag is checked in internalGetViewDataBinding1 and
      // not in the first switch.
      sKeys.put("layout/layout_remind_vip_0", com.zenrolin.jianying.R.layout.layout_remind_vip);
      sKeys.put("layout/layout_tici_floating_0", com.zenrolin.jianying.R.layout.layout_tici_floating);
    }
  }
}
