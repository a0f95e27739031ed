package app.attrs.model

/**
 * One user on my black list.
 */
data class BlackUser(
    val uid: Long,
    val nickname: String,
    val avatar: String,
    val gender: Int,
    val age: Int
)
