/*
 * Exposes one fixed Policy, whose title and body are literals and whose link is
 * WebUrls.USER_PRIVATE_AGREEMENT, through plain getters.
 */
package app.policy.config

import core.lib.api.WebUrls

/**
 * 启动时展示的隐私政策
 */
object PolicyProvider {

    class Policy(private val title: String, private val content: String, private val link: String) {
        fun getTitle(): String = title
        fun getContent(): String = content
        fun getLink(): String = link
    }

    val current = Policy(
        "用户协议与隐私政策",
        "欢迎使用！我们依据相关法律制定了《用户协议》和《隐私政策》，请您在使用前仔细阅读并充分理解。点击“同意”即表示您已阅读并同意全部条款。",
        WebUrls.USER_PRIVATE_AGREEMENT
    )
}
