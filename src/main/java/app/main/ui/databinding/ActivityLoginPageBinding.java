/*
 * Binds the login page. The constructor looks up the agreement views and both login buttons in the
 * inflated root, and wires each button's click to its LoginPageHandler method. inflate asks
 * DataBindingUtil for the layout's binding, and callers then set the handler and whether one-key
 * login is shown.
 */
package app.main.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jiaqing.jianjia.com.R;
import tv.fenlenia.jiaoyou.view.listener.LoginPageHandler;

/**
 * Binding of layout activity_login_page. Its variables: handler, whose onOneKeyLoginClick and
 * jumpToPhoneLogin the two login buttons call, and oneKeyLoginEnabled, which shows the one-key
 * button.
 */
public class ActivityLoginPageBinding extends ViewDataBinding {
  public final View agreementLayout;

  public final View btnAgreement;

  public final TextView tvLoginAgreement;

  public final View agreementTip;

  private final View btnOneKeyLogin;

  private LoginPageHandler mHandler;

  public ActivityLoginPageBinding(DataBindingComponent component, View root) {
    super(component, root);
    agreementLayout = root.findViewById(R.id.agreement_layout);
    btnAgreement = root.findViewById(R.id.btn_agreement);
    tvLoginAgreement = root.findViewById(R.id.tv_login_agreement);
    agreementTip = root.findViewById(R.id.agreement_tip);
    btnOneKeyLogin = root.findViewById(R.id.btn_one_key_login);
    // The listener reads mHandler only when tapped, so setHandler may come after construction but
    // must come before the first tap.
    btnOneKeyLogin.setOnClickListener(v -> mHandler.onOneKeyLoginClick());
    root.findViewById(R.id.btn_phone_login)
        .setOnClickListener(v -> mHandler.jumpToPhoneLogin());
  }

  public static ActivityLoginPageBinding inflate(LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_login_page, null, false);
  }

  public void setHandler(LoginPageHandler handler) {
    mHandler = handler;
  }

  public void setOneKeyLoginEnabled(boolean oneKeyLoginEnabled) {
    // GONE rather than INVISIBLE, so the hidden one-key button leaves no gap in the layout.
    btnOneKeyLogin.setVisibility(oneKeyLoginEnabled ? View.VISIBLE : View.GONE);
  }
}
