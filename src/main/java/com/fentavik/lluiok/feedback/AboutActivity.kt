/*
 * About screen that shows the app name and the installed version name, read from the package
 * manager, with a back button that finishes the activity.
 */
package com.fentavik.lluiok.feedback

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dh.weather.mixed.R

/**
 * 关于我们：应用名称和版本号
 */
class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        findViewById<TextView>(R.id.tv_about_name).text = getString(R.string.app_name)
        // Flags 0 asks only for basic package info, which includes versionName.
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<TextView>(R.id.tv_about_version).text = "版本 $version"
        findViewById<TextView>(R.id.tv_about_back).setOnClickListener { finish() }
    }
}
