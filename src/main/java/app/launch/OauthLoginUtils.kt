/*
 * Wraps the JVerification SDK for one-tap phone login. initJVerification and preLogin start the
 * SDK and prefetch the number, and they only log their callbacks. loginAuth applies the UI from
 * buildUiConfig and forwards the SDK result to the single stored listener. That listener must be
 * set before the result arrives, because onLoginAuthResult drops the result when none is set.
 */
package app.launch

import android.app.Activity
import android.graphics.Color
import android.widget.Toast

import androidx.core.content.ContextCompat

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig

import core.base.app.AppInfo.getContext
import base.common.util.LogUtils

import jiaqing.jianjia.com.R

object OauthLoginUtils {
    /**
     * There is a single process-wide listener; setListener replaces any earlier one, and it stays
     * until it is replaced or set to null.
     */
    private var listener: OauthLoginListener? = null

    fun isSdkInitSuccess(): Boolean {
        val isInit = JVerificationInterface.isInitSuccess()
        LogUtils.e("OauthLoginUtils", "isInitSuccess $isInit")
        return isInit
    }

    fun initJVerification() {
        JVerificationInterface.setDebugMode(false)
        JVerificationInterface.init(getContext(), 7000) { code, message ->
            logInitCallback(code, message)
        }
    }

    fun isVerifyEnabled(): Boolean {
        val verifyEnable = JVerificationInterface.checkVerifyEnable(getContext())
        LogUtils.e("OauthLoginUtils", "checkVerifyEnable $verifyEnable")
        return verifyEnable
    }

    fun preLogin() {
        JVerificationInterface.preLogin(getContext(), 4000) { code, message ->
            logPreLoginResult(code, message)
        }
    }

    fun loginAuth(activity: Activity) {
        // The custom UI is set again on every call, so each auth page uses a freshly built config.
        JVerificationInterface.setCustomUIWithConfig(buildUiConfig())
        JVerificationInterface.loginAuth(activity) { code, token, operator ->
            onLoginAuthResult(code, token, operator)
        }
    }

    // 极光认证回调
    private fun onLoginAuthResult(code: Int, token: String?, operator: String?) {
        // This is true when no listener is set; in that case the result reaches only the log.
        val isNullListener = getListener() == null
        val maskedToken = if (token == null) null else "***"
        LogUtils.e(
            "OauthLoginUtils",
            "LoginAuth  $code       token$maskedToken  operator$operator  listener $isNullListener"
        )
        getListener()?.onAuthResult(code, token, operator)
    }

    // 预取号回调
    private fun logPreLoginResult(code: Int, message: String?) {
        LogUtils.e("OauthLoginUtils", "preLogin  $code       $message")
    }

    // 初始化回调
    private fun logInitCallback(code: Int, message: String?) {
        LogUtils.e("OauthLoginUtils", "$code       $message")
    }

    // 一键登录样式
    fun buildUiConfig(): JVerifyUIConfig {
        // A new config is built on each call from app resources. The logo size strings go through
        // Integer.parseInt, which throws NumberFormatException on non-integer text. The
        // book-title-mark string goes through Boolean.parseBoolean, which gives false for anything
        // but true in any letter case. The hint toast is created even though its flag is passed as
        // false.
        return JVerifyUIConfig.Builder() // 状态栏是否有导航栏(标题栏)
            .setNavHidden(true)
            .setNavColor(ContextCompat.getColor(getContext(), R.color.white))
            .setLogoWidth(
                Integer.parseInt(getContext().resources.getString(R.string.logo_width))
            )
            .setLogoHeight(
                Integer.parseInt(getContext().resources.getString(R.string.logo_height))
            )
            .setLogoImgPath("2131230994")
            .setNumberColor(ContextCompat.getColor(getContext(), R.color.color_gray_333333))
            .setNumberFieldOffsetBottomY(275)
            .setSloganBottomOffsetY(250)
            .setPrivacyState(false) //勾选框
            .setLogBtnBottomOffsetY(170) // 授权登录的Offset y
            .setNumberSize(32) //手机登记字号
            .setSloganTextColor(Color.parseColor("#999999"))
            .setLogBtnText("本机号码一键登录")
            .setLogBtnTextColor(ContextCompat.getColor(getContext(), R.color.white))
            .setLogBtnTextSize(18)
            .setLogBtnTextBold(true)
            .setLogBtnWidth(242)
            .setLogBtnHeight(46)
            .setLogBtnImgPath("2131231389")
            .setCheckedImgPath("2131231293")
            .setUncheckedImgPath("2131231292")
            .setPrivacyCheckboxSize(16) //复选框大小
            .setPrivacyTextSize(14) //勾选文字字号
            .setPrivacyTextCenterGravity(true) //多协议是否居中
            .setPrivacyText(
                getContext().getString(R.string.prefix_privacy_text),
                getContext().getString(R.string.authorized_to_obtain_mobile_phone_number)
            )
            .enableHintToast(false, Toast.makeText(getContext(), "请勾选同意后再登录", Toast.LENGTH_SHORT))
            .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#333333"))
            .setPrivacyOffsetX(50)
            .setPrivacyWithBookTitleMark(
                java.lang.Boolean.parseBoolean(
                    getContext().getString(R.string.set_privacy_with_book_title_mark)
                )
            )
            .build()
    }

    fun getListener(): OauthLoginListener? {
        return listener
    }

    fun setListener(listener: OauthLoginListener?) {
        this.listener = listener
    }
}
