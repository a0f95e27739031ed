/*
 * Declares a ViewDataBinding subclass for each layout that needs only a binding object. Every
 * constructor hands the component and root straight to ViewDataBinding and adds no fields,
 * listeners or variables. One class takes an array of views instead of a single root.
 */
package app.main.ui.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

// Bindings of the mapped layouts whose views and variables no code reads: each is its root view, as
// DataBinderMapperImpl builds it from the root tagged "layout/<name>_0". There is no data-binding
// compiler here, so these are written by hand; ActivityLoginPageBinding, FragmentMeBinding and
// FragmentBaseProfileBinding, which the screens use, have their own files.
class ActivityAnchorMatchBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
/**
 * These keep no view references, so a caller that needs a view from one of these layouts has to
 * look it up on the binding's root itself.
 */
class ActivityProfileEditBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class AnchorSmallMatchingViewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class DialogChargeSettingBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class DialogRecordingBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class DialogSayHelloContentSettingBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class ExperienceCardLayoutBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FloatLinkViewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FloatMsgHintViewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentAnchorMatchingBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
/**
 * The component is nullable because DataBindingUtil can inflate without one. These classes never
 * use it; they only hand it on to ViewDataBinding.
 */
class FragmentChargeSettingBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentCloseFriendMsgBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentCompleteProfileBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentConversationListBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentFollowPageBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentListPagingBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentMessageSixBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentMyPhotoBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentOfficialMessageBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentOppositePageBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentPersonalPageBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
/**
 * None of these classes holds a view field, so a view id renamed or removed in one of these
 * layouts breaks nothing in this file. The lookups to check are in the three separate binding
 * files.
 */
class FragmentPkckVideoBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentRealAuthenticationBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentSayHelloSettingBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentStreamLinkRoomBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentUploadUserHeadBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentUserLinkRoomBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class FragmentUserMatchingBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class IncludeLevelShowCellBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class IncludeLevelStateCellBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class IncludeMoneySettingCellBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class ItemFollowItemCellBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class LayoutNoReplyCellBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class LayoutWhoSeeMeCellBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)

/** Built from the layout's root views; the first one is the root. */
class LinkChatMessageLayoutBinding(component: DataBindingComponent?, views: Array<View>) : ViewDataBinding(component, views[0])
/**
 * LinkChatMessageLayoutBinding above needs a non-empty array, since views[0] throws on an empty
 * one. This class and the rest below take a single root view again.
 */
class LinkExperienceCardLayoutBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class LinkGiftAlertItemLayoutBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class LinkRoomTestLayoutBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class MatchingExperienceCardLayoutBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class MeteorShowerViewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class OfficialCellJumpItemBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class OfficialCellNotJumpItemBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
/**
 * To give one of these layouts a variable or a click handler, move its class to its own file and
 * add fields, setters and findViewById lookups in the constructor, as the login and profile
 * bindings do. Keeping the constructor signature leaves the mapper's call unchanged.
 */
class PayDialogRechargePayLayoutBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class RoomStreamLinkPlayViewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class RoomUserLinkPlayViewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class StreamFragmentCoverMessageBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class StreamFragmentMessageBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class StreamFragmentNoReplyBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
class StreamNoreplyCellItemBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
/**
 * The constructor signature is what DataBinderMapperImpl calls, so renaming a class or changing
 * its parameters means changing the mapper with it.
 */
class UserBaseInfoLayoutBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root)
