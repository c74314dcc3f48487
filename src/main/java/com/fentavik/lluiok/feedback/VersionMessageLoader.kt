/*
 * Fetches a remote version-message config for the given MineActivity and shows an update dialog
 * when it names a newer version. Each call builds a ConfigRequest and launches a main-dispatcher
 * coroutine whose Job is stored in activity.versionCheckJob. The config's configValue holds JSON
 * parsed into VersionConfig. Checks that are not met end in an up-to-date toast, and exceptions
 * end in a service-error toast.
 */
package com.fentavik.lluiok.feedback

import com.blankj.utilcode.util.AppUtils
import app.location.util.ChannelUtils
import app.location.util.ToastUtils
import app.location.util.VersionUtils
import app.base.common.ApiServiceFactory
import app.ui.dialog.UpdateDialog
import com.cvfgrt.ssdewa.ConfigRequest
import com.cvfgrt.ssdewa.VersionConfig
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 加载版本更新信息的帮助类
 */
class VersionMessageLoader(private val activity: MineActivity) : () -> Unit {
    override fun invoke() {
        loadVersionMessage()
    }

    /**
     * 加载版本更新消息
     */
    private fun loadVersionMessage() {
        val bean = ConfigRequest()
        bean.appSource = "sjtq"
        bean.channelName = ChannelUtils.getChannelName(activity)
        bean.configKey = "version_message_info"

        // Each call overwrites activity.versionCheckJob with the new Job, and running on
        // Dispatchers.Main keeps the toasts and the dialog on the main thread.
        activity.versionCheckJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val service = ApiServiceFactory(2).create()

                val response = service.fetchVersion(bean)
                // A non-200 code or null data falls through to the up-to-date toast rather than an
                // error.
                if (response.code == 200 && response.data != null) {
                    if (!response.data.configValue.isNullOrEmpty()) {
                        // Gson throws on malformed JSON, which lands in the catch block and shows
                        // the service-error toast.
                        val data = Gson().fromJson<VersionConfig?>(
                            response.data.configValue,
                            VersionConfig::class.java
                        )
                        // Only status 1 is acted on, and any other status is reported as already
                        // up to date.
                        if (response.data.status == 1) {
                            // Without a parsed version id nothing is shown
                            if (data != null && data.versionId != null) {
                                if (VersionUtils.isUpdate(AppUtils.getAppVersionName(), data.versionId!!)) {
                                    activity.updateDialog = UpdateDialog(
                                        activity,
                                        data.versionId!!,
                                        data.versionBody!!,
                                        data.downloadUrl!!,
                                        data.mustUpdate!!
                                    )

                                    activity.updateDialog!!.show()
                                } else {
                                    ToastUtils.show("您已是最新版本")
                                }
                            }
                        } else {
                            ToastUtils.show("您已是最新版本")
                        }
                    } else {
                        ToastUtils.show("您已是最新版本")
                    }
                } else {
                    ToastUtils.show("您已是最新版本")
                }
            } catch (e: Exception) {
                ToastUtils.show("服务异常，请稍后重试")
            }
        }
    }
}
