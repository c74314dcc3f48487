/*
 * Tests FeedbackActivity's form checks, its submission to the local WeatherServer and its contact
 * dialog. One page is filled in and submitted several times. Each step reads the latest toast, and
 * server.feedbacks() shows what actually reached the server.
 */
package com.fentavik.lluiok.feedback

import com.fentavik.lluiok.waitFor
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import com.dh.weather.mixed.R
import com.dh.weather.server.WeatherServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    private lateinit var server: WeatherServer

    @Before
    fun setUp() {
        server = WeatherServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun checksAsWrittenThenSubmitsToServerAndCloses() {
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val idea = page.findViewById<EditText>(R.id.et_idea)
        val phone = page.findViewById<EditText>(R.id.et_phone)
        val commit = page.findViewById<View>(R.id.tv_commit)

        idea.setText("很好用")
        // Ten digits is one short of a mobile number, so it must be rejected.
        phone.setText("1380013800")
        commit.performClick()
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())

        // Content made only of spaces counts as empty, and no feedback may reach the server.
        idea.setText("  ")
        phone.setText("13800138000")
        commit.performClick()
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(server.feedbacks().isEmpty())

        // Selecting rb_gz before submitting is what makes feedbackType 3 in the body that is sent.
        page.findViewById<View>(R.id.rb_gz).performClick()
        idea.setText("很好用")
        commit.performClick()
        // The submission goes through the server asynchronously, and the page finishing marks
        // success.
        waitFor { page.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        val sent = server.feedbacks().single()
        assertEquals("很好用", sent["content"].asString)
        assertEquals("13800138000", sent["contactInformation"].asString)
        assertEquals(3, sent["feedbackType"].asInt)
    }

    @Test
    fun contactDialogCopiesQq() {
        val page = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        page.findViewById<View>(R.id.tv_lxkf).performClick()
        // The QQ copy button in the contact dialog puts the number on the system clipboard.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_qq_copy).performClick()
        val clipboard = page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }
}
