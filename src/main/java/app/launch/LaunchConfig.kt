/*
 * Keeps launch parameters in one shared map and reports them as a single app_launch event;
 * prepare() starts a fresh set holding the launch time.
 */
package app.launch

import app.client.report.ReportAgent

/**
 * 启动配置：记录本次启动参数并上报
 */
class LaunchConfig private constructor() {
    private val launchParams = HashMap<String, String>()

    fun prepare() {
        // Drops the previous launch's values, so only launch_time stays until report adds more.
        launchParams.clear()
        launchParams["launch_time"] = System.currentTimeMillis().toString()
    }

    fun report(params: Map<String, String>) {
        // Caller values overwrite matching keys, launch_time included.
        launchParams.putAll(params)
        ReportAgent.onEvent("app_launch", *launchParams.map { it.key to it.value }.toTypedArray())
    }

    companion object {
        private val instance = LaunchConfig()

        fun getInstance(): LaunchConfig = instance
    }
}
