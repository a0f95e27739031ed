package core.network.event

/**
 * 用户同意隐私政策后发出的事件
 */
class PrivacyAgreedEvent
