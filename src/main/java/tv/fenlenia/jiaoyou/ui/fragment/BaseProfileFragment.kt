package tv.fenlenia.jiaoyou.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.link.room.RelationHelper
import app.main.ui.databinding.FragmentBaseProfileBinding
import app.viewmodel.ProfileEditViewModel
import base.common.user.UserInfo
import com.peiliao.kotlin.FragmentViewBinding
import com.peiliao.kotlin.Status
import core.ui.BaseFragment

/**
 * The base profile page (base_profile_fragment) a user without a gender fills in after login:
 * nickname, age, gender and the invite code the install link left. Save sends them once a gender is
 * chosen; when the server accepts them the main page opens, on an error the page stays.
 */
class BaseProfileFragment : BaseFragment() {

    val binding: FragmentBaseProfileBinding by FragmentViewBinding(FragmentBaseProfileBinding::class.java, -1, false, this)

    val viewModel: ProfileEditViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding.run {
            vm = viewModel
            lifecycleOwner = viewLifecycleOwner
            handler = this@BaseProfileFragment
            etInviteCode.setText(UserInfo.getInviteCode())
        }
        viewModel.saveResult.observe(viewLifecycleOwner) {
            if (it.status != Status.SUCCESS) return@observe
            RelationHelper.openMain(false)
            requireActivity().finish()
        }
        return binding.root
    }

    fun onSaveClick() {
        val gender = viewModel.genderLive.value!!
        if (gender == -1) return
        viewModel.updateProfile(binding.etNickname.text.toString(), binding.etAge.text.toString().toIntOrNull() ?: 0,
            gender, binding.etInviteCode.text.toString())
    }
}
