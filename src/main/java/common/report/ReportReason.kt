package common.report

/**
 * A reason chosen when reporting a user; id is what the server receives.
 */
data class ReportReason(val id: Int)
