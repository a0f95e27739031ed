package app.main.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;

import com.youth.banner.Banner;

import jiaqing.jianjia.com.R;

/**
 * Binding of layout fragment_me. Its variables: vm, the page's MeViewModel, and listener, a
 * MeClickListener whose methods the rows call (typed ViewModel and Object while those classes are
 * not in the build).
 */
public class FragmentMeBinding extends ViewDataBinding {
  /** Each row id with the listener method its click calls. */
  private static final int[] ROW_IDS = {
      R.id.btn_charge_settings, R.id.btn_web_view, R.id.btn_say_hello, R.id.btn_beauty_settings,
      R.id.btn_recharge, R.id.btn_wallet, R.id.btn_browse_record, R.id.btn_follow, R.id.btn_my_events,
      R.id.btn_verify, R.id.btn_entry, R.id.btn_copy_uid, R.id.btn_invite_prize, R.id.btn_settings,
      R.id.btn_my_page, R.id.btn_personal_page};

  private static final String[] ROW_METHODS = {
      "openChargeSettings", "openWebView", "openSayHello", "requestCamera",
      "openRechargePage", "openWalletPage", "openBrowseRecord", "openFollowPage", "openMyEvents",
      "openAuthentication", "openUserPage", "copyUid", "openInvitePage", "openSettings",
      "openMyPage", "openPersonalPage"};

  @SuppressWarnings("rawtypes")
  public final Banner banner;

  private ViewModel mVm;

  private Object mListener;

  public FragmentMeBinding(DataBindingComponent component, View root) {
    super(component, root);
    banner = root.findViewById(R.id.banner);
    for (int i = 0; i < ROW_IDS.length; i++) {
      String method = ROW_METHODS[i];
      root.findViewById(ROW_IDS[i]).setOnClickListener(v -> VariableCalls.call(mListener, method));
    }
  }

  public static FragmentMeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_me, root, attachToRoot);
  }

  public ViewModel getVm() {
    return mVm;
  }

  public void setVm(ViewModel vm) {
    mVm = vm;
  }

  public Object getListener() {
    return mListener;
  }

  public void setListener(Object listener) {
    mListener = listener;
  }
}
