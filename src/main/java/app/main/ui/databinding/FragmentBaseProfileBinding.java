/*
 * Binds the base profile form. The constructor keeps the three text fields as public fields,
 * writes the gender choice straight into the view model's genderLive and sends save clicks to the
 * handler. Any checked id other than rb_male stores 2, including the -1 a cleared group reports.
 * Both listeners read mVm and mHandler at event time, so setVm and setHandler must be called
 * before the user touches the form.
 */
package app.main.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.ProfileEditViewModel;

import jiaqing.jianjia.com.R;
import tv.fenlenia.jiaoyou.ui.fragment.BaseProfileFragment;

/**
 * Binding of layout fragment_base_profile. Its variables: vm, the page's ProfileEditViewModel, whose
 * genderLive the gender choice sets (1 male, 2 female), and handler, whose onSaveClick the save
 * button calls.
 */
public class FragmentBaseProfileBinding extends ViewDataBinding {
  public final EditText etNickname;

  public final EditText etAge;

  public final EditText etInviteCode;

  private ProfileEditViewModel mVm;

  private BaseProfileFragment mHandler;

  public FragmentBaseProfileBinding(DataBindingComponent component, View root) {
    super(component, root);
    etNickname = root.findViewById(R.id.et_nickname);
    etAge = root.findViewById(R.id.et_age);
    etInviteCode = root.findViewById(R.id.et_invite_code);
    ((RadioGroup) root.findViewById(R.id.rg_gender)).setOnCheckedChangeListener(
        (group, id) -> mVm.getGenderLive().setValue(id == R.id.rb_male ? 1 : 2));
    root.findViewById(R.id.btn_save).setOnClickListener(v -> mHandler.onSaveClick());
  }

  /**
   * Passing a parent with attachToRoot false lets the layout take the parent's LayoutParams
   * without being added to it.
   */
  public static FragmentBaseProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_base_profile, root, attachToRoot);
  }

  public ProfileEditViewModel getVm() {
    return mVm;
  }

  public void setVm(ProfileEditViewModel vm) {
    mVm = vm;
  }

  public BaseProfileFragment getHandler() {
    return mHandler;
  }

  public void setHandler(BaseProfileFragment handler) {
    mHandler = handler;
  }
}
