/*
 * Explains a denied permission and offers to open the system's app details settings screen. The
 * permissionType chosen at construction picks the title and instruction text. The confirm button
 * then launches the settings Intent for this package and closes the overlay, while cancel only
 * closes it.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import app.common.click
import com.dh.weather.mixed.R

/**
 * 没有主流权限的dialog
 */
class PermissionDeniedDialog(var activity: Activity, private var permissionType: Int) :
    BaseOverlay(activity) {

    override fun getLayoutId() = R.layout.dialog_lose_permission

    override fun initView() {
        // Values 1, 2 and 3 select camera, storage and location wording; any other value leaves
        // both TextViews with whatever text the layout gives them.
        when (permissionType) {
            1 -> {
                findViewById<TextView>(R.id.tv_lose_permissions_title).text = "无法使用相机"
                findViewById<TextView>(R.id.tv_lose_permissions_details).text =
                    "在【设置】>【应用程序】>【${activity?.resources?.getString(R.string.app_name)}】>【权限】>【相机】中启用照相机"
            }
            2 -> {
                findViewById<TextView>(R.id.tv_lose_permissions_title).text = "无法使用存储权限"
                findViewById<TextView>(R.id.tv_lose_permissions_details).text =
                    "在【设置】>【应用程序】>【${activity?.resources?.getString(R.string.app_name)}】>【权限】>【存储】中启用照片存储权限"
            }
            3 -> {
                findViewById<TextView>(R.id.tv_lose_permissions_title).text = "无法使用位置权限"
                findViewById<TextView>(R.id.tv_lose_permissions_details).text =
                    "在【设置】>【应用程序】>【${activity?.resources?.getString(R.string.app_name)}】>【权限】>【位置】中启用位置权限"
            }
        }
        findViewById<TextView>(R.id.tv_lose_permissions_sure).click {
            //就去应用详情里
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // ACTION_APPLICATION_DETAILS_SETTINGS reads this package-scheme Uri to know which
            // app's details screen to show.
            val uri = Uri.fromParts("package", activity.packageName, null)
            intent.data = uri
            activity?.startActivity(intent)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_lose_permissions_cancel).click {
            dismiss()
        }
    }

    override fun getEnterAnimator(): AnimatorSet? = null
    override fun getExitAnimator(): AnimatorSet? = null
    override fun dimAmount() = 0.8f
}
