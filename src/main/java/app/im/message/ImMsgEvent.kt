package app.im.message

/**
 * Posted with the message-list refresh event: the conversation that got a new message, its text
 * and time, and the kind of message (1500 official, 3000 chat).
 */
data class ImMsgEvent(val conversationId: String, val content: String, val time: Long, val type: Int)
