package tv.fenlenia.jiaoyou.data

/**
 * The kind of a profile row, which picks its label.
 */
enum class InfoType {
    USER_ID_TYPE,
    USER_AGE_TYPE,
    HEIGHT_TYPE,
    WEIGHT_TYPE,
    EDUCATION_TYPE
}
