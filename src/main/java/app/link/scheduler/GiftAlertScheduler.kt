package app.link.scheduler

import app.data.entity.MsgConverter

/**
 * Gift banners, one after another, 3 s each.
 */
class GiftAlertScheduler : MessageScheduler<MsgConverter>(3000L)
