/*
 * Maps layout resource ids and root-view tag strings to binding classes for this module's
 * data-bound layouts, and reports the binding variable names used in them. A call arrives with an
 * R.layout id, which is first turned into a small local id through a static table. A switch on
 * that local id checks the view's tag and builds the matching binding. The reverse table turns a
 * tag string back into an R.layout id. The static tables are filled once when the class loads and
 * are only read after that, so every lookup depends on their entries matching the switch cases.
 */
package tv.fenlenia.jiaoyou;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jiaqing.jianjia.com.R;

import app.main.ui.databinding.ActivityAnchorMatchBinding;
import app.main.ui.databinding.ActivityLoginPageBinding;
import app.main.ui.databinding.ActivityProfileEditBinding;
import app.main.ui.databinding.AnchorSmallMatchingViewBinding;
import app.main.ui.databinding.DialogChargeSettingBinding;
import app.main.ui.databinding.DialogRecordingBinding;
import app.main.ui.databinding.DialogSayHelloContentSettingBinding;
import app.main.ui.databinding.ExperienceCardLayoutBinding;
import app.main.ui.databinding.FloatLinkViewBinding;
import app.main.ui.databinding.FloatMsgHintViewBinding;
import app.main.ui.databinding.FragmentAnchorMatchingBinding;
import app.main.ui.databinding.FragmentBaseProfileBinding;
import app.main.ui.databinding.FragmentChargeSettingBinding;
import app.main.ui.databinding.FragmentCloseFriendMsgBinding;
import app.main.ui.databinding.FragmentCompleteProfileBinding;
import app.main.ui.databinding.FragmentConversationListBinding;
import app.main.ui.databinding.FragmentFollowPageBinding;
import app.main.ui.databinding.FragmentListPagingBinding;
import app.main.ui.databinding.FragmentMeBinding;
import app.main.ui.databinding.FragmentMessageSixBinding;
import app.main.ui.databinding.FragmentMyPhotoBinding;
import app.main.ui.databinding.FragmentOfficialMessageBinding;
import app.main.ui.databinding.FragmentOppositePageBinding;
import app.main.ui.databinding.FragmentPersonalPageBinding;
import app.main.ui.databinding.FragmentPkckVideoBinding;
import app.main.ui.databinding.FragmentRealAuthenticationBinding;
import app.main.ui.databinding.FragmentSayHelloSettingBinding;
import app.main.ui.databinding.FragmentStreamLinkRoomBinding;
import app.main.ui.databinding.FragmentUploadUserHeadBinding;
import app.main.ui.databinding.FragmentUserLinkRoomBinding;
import app.main.ui.databinding.FragmentUserMatchingBinding;
import app.main.ui.databinding.IncludeLevelShowCellBinding;
import app.main.ui.databinding.IncludeLevelStateCellBinding;
import app.main.ui.databinding.IncludeMoneySettingCellBinding;
import app.main.ui.databinding.ItemFollowItemCellBinding;
import app.main.ui.databinding.LayoutNoReplyCellBinding;
import app.main.ui.databinding.LayoutWhoSeeMeCellBinding;
import app.main.ui.databinding.LinkChatMessageLayoutBinding;
import app.main.ui.databinding.LinkExperienceCardLayoutBinding;
import app.main.ui.databinding.LinkGiftAlertItemLayoutBinding;
import app.main.ui.databinding.LinkRoomTestLayoutBinding;
import app.main.ui.databinding.MatchingExperienceCardLayoutBinding;
import app.main.ui.databinding.MeteorShowerViewBinding;
import app.main.ui.databinding.OfficialCellJumpItemBinding;
import app.main.ui.databinding.OfficialCellNotJumpItemBinding;
import app.main.ui.databinding.PayDialogRechargePayLayoutBinding;
import app.main.ui.databinding.RoomStreamLinkPlayViewBinding;
import app.main.ui.databinding.RoomUserLinkPlayViewBinding;
import app.main.ui.databinding.StreamFragmentCoverMessageBinding;
import app.main.ui.databinding.StreamFragmentMessageBinding;
import app.main.ui.databinding.StreamFragmentNoReplyBinding;
import app.main.ui.databinding.StreamNoreplyCellItemBinding;
import app.main.ui.databinding.UserBaseInfoLayoutBinding;

/**
 * Implements the DataBinderMapper contract for 53 layouts. Each layout appears in four places: a
 * LAYOUT_ constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case in getDataBinder, and an
 * InnerLayoutIdLookup entry. Adding or removing a layout safely means changing all four together.
 * If one is missed, lookups return null or 0, or the code throws a tag error, depending on which
 * entry is absent.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold.
   * getDataBinder relies on that: a result of 0 means "not one of this module's layouts", and the
   * "localizedLayoutId > 0" test depends on no real layout using 0.
   */
  private static final int LAYOUT_ACTIVITYANCHORMATCH = 1;

  private static final int LAYOUT_ACTIVITYLOGINPAGE = 2;

  private static final int LAYOUT_ACTIVITYPROFILEEDIT = 3;

  private static final int LAYOUT_ANCHORSMALLMATCHINGVIEW = 4;

  private static final int LAYOUT_DIALOGCHARGESETTING = 5;

  private static final int LAYOUT_DIALOGRECORDING = 6;

  private static final int LAYOUT_DIALOGSAYHELLOCONTENTSETTING = 7;

  private static final int LAYOUT_EXPERIENCECARDLAYOUT = 8;

  private static final int LAYOUT_FLOATLINKVIEW = 9;

  private static final int LAYOUT_FLOATMSGHINTVIEW = 10;

  private static final int LAYOUT_FRAGMENTANCHORMATCHING = 11;

  private static final int LAYOUT_FRAGMENTBASEPROFILE = 12;

  private static final int LAYOUT_FRAGMENTCHARGESETTING = 13;

  private static final int LAYOUT_FRAGMENTCLOSEFRIENDMSG = 14;

  private static final int LAYOUT_FRAGMENTCOMPLETEPROFILE = 15;

  private static final int LAYOUT_FRAGMENTCONVERSATIONLIST = 16;

  private static final int LAYOUT_FRAGMENTFOLLOWPAGE = 17;

  private static final int LAYOUT_FRAGMENTLISTPAGING = 18;

  /**
   * Worked example: R.layout.fragment_me is stored in INTERNAL_LAYOUT_ID_LOOKUP with the value 19.
   * getDataBinder reads 19 back and reaches the case LAYOUT_FRAGMENTME. If the view's tag equals
   * "layout/fragment_me_0", it builds a FragmentMeBinding.
   */
  private static final int LAYOUT_FRAGMENTME = 19;

  private static final int LAYOUT_FRAGMENTMESSAGESIX = 20;

  private static final int LAYOUT_FRAGMENTMYPHOTO = 21;

  private static final int LAYOUT_FRAGMENTOFFICIALMESSAGE = 22;

  private static final int LAYOUT_FRAGMENTOPPOSITEPAGE = 23;

  private static final int LAYOUT_FRAGMENTPERSONALPAGE = 24;

  private static final int LAYOUT_FRAGMENTPKCKVIDEO = 25;

  private static final int LAYOUT_FRAGMENTREALAUTHENTICATION = 26;

  private static final int LAYOUT_FRAGMENTSAYHELLOSETTING = 27;

  private static final int LAYOUT_FRAGMENTSTREAMLINKROOM = 28;

  private static final int LAYOUT_FRAGMENTUPLOADUSERHEAD = 29;

  private static final int LAYOUT_FRAGMENTUSERLINKROOM = 30;

  private static final int LAYOUT_FRAGMENTUSERMATCHING = 31;

  private static final int LAYOUT_INCLUDELEVELSHOWCELL = 32;

  private static final int LAYOUT_INCLUDELEVELSTATECELL = 33;

  private static final int LAYOUT_INCLUDEMONEYSETTINGCELL = 34;

  private static final int LAYOUT_ITEMFOLLOWITEMCELL = 35;

  private static final int LAYOUT_LAYOUTNOREPLYCELL = 36;

  private static final int LAYOUT_LAYOUTWHOSEEMECELL = 37;

  /**
   * This layout differs from the others: its binding constructor takes a View array. That is why
   * it is the only layout handled in both getDataBinder overloads.
   */
  private static final int LAYOUT_LINKCHATMESSAGELAYOUT = 38;

  private static final int LAYOUT_LINKEXPERIENCECARDLAYOUT = 39;

  private static final int LAYOUT_LINKGIFTALERTITEMLAYOUT = 40;

  private static final int LAYOUT_LINKROOMTESTLAYOUT = 41;

  private static final int LAYOUT_MATCHINGEXPERIENCECARDLAYOUT = 42;

  private static final int LAYOUT_METEORSHOWERVIEW = 43;

  private static final int LAYOUT_OFFICIALCELLJUMPITEM = 44;

  private static final int LAYOUT_OFFICIALCELLNOTJUMPITEM = 45;

  private static final int LAYOUT_PAYDIALOGRECHARGEPAYLAYOUT = 46;

  private static final int LAYOUT_ROOMSTREAMLINKPLAYVIEW = 47;

  private static final int LAYOUT_ROOMUSERLINKPLAYVIEW = 48;

  private static final int LAYOUT_STREAMFRAGMENTCOVERMESSAGE = 49;

  private static final int LAYOUT_STREAMFRAGMENTMESSAGE = 50;

  private static final int LAYOUT_STREAMFRAGMENTNOREPLY = 51;

  private static final int LAYOUT_STREAMNOREPLYCELLITEM = 52;

  /**
   * The highest local id, 53. It matches the count of layouts and the initial capacities given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. A new layout would take 54, and those
   * capacity numbers would no longer match the count.
   */
  private static final int LAYOUT_USERBASEINFOLAYOUT = 53;

  /**
   * Keyed by the app's R.layout resource ids; each value is one of the LAYOUT_ constants above.
   * The capacity of 53 equals the number of puts in the static block, so filling the table does
   * not grow it. The field is public, static and mutable, so any put from outside this class would
   * change what getDataBinder dispatches to.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(53);

  static {
    // Runs once during class initialisation, so the table is full before either getDataBinder
    // overload can read it. Each key must be distinct: a repeated R.layout key would overwrite the
    // earlier local id, and that layout's case would become unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_anchor_match, LAYOUT_ACTIVITYANCHORMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_page, LAYOUT_ACTIVITYLOGINPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_edit, LAYOUT_ACTIVITYPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.anchor_small_matching_view, LAYOUT_ANCHORSMALLMATCHINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_charge_setting, LAYOUT_DIALOGCHARGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recording, LAYOUT_DIALOGRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_say_hello_content_setting, LAYOUT_DIALOGSAYHELLOCONTENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.experience_card_layout, LAYOUT_EXPERIENCECARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.float_link_view, LAYOUT_FLOATLINKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.float_msg_hint_view, LAYOUT_FLOATMSGHINTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_anchor_matching, LAYOUT_FRAGMENTANCHORMATCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_profile, LAYOUT_FRAGMENTBASEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_charge_setting, LAYOUT_FRAGMENTCHARGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_close_friend_msg, LAYOUT_FRAGMENTCLOSEFRIENDMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complete_profile, LAYOUT_FRAGMENTCOMPLETEPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_conversation_list, LAYOUT_FRAGMENTCONVERSATIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_follow_page, LAYOUT_FRAGMENTFOLLOWPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_list_paging, LAYOUT_FRAGMENTLISTPAGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message_six, LAYOUT_FRAGMENTMESSAGESIX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_photo, LAYOUT_FRAGMENTMYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_official_message, LAYOUT_FRAGMENTOFFICIALMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_opposite_page, LAYOUT_FRAGMENTOPPOSITEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal_page, LAYOUT_FRAGMENTPERSONALPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pkck_video, LAYOUT_FRAGMENTPKCKVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_real_authentication, LAYOUT_FRAGMENTREALAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_say_hello_setting, LAYOUT_FRAGMENTSAYHELLOSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stream_link_room, LAYOUT_FRAGMENTSTREAMLINKROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upload_user_head, LAYOUT_FRAGMENTUPLOADUSERHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_link_room, LAYOUT_FRAGMENTUSERLINKROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_matching, LAYOUT_FRAGMENTUSERMATCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_level_show_cell, LAYOUT_INCLUDELEVELSHOWCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_level_state_cell, LAYOUT_INCLUDELEVELSTATECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_money_setting_cell, LAYOUT_INCLUDEMONEYSETTINGCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_follow_item_cell, LAYOUT_ITEMFOLLOWITEMCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_no_reply_cell, LAYOUT_LAYOUTNOREPLYCELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_who_see_me_cell, LAYOUT_LAYOUTWHOSEEMECELL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.link_chat_message_layout, LAYOUT_LINKCHATMESSAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.link_experience_card_layout, LAYOUT_LINKEXPERIENCECARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.link_gift_alert_item_layout, LAYOUT_LINKGIFTALERTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.link_room_test_layout, LAYOUT_LINKROOMTESTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.matching_experience_card_layout, LAYOUT_MATCHINGEXPERIENCECARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.meteor_shower_view, LAYOUT_METEORSHOWERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.official_cell_jump_item, LAYOUT_OFFICIALCELLJUMPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.official_cell_not_jump_item, LAYOUT_OFFICIALCELLNOTJUMPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_dialog_recharge_pay_layout, LAYOUT_PAYDIALOGRECHARGEPAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_stream_link_play_view, LAYOUT_ROOMSTREAMLINKPLAYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_user_link_play_view, LAYOUT_ROOMUSERLINKPLAYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stream_fragment_cover_message, LAYOUT_STREAMFRAGMENTCOVERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stream_fragment_message, LAYOUT_STREAMFRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stream_fragment_no_reply, LAYOUT_STREAMFRAGMENTNOREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stream_noreply_cell_item, LAYOUT_STREAMNOREPLYCELLITEM);
    // The last of 53 entries. Every local id from 1 to 53 is used exactly once, which matches the
    // 53 cases in the single-view switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_base_info_layout, LAYOUT_USERBASEINFOLAYOUT);
  }

  /**
   * Lists the mappers of other modules whose layouts this mapper does not cover. A merged mapper
   * asks these when this one returns null from getDataBinder or 0 from getLayoutId. A new list is
   * built on each call, so callers may keep or change the result without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 7 equals the number of add calls below, so the list never resizes.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // The androidx data binding base adapters mapper comes first, followed by one mapper from each
    // of six other modules. Each is a fresh instance built on every call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.abc.imchatui.DataBinderMapperImpl());
    result.add(new com.abc.linkmicui.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.faceunity.nama.DataBinderMapperImpl());
    result.add(new com.peiliao.baseui.DataBinderMapperImpl());
    result.add(new com.peiliao.utils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a single inflated root view into its binding. The R.layout id is converted to a local
   * id, the view tag is checked against the one expected string for that layout, and the matching
   * binding class is built with the component and view. It returns null only for layout ids this
   * module does not own. For an owned layout with a missing or wrong tag it throws instead of
   * returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module, or an unknown id, gives 0 here, because SparseIntArray.get has
    // 0 as its default for missing keys.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only owned layouts go on to the tag check. Everything else skips straight to the final
    // "return null", so a foreign layout never causes a tag exception here.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view, so the binding is only built for views that carry this
      // module's layout tag. A view inflated some other way has no such tag.
      final Object tag = view.getTag();
      // A null tag on an owned layout throws a plain RuntimeException, not an
      // IllegalArgumentException. Callers that catch only the latter will not see this case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Each of the 53 cases either returns a binding or throws, so
      // for any id taken from the table the method never falls through to "return null".
      switch(localizedLayoutId) {
        // Every case follows one pattern. The tag must equal "layout/" plus the layout name plus
        // "_0" exactly, compared with String.equals on the constant side. This also handles a tag
        // that is not a String, because equals then returns false and the throw below reports the
        // tag's toString value.
        case  LAYOUT_ACTIVITYANCHORMATCH: {
          if ("layout/activity_anchor_match_0".equals(tag)) {
            return new ActivityAnchorMatchBinding(component, view);
          }
          // A tag from a different layout on a view whose id is activity_anchor_match fails here.
          // For example, a tag "layout/fragment_me_0" gives "The tag for activity_anchor_match is
          // invalid. Received: layout/fragment_me_0".
          throw new IllegalArgumentException("The tag for activity_anchor_match is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINPAGE: {
          if ("layout/activity_login_page_0".equals(tag)) {
            return new ActivityLoginPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILEEDIT: {
          if ("layout/activity_profile_edit_0".equals(tag)) {
            return new ActivityProfileEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ANCHORSMALLMATCHINGVIEW: {
          if ("layout/anchor_small_matching_view_0".equals(tag)) {
            return new AnchorSmallMatchingViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for anchor_small_matching_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHARGESETTING: {
          if ("layout/dialog_charge_setting_0".equals(tag)) {
            return new DialogChargeSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_charge_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECORDING: {
          if ("layout/dialog_recording_0".equals(tag)) {
            return new DialogRecordingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recording is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAYHELLOCONTENTSETTING: {
          if ("layout/dialog_say_hello_content_setting_0".equals(tag)) {
            return new DialogSayHelloContentSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_say_hello_content_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPERIENCECARDLAYOUT: {
          if ("layout/experience_card_layout_0".equals(tag)) {
            return new ExperienceCardLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for experience_card_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FLOATLINKVIEW: {
          if ("layout/float_link_view_0".equals(tag)) {
            return new FloatLinkViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for float_link_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FLOATMSGHINTVIEW: {
          if ("layout/float_msg_hint_view_0".equals(tag)) {
            return new FloatMsgHintViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for float_msg_hint_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANCHORMATCHING: {
          if ("layout/fragment_anchor_matching_0".equals(tag)) {
            return new FragmentAnchorMatchingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_anchor_matching is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASEPROFILE: {
          if ("layout/fragment_base_profile_0".equals(tag)) {
            return new FragmentBaseProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHARGESETTING: {
          if ("layout/fragment_charge_setting_0".equals(tag)) {
            return new FragmentChargeSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_charge_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLOSEFRIENDMSG: {
          if ("layout/fragment_close_friend_msg_0".equals(tag)) {
            return new FragmentCloseFriendMsgBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_close_friend_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPLETEPROFILE: {
          if ("layout/fragment_complete_profile_0".equals(tag)) {
            return new FragmentCompleteProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_complete_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONVERSATIONLIST: {
          if ("layout/fragment_conversation_list_0".equals(tag)) {
            return new FragmentConversationListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conversation_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFOLLOWPAGE: {
          if ("layout/fragment_follow_page_0".equals(tag)) {
            return new FragmentFollowPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follow_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTPAGING: {
          if ("layout/fragment_list_paging_0".equals(tag)) {
            return new FragmentListPagingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_paging is invalid. Received: " + tag);
        }
        // Traced example: layoutId R.layout.fragment_me gives the local id 19 and lands on this
        // case. The tag "layout/fragment_me_0" returns a new FragmentMeBinding. The tag
        // "layout/fragment_my_photo_0" throws, even though that string is a valid tag for a
        // different owned layout.
        case  LAYOUT_FRAGMENTME: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGESIX: {
          if ("layout/fragment_message_six_0".equals(tag)) {
            return new FragmentMessageSixBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message_six is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPHOTO: {
          if ("layout/fragment_my_photo_0".equals(tag)) {
            return new FragmentMyPhotoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFICIALMESSAGE: {
          if ("layout/fragment_official_message_0".equals(tag)) {
            return new FragmentOfficialMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_official_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPPOSITEPAGE: {
          if ("layout/fragment_opposite_page_0".equals(tag)) {
            return new FragmentOppositePageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_opposite_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONALPAGE: {
          if ("layout/fragment_personal_page_0".equals(tag)) {
            return new FragmentPersonalPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPKCKVIDEO: {
          if ("layout/fragment_pkck_video_0".equals(tag)) {
            return new FragmentPkckVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pkck_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREALAUTHENTICATION: {
          if ("layout/fragment_real_authentication_0".equals(tag)) {
            return new FragmentRealAuthenticationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_real_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSAYHELLOSETTING: {
          if ("layout/fragment_say_hello_setting_0".equals(tag)) {
            return new FragmentSayHelloSettingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_say_hello_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTREAMLINKROOM: {
          if ("layout/fragment_stream_link_room_0".equals(tag)) {
            return new FragmentStreamLinkRoomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stream_link_room is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPLOADUSERHEAD: {
          if ("layout/fragment_upload_user_head_0".equals(tag)) {
            return new FragmentUploadUserHeadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload_user_head is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERLINKROOM: {
          if ("layout/fragment_user_link_room_0".equals(tag)) {
            return new FragmentUserLinkRoomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_link_room is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERMATCHING: {
          if ("layout/fragment_user_matching_0".equals(tag)) {
            return new FragmentUserMatchingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_matching is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELEVELSHOWCELL: {
          if ("layout/include_level_show_cell_0".equals(tag)) {
            return new IncludeLevelShowCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_level_show_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELEVELSTATECELL: {
          if ("layout/include_level_state_cell_0".equals(tag)) {
            return new IncludeLevelStateCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_level_state_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEMONEYSETTINGCELL: {
          if ("layout/include_money_setting_cell_0".equals(tag)) {
            return new IncludeMoneySettingCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_money_setting_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLLOWITEMCELL: {
          if ("layout/item_follow_item_cell_0".equals(tag)) {
            return new ItemFollowItemCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_follow_item_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNOREPLYCELL: {
          if ("layout/layout_no_reply_cell_0".equals(tag)) {
            return new LayoutNoReplyCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_no_reply_cell is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWHOSEEMECELL: {
          if ("layout/layout_who_see_me_cell_0".equals(tag)) {
            return new LayoutWhoSeeMeCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_who_see_me_cell is invalid. Received: " + tag);
        }
        // Unlike the other cases, the single view is wrapped in a one-element array, because this
        // binding's constructor takes a View array. The View[] overload below builds the same
        // binding from a caller-supplied array.
        case  LAYOUT_LINKCHATMESSAGELAYOUT: {
          if ("layout/link_chat_message_layout_0".equals(tag)) {
            return new LinkChatMessageLayoutBinding(component, new View[] {view});
          }
          throw new IllegalArgumentException("The tag for link_chat_message_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LINKEXPERIENCECARDLAYOUT: {
          if ("layout/link_experience_card_layout_0".equals(tag)) {
            return new LinkExperienceCardLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for link_experience_card_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LINKGIFTALERTITEMLAYOUT: {
          if ("layout/link_gift_alert_item_layout_0".equals(tag)) {
            return new LinkGiftAlertItemLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for link_gift_alert_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LINKROOMTESTLAYOUT: {
          if ("layout/link_room_test_layout_0".equals(tag)) {
            return new LinkRoomTestLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for link_room_test_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MATCHINGEXPERIENCECARDLAYOUT: {
          if ("layout/matching_experience_card_layout_0".equals(tag)) {
            return new MatchingExperienceCardLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for matching_experience_card_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_METEORSHOWERVIEW: {
          if ("layout/meteor_shower_view_0".equals(tag)) {
            return new MeteorShowerViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for meteor_shower_view is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFICIALCELLJUMPITEM: {
          if ("layout/official_cell_jump_item_0".equals(tag)) {
            return new OfficialCellJumpItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for official_cell_jump_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OFFICIALCELLNOTJUMPITEM: {
          if ("layout/official_cell_not_jump_item_0".equals(tag)) {
            return new OfficialCellNotJumpItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for official_cell_not_jump_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYDIALOGRECHARGEPAYLAYOUT: {
          if ("layout/pay_dialog_recharge_pay_layout_0".equals(tag)) {
            return new PayDialogRechargePayLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_dialog_recharge_pay_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMSTREAMLINKPLAYVIEW: {
          if ("layout/room_stream_link_play_view_0".equals(tag)) {
            return new RoomStreamLinkPlayViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for room_stream_link_play_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ROOMUSERLINKPLAYVIEW: {
          if ("layout/room_user_link_play_view_0".equals(tag)) {
            return new RoomUserLinkPlayViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for room_user_link_play_view is invalid. Received: " + tag);
        }
        case  LAYOUT_STREAMFRAGMENTCOVERMESSAGE: {
          if ("layout/stream_fragment_cover_message_0".equals(tag)) {
            return new StreamFragmentCoverMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for stream_fragment_cover_message is invalid. Received: " + tag);
        }
        case  LAYOUT_STREAMFRAGMENTMESSAGE: {
          if ("layout/stream_fragment_message_0".equals(tag)) {
            return new StreamFragmentMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for stream_fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_STREAMFRAGMENTNOREPLY: {
          if ("layout/stream_fragment_no_reply_0".equals(tag)) {
            return new StreamFragmentNoReplyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for stream_fragment_no_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_STREAMNOREPLYCELLITEM: {
          if ("layout/stream_noreply_cell_item_0".equals(tag)) {
            return new StreamNoreplyCellItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for stream_noreply_cell_item is invalid. Received: " + tag);
        }
        // The last case, local id 53. After it the switch ends, and only ids outside 1 to 53 can
        // reach the final return.
        case  LAYOUT_USERBASEINFOLAYOUT: {
          if ("layout/user_base_info_layout_0".equals(tag)) {
            return new UserBaseInfoLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for user_base_info_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. A null result tells the
    // caller that this mapper does not handle the layout.
    return null;
  }

  /**
   * Builds a binding from several root views. Only link_chat_message_layout is handled; every
   * other owned layout returns null, even with a valid tag. The array is passed on unchanged, so
   * its order and length are whatever the caller supplied.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array returns null before any lookup. Without this check, views[0] below
    // would throw for a length of 0.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so a layout from another module gives 0 and
    // returns null without touching any view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Tags on views[1] onward are not read here, so a
      // correct tag on the first view is enough to pass.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // As in the single-view overload, a null tag on any owned layout throws here. This
        // includes layouts such as fragment_me that the switch below would otherwise ignore.
        throw new RuntimeException("view must have a tag");
      }
      // A single case. Example: layoutId R.layout.fragment_me gives 19, there is no matching case,
      // the switch ends, and the method returns null after the tag was checked only for being
      // non-null.
      switch(localizedLayoutId) {
        case  LAYOUT_LINKCHATMESSAGELAYOUT: {
          if ("layout/link_chat_message_layout_0".equals(tag)) {
            // The whole array goes to the binding constructor, not just views[0].
            return new LinkChatMessageLayoutBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for link_chat_message_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached for foreign layout ids and for owned layouts other than link_chat_message_layout.
    return null;
  }

  /**
   * The reverse of the switch tags: it maps a tag string such as "layout/fragment_me_0" to
   * R.layout.fragment_me. A null tag or an unknown tag returns 0, which callers can read as "not
   * owned here" because no R.layout id in the map is used for that purpose.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key and simply find nothing. The explicit check makes the 0
    // result for null independent of the map's contents.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys triggers that holder class's static block. The
    // map is therefore only filled if this method is called.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when it is non-null, so a missing key gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name. Id 0 gives "_all", id 1 gives "ViewModel", and any
   * other id gives null, since SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and fills its two entries. Later calls only read them.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A holder class whose table is built on first use rather than when DataBinderMapperImpl loads.
   * This follows from Java running a nested class's static initialiser only when it is first
   * accessed.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is paired with "_all" and id 1 with "ViewModel". These are the only two variable ids
      // this mapper can name.
      sKeys.put(0, "_all");
      sKeys.put(1, "ViewModel");
    }
  }

  /**
   * A holder for the tag-to-layout table used by getLayoutId. Like InnerBrLookup, it is
   * initialised only when its field is first read.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(53);

    static {
      // Each key is the exact tag string that the matching getDataBinder case compares against. A
      // key and a case tag that differ by even one character would make getLayoutId return 0 for a
      // tag that getDataBinder accepts, or the other way round.
      sKeys.put("layout/activity_anchor_match_0", R.layout.activity_anchor_match);
      sKeys.put("layout/activity_login_page_0", R.layout.activity_login_page);
      sKeys.put("layout/activity_profile_edit_0", R.layout.activity_profile_edit);
      sKeys.put("layout/anchor_small_matching_view_0", R.layout.anchor_small_matching_view);
      sKeys.put("layout/dialog_charge_setting_0", R.layout.dialog_charge_setting);
      sKeys.put("layout/dialog_recording_0", R.layout.dialog_recording);
      sKeys.put("layout/dialog_say_hello_content_setting_0", R.layout.dialog_say_hello_content_setting);
      sKeys.put("layout/experience_card_layout_0", R.layout.experience_card_layout);
      sKeys.put("layout/float_link_view_0", R.layout.float_link_view);
      sKeys.put("layout/float_msg_hint_view_0", R.layout.float_msg_hint_view);
      sKeys.put("layout/fragment_anchor_matching_0", R.layout.fragment_anchor_matching);
      sKeys.put("layout/fragment_base_profile_0", R.layout.fragment_base_profile);
      sKeys.put("layout/fragment_charge_setting_0", R.layout.fragment_charge_setting);
      sKeys.put("layout/fragment_close_friend_msg_0", R.layout.fragment_close_friend_msg);
      sKeys.put("layout/fragment_complete_profile_0", R.layout.fragment_complete_profile);
      sKeys.put("layout/fragment_conversation_list_0", R.layout.fragment_conversation_list);
      sKeys.put("layout/fragment_follow_page_0", R.layout.fragment_follow_page);
      sKeys.put("layout/fragment_list_paging_0", R.layout.fragment_list_paging);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_message_six_0", R.layout.fragment_message_six);
      sKeys.put("layout/fragment_my_photo_0", R.layout.fragment_my_photo);
      sKeys.put("layout/fragment_official_message_0", R.layout.fragment_official_message);
      sKeys.put("layout/fragment_opposite_page_0", R.layout.fragment_opposite_page);
      sKeys.put("layout/fragment_personal_page_0", R.layout.fragment_personal_page);
      sKeys.put("layout/fragment_pkck_video_0", R.layout.fragment_pkck_video);
      sKeys.put("layout/fragment_real_authentication_0", R.layout.fragment_real_authentication);
      sKeys.put("layout/fragment_say_hello_setting_0", R.layout.fragment_say_hello_setting);
      sKeys.put("layout/fragment_stream_link_room_0", R.layout.fragment_stream_link_room);
      sKeys.put("layout/fragment_upload_user_head_0", R.layout.fragment_upload_user_head);
      sKeys.put("layout/fragment_user_link_room_0", R.layout.fragment_user_link_room);
      sKeys.put("layout/fragment_user_matching_0", R.layout.fragment_user_matching);
      sKeys.put("layout/include_level_show_cell_0", R.layout.include_level_show_cell);
      sKeys.put("layout/include_level_state_cell_0", R.layout.include_level_state_cell);
      sKeys.put("layout/include_money_setting_cell_0", R.layout.include_money_setting_cell);
      sKeys.put("layout/item_follow_item_cell_0", R.layout.item_follow_item_cell);
      sKeys.put("layout/layout_no_reply_cell_0", R.layout.layout_no_reply_cell);
      sKeys.put("layout/layout_who_see_me_cell_0", R.layout.layout_who_see_me_cell);
      sKeys.put("layout/link_chat_message_layout_0", R.layout.link_chat_message_layout);
      sKeys.put("layout/link_experience_card_layout_0", R.layout.link_experience_card_layout);
      sKeys.put("layout/link_gift_alert_item_layout_0", R.layout.link_gift_alert_item_layout);
      sKeys.put("layout/link_room_test_layout_0", R.layout.link_room_test_layout);
      sKeys.put("layout/matching_experience_card_layout_0", R.layout.matching_experience_card_layout);
      sKeys.put("layout/meteor_shower_view_0", R.layout.meteor_shower_view);
      sKeys.put("layout/official_cell_jump_item_0", R.layout.official_cell_jump_item);
      sKeys.put("layout/official_cell_not_jump_item_0", R.layout.official_cell_not_jump_item);
      sKeys.put("layout/pay_dialog_recharge_pay_layout_0", R.layout.pay_dialog_recharge_pay_layout);
      sKeys.put("layout/room_stream_link_play_view_0", R.layout.room_stream_link_play_view);
      sKeys.put("layout/room_user_link_play_view_0", R.layout.room_user_link_play_view);
      sKeys.put("layout/stream_fragment_cover_message_0", R.layout.stream_fragment_cover_message);
      sKeys.put("layout/stream_fragment_message_0", R.layout.stream_fragment_message);
      sKeys.put("layout/stream_fragment_no_reply_0", R.layout.stream_fragment_no_reply);
      sKeys.put("layout/stream_noreply_cell_item_0", R.layout.stream_noreply_cell_item);
      // The 53rd entry, pairing one-for-one with the 53 INTERNAL_LAYOUT_ID_LOOKUP entries. Each
      // R.layout id here maps back to a local id in that table.
      sKeys.put("layout/user_base_info_layout_0", R.layout.user_base_info_layout);
    }
  }
}
