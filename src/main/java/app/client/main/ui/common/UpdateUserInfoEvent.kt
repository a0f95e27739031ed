package app.client.main.ui.common

/**
 * Posted on the EventBusManager bus when the user's info has changed.
 */
class UpdateUserInfoEvent
