package app.common

/**
 * Room callbacks that a link room fragment supplies.
 */
interface LinkRoomListener
