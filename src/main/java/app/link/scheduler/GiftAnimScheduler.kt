package app.link.scheduler

import app.data.entity.MsgConverter

/**
 * Full-screen gift animations, one after another, 5 s each.
 */
class GiftAnimScheduler : MessageScheduler<MsgConverter>(5000L)
