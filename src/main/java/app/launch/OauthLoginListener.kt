/*
 * Callback that receives the one-tap login result: code, token and operator.
 */
package app.launch

interface OauthLoginListener {
    fun onAuthResult(code: Int, token: String?, operator: String?)
}
