package app.attrs

import jiaqing.jianjia.com.R

/** View ids that MyFragment and ProfileEditActivity look up: the R.id of views in fragment_me and activity_profile_edit. */
object ViewIds {
    @JvmField val scrollview_container = R.id.scrollview_container
    @JvmField val btn_invite_prize = R.id.btn_invite_prize
    @JvmField val btn_entry = R.id.btn_entry
    @JvmField val banner_indicator = R.id.banner_indicator
    @JvmField val btn_verify = R.id.btn_verify
    @JvmField val AVATAR = R.id.iv_edit_avatar
}
