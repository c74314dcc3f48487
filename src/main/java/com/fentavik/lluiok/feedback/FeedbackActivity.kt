/*
 * Collects a feedback message and an 11-character phone contact, builds a FeedbackRequest and
 * passes it to the view model, then shows the returned text and closes when feedbackResult emits.
 * initView wires every listener through findViewCached, which keeps each looked-up view in
 * viewCache so repeated lookups skip findViewById. The radio group sets feedbackType and recolours
 * the four type buttons; that field is read only when the request is built. A dialog is created on
 * first use and reused, and it offers a fixed text to copy to the clipboard.
 */
package com.fentavik.lluiok.feedback

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.network.bean.FeedbackRequest
import com.dh.weather.mixed.R
import com.weather.remote.FeedbackViewModel
import com.fentavik.lluiok.llopkk.BaseVmActivity

import java.util.LinkedHashMap

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.jetbrains.anko.textColor
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.gyf.immersionbar.ImmersionBar
import app.location.util.toast

class FeedbackActivity : BaseVmActivity<FeedbackViewModel>() {
    
    /**
     * Starts at 1, so a submit made before any radio change sends that value.
     */
    private var feedbackType = 1 // 1=建议，2=投诉，3=故障，99=其他
    /**
     * Null until showFeedbackDialog first runs; after that the same instance is shown again on
     * later calls.
     */
    private var feedbackDialog: Dialog? = null

    // 已查找过的视图缓存
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    
    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun createViewModel(): FeedbackViewModel = getViewModel()
    
    override fun initView(savedInstanceState: Bundle?) {
        // Pads the top bar by the status-bar height, then the immersive bar is set up with dark
        // status-bar icons.
        ImmersionBar.setTitleBar(this, findViewCached<RelativeLayout>(R.id.rl_top))
        
        ImmersionBar.with(this).statusBarDarkFont(true).init()

        if (intent != null) {
            // A missing extra yields 0, so only the value 11 picks the first title and every other
            // value, absent included, picks the second.
            val jubaoType = intent.getIntExtra("jubao_type", 0)
            if (jubaoType == 11) {
                findViewCached<TextView>(R.id.tv_title).text = "投诉举报"
            } else {
                findViewCached<TextView>(R.id.tv_title).text = "意见反馈"
            }
        }
        // Applied after the title text and whatever the intent held, so both titles share this
        // colour.
        findViewCached<TextView>(R.id.tv_title).setTextColor(Color.parseColor("#333436"))
        findViewCached<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClick()
        }

        // 反馈内容输入框监听
        findViewCached<EditText>(R.id.et_idea).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the field itself rather than s, and warns on every change while the length
                // is 200 or more, so each further keystroke at 200 toasts again.
                val length = findViewCached<EditText>(R.id.et_idea).text.length
                if (length >= 200) {
                    "已达到最大输入限制".toast()
                }
            }
            override fun afterTextChanged(s: Editable) {}
        })

        // 电话号码输入框监听
        findViewCached<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })

        // The chosen id is mapped to a type code and to button colours in onFeedbackTypeChanged.
        findViewCached<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { group, checkedId ->
            onFeedbackTypeChanged(group, checkedId)
        }

        findViewCached<ImageView>(R.id.iv_back).setImageResource(R.mipmap.ic_back)
        findViewCached<ImageView>(R.id.iv_back).setOnClickListener {
            onCloseClick()
        }
        findViewCached<TextView>(R.id.tv_commit).setOnClickListener {
            onSubmitClick()
        }
        findViewCached<TextView>(R.id.tv_lxkf).setOnClickListener {
            onContactClick()
        }
    }
    
    override fun observeData() {

        // Bound to this activity's lifecycle; each emitted result is toasted and then closes the
        // screen.
        viewModel.feedbackResult.observe(this) { result ->
            onFeedbackResult(result)
        }
    }

    override fun loadData() {}

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
    
    
    private fun onBackClick() {
        finish()
    }

    /**
     * 关闭
     */
    private fun onCloseClick(){
        finish()
    }
    /**
     * 显示联系方式对话框
     */
    fun onContactClick() {
        showFeedbackDialog()
    }
    
    /**
     * 提交（反馈内容和联系方式必填）
     */
    private fun onSubmitClick() {
        val phone = findViewCached<EditText>(R.id.et_phone).text.toString()
        // Measured on the raw text before trimming, so spaces count toward the 11. For example,
        // ten digits plus a trailing space pass here, and the value is then trimmed to 10
        // characters.
        if (phone.length != 11) {
            "请输入正确的手机号码".toast()
            return
        }
        // The trim predicate strips every char at or below the space code point, so control
        // characters at either end go as well.
        val contentText = findViewCached<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
        val contactText = findViewCached<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
        
        // 验证反馈内容：必填，非空
        if (contentText.isBlank()) {
            "反馈内容或者联系人不能为空".toast()
            return
        }
        
        // 验证联系方式：必填，格式校验
        if (contactText.isBlank()) {
            "反馈内容或者联系人不能为空".toast()
            return
        }
        if(findViewCached<EditText>(R.id.et_phone).text.toString().length != 11){
            "反馈内容或者联系人不能为空".toast()
            return
        }


        val request = FeedbackRequest()


        // The app source is a fixed literal sent with every request.
        request.appSource = "sjtq"
        request.appVersion = AppUtils.getAppVersionName()
        // The device id comes from the Android ID, and the version from the installed app's
        // version name.
        request.deviceId = DeviceUtils.getAndroidID()
        request.content = findViewCached<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
        // 获取手机号
        request.contactInformation = findViewCached<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }


        // Holds the code from the last radio selection, or the initial 1.
        request.feedbackType = feedbackType

        // No result is handled here; the outcome comes back through feedbackResult, observed in
        // observeData.
        viewModel.submit(request)
    }
    
    private fun onFeedbackResult(result: String) {
        // Whatever text the view model emits, the page shows it and closes, so any failure message
        // also ends the screen.
        result.toast()
        // 提交结束后直接关闭页面
        finish()

    }
    
    private fun onFeedbackTypeChanged(group: RadioGroup, checkedId: Int) {
        // Each branch sets its code, gives the chosen button the selected colour and the other
        // three the normal colour. An id outside these four leaves the type and colours unchanged.
        when (checkedId) {
            R.id.rb_jy -> {
                feedbackType = 1
                findViewCached<RadioButton>(R.id.rb_jy).textColor = resources.getColor(R.color.feedback_type_selected)
                findViewCached<RadioButton>(R.id.rb_ts).textColor = resources.getColor(R.color.feedback_type_normal)
                findViewCached<RadioButton>(R.id.rb_gz).textColor = resources.getColor(R.color.feedback_type_normal)
                findViewCached<RadioButton>(R.id.rb_qt).textColor = resources.getColor(R.color.feedback_type_normal)

            }
            R.id.rb_ts -> {
                feedbackType = 2
                findViewCached<RadioButton>(R.id.rb_jy).textColor = resources.getColor(R.color.feedback_type_normal)
                findViewCached<RadioButton>(R.id.rb_ts).textColor = resources.getColor(R.color.feedback_type_selected)
                findViewCached<RadioButton>(R.id.rb_gz).textColor = resources.getColor(R.color.feedback_type_normal)
                findViewCached<RadioButton>(R.id.rb_qt).textColor = resources.getColor(R.color.feedback_type_normal)

            }
            R.id.rb_gz -> {
                feedbackType = 3
                findViewCached<RadioButton>(R.id.rb_jy).textColor = resources.getColor(R.color.feedback_type_normal)
                findViewCached<RadioButton>(R.id.rb_ts).textColor = resources.getColor(R.color.feedback_type_normal)
                findViewCached<RadioButton>(R.id.rb_gz).textColor = resources.getColor(R.color.feedback_type_selected)
                findViewCached<RadioButton>(R.id.rb_qt).textColor = resources.getColor(R.color.feedback_type_normal)

            }
            R.id.rb_qt -> {
                feedbackType = 99
                findViewCached<RadioButton>(R.id.rb_jy).textColor = resources.getColor(R.color.feedback_type_normal)
                findViewCached<RadioButton>(R.id.rb_ts).textColor = resources.getColor(R.color.feedback_type_normal)
                findViewCached<RadioButton>(R.id.rb_gz).textColor = resources.getColor(R.color.feedback_type_normal)
                findViewCached<RadioButton>(R.id.rb_qt).textColor = resources.getColor(R.color.feedback_type_selected)

            }
        }
    }

    /**
     * 对话框
     */
    fun showFeedbackDialog() {
        // Created once per activity and kept; dismissing only hides it, so the next call reuses
        // it.
        if (feedbackDialog == null) {
            feedbackDialog = Dialog(this, R.style.FeedbackDialogTheme)
        }
        feedbackDialog?.apply {
            // Setting the content on every call inflates a fresh layout, so the listeners below
            // are bound again to the new views each time.
            setContentView(R.layout.dialog_feedback_contact)
            
            // 设置点击事件
            findViewById<View>(R.id.iv_cancel).setOnClickListener {
                this.dismiss()
            }
            
            findViewById<View>(R.id.tv_qq_copy).setOnClickListener {
                // Copies a fixed text under a fixed label to the primary clip, replacing whatever
                // the clipboard held, and confirms with a short toast.
                val clipboard = this@FeedbackActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Label", "123456789")
                clipboard.setPrimaryClip(clip)
                Toast.makeText(application, "复制成功",Toast.LENGTH_SHORT).show()
            }
            
            // A touch outside the dialog dismisses it, like the cancel icon.
            setCanceledOnTouchOutside(true)
            this.show()
        }
    }
}
