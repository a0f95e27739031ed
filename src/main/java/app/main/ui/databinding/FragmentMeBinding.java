/*
 * Binds the Me page. The constructor finds the banner and the two user texts and wires each row's
 * click to one MeClickListener method. Once both the view model and a lifecycle owner are set,
 * bindUser observes the view model's user and writes its nickname and prefixed uid into the texts.
 */
package app.main.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.link.room.MeClickListener;
import app.viewmodel.MeViewModel;

import com.youth.banner.Banner;

import jiaqing.jianjia.com.R;

/**
 * Binding of layout fragment_me. Its variables: vm, the page's MeViewModel, whose user's nickname and
 * ID it shows while its lifecycle owner is active, and listener, the MeClickListener whose methods the rows call.
 */
public class FragmentMeBinding extends ViewDataBinding {
  /**
   * Banner is generic but is used here without a type argument; the suppression silences the
   * raw-type warning for this field.
   */
  @SuppressWarnings("rawtypes")
  public final Banner banner;

  private final TextView tvNickname;

  private final TextView tvUserId;

  private MeViewModel mVm;

  private MeClickListener mListener;

  public FragmentMeBinding(DataBindingComponent component, View root) {
    super(component, root);
    banner = root.findViewById(R.id.banner);
    tvNickname = root.findViewById(R.id.tv_nickname);
    tvUserId = root.findViewById(R.id.tv_user_id);
    // Each row calls the listener at tap time, so setListener may come after construction but has
    // to happen before the first tap.
    root.findViewById(R.id.btn_charge_settings).setOnClickListener(v -> mListener.openChargeSettings());
    root.findViewById(R.id.btn_web_view).setOnClickListener(v -> mListener.openWebView());
    root.findViewById(R.id.btn_say_hello).setOnClickListener(v -> mListener.openSayHello());
    root.findViewById(R.id.btn_beauty_settings).setOnClickListener(v -> mListener.requestCamera());
    root.findViewById(R.id.btn_recharge).setOnClickListener(v -> mListener.openRechargePage());
    root.findViewById(R.id.btn_wallet).setOnClickListener(v -> mListener.openWalletPage());
    root.findViewById(R.id.btn_browse_record).setOnClickListener(v -> mListener.openBrowseRecord());
    root.findViewById(R.id.btn_follow).setOnClickListener(v -> mListener.openFollowPage());
    root.findViewById(R.id.btn_my_events).setOnClickListener(v -> mListener.openMyEvents());
    root.findViewById(R.id.btn_verify).setOnClickListener(v -> mListener.openAuthentication());
    root.findViewById(R.id.btn_entry).setOnClickListener(v -> mListener.openUserPage());
    root.findViewById(R.id.btn_copy_uid).setOnClickListener(v -> mListener.copyUid());
    root.findViewById(R.id.btn_invite_prize).setOnClickListener(v -> mListener.openInvitePage());
    root.findViewById(R.id.btn_settings).setOnClickListener(v -> mListener.openSettings());
    root.findViewById(R.id.btn_my_page).setOnClickListener(v -> mListener.openMyPage());
    root.findViewById(R.id.btn_personal_page).setOnClickListener(v -> mListener.openPersonalPage());
  }

  public static FragmentMeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_me, root, attachToRoot);
  }

  public MeViewModel getVm() {
    return mVm;
  }

  public void setVm(MeViewModel vm) {
    mVm = vm;
    // Either setter may come first; bindUser starts observing only once the other has also been
    // set.
    bindUser();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // super stores the owner first, so getLifecycleOwner inside bindUser already returns it.
    bindUser();
  }

  private void bindUser() {
    // Returns until both are present. The observer then lives as long as the owner's lifecycle and
    // gets values only while it is at least started.
    if (mVm == null || getLifecycleOwner() == null) return;
    mVm.getUserLiveData().observe(getLifecycleOwner(), user -> {
      tvNickname.setText(user == null ? null : user.getNickname());
      // A user with uid 1234 shows ID:1234; a null user blanks both texts rather than keeping the
      // previous ones.
      tvUserId.setText(user == null ? null : "ID:" + user.getUid());
    });
  }

  public MeClickListener getListener() {
    return mListener;
  }

  public void setListener(MeClickListener listener) {
    mListener = listener;
  }
}
