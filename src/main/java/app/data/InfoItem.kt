package app.data

import tv.fenlenia.jiaoyou.data.InfoType

/**
 * One label/value row of a profile page.
 */
data class InfoItem(val type: InfoType, val value: String)
