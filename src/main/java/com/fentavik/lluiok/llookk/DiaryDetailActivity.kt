/*
 * Shows one diary entry, either as a blank entry to fill in or as a saved entry in read-only form.
 * A caller uses start, which puts the Diary and an optional EditMode in companion fields and also
 * stores the Diary as JSON in the intent. initView wires the clicks and text watchers, then
 * loadData picks the mode from whether the diary id is 0. Picks of weather, feel and photo go into
 * weatherBean, feelBean and photoInfo, and the show methods draw them. Saving copies the text and
 * picks into the shared Diary, hands it to DiaryStore, and keeps a running id counter in
 * SPStaticUtils.
 */
package com.fentavik.lluiok.llookk

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.dh.weather.mixed.R
import com.fentavik.lluiok.llopkk.BaseActivity

import app.common.invokeIfSet
import app.location.util.ClickUtils
import app.location.util.ColorUtil
import com.blankj.utilcode.util.SPStaticUtils
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import app.ui.feel.FeelBean
import app.ui.feel.Diary
import app.ui.feel.DiaryStore
import app.ui.feel.EditMode
import app.ui.feel.ExitConfirmDialog
import app.ui.feel.ImageChoiceDialog
import app.ui.feel.IconInfo
import app.ui.feel.WeatherBean

class DiaryDetailActivity : BaseActivity() {

    companion object {
        /**
         * The caller's own Diary object: saveDiary changes it in place, so the caller sees the new
         * id, text and picks.
         */
        internal var diary: Diary? = null

        /**
         * Told "add" after every save; when start gets no EditMode it stays null and nothing is
         * told.
         */
        internal var editMode: EditMode? = null

        /**
         * Both companion fields are overwritten on each call, so a later start replaces them for
         * any instance still open.
         */
        fun start(activity: Activity, diaryBean: Diary, editMode: EditMode? = null) {
            diary = diaryBean
            this.editMode = editMode

            activity.startActivity(Intent(activity, DiaryDetailActivity::class.java).putExtra("diary", Gson().toJson(diaryBean)))
        }
    }

    /**
     * The id that saveDiary assigns: for a new entry it is one past the stored counter, otherwise
     * it is the diary's own id.
     */
    private var diaryId = 0

    /**
     * Stays null on a new entry until a pick sets it; on a saved entry loadData fills in a default
     * instead.
     */
    internal var weatherBean: WeatherBean? = null

    internal var feelBean: FeelBean? = null

    internal var photoInfo: IconInfo? = null

    private var titleText: String? = ""

    private var contentText: String? = ""

    /**
     * Read by index when the date label is built, so it must be non-null and hold at least three
     * elements.
     */
    private var dateParts: IntArray? = null

    // Lets an existing diary be saved like a new one
    internal var isEditing: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_diary_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        // the static diary is gone when the process was killed in the background; the intent still holds it
        if (diary == null) diary = Gson().fromJson(intent.getStringExtra("diary"), Diary::class.java)
        ImmersionBar.setTitleBar(this, findViewById<RelativeLayout>(R.id.rl_write_top))

        SPStaticUtils.put("isFirst", true)
        SPStaticUtils.put("isFirst4", true)

        findViewById<TextView>(R.id.tv_title).text = "日记详情页"

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            handleBack()
        }

        // The save and edit buttons run the same action; loadData shows only one of them,
        // depending on whether the diary is new.
        ClickUtils.setOnClick(findViewById<TextView>(R.id.iv_write_diary_save), object : ClickUtils.OnClickListener {
            override fun onClick() {
                invokeIfSet(SaveDiaryAction(this@DiaryDetailActivity))
            }

        })

        ClickUtils.setOnClick(findViewById<ImageView>(R.id.iv_write_diary_edit), object : ClickUtils.OnClickListener {
            override fun onClick() {
                invokeIfSet(SaveDiaryAction(this@DiaryDetailActivity))
            }

        })

        ClickUtils.setOnClick(findViewById<ImageView>(R.id.iv_write_diary_delete), object : ClickUtils.OnClickListener {
            override fun onClick() {
                invokeIfSet(ConfirmDeleteDiaryAction(this@DiaryDetailActivity))
            }

        })

        findViewById<LinearLayout>(R.id.ll_img).setOnClickListener {
            invokeIfSet(PickPhotoAction(this))
        }

        findViewById<LinearLayout>(R.id.ll_select_weather).setOnClickListener {
            invokeIfSet(PickWeatherAction(this))
        }

        findViewById<LinearLayout>(R.id.ll_select_feel).setOnClickListener {
            invokeIfSet(PickFeelAction(this))
        }

        // Both watchers recompute canSave after each change, so the save button is enabled only
        // while title and content both hold text.
        findViewById<EditText>(R.id.et_title)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    findViewById<TextView>(R.id.iv_write_diary_save)
                        .isEnabled = canSave()
                }
            })

        findViewById<EditText>(R.id.et_content)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    findViewById<TextView>(R.id.iv_write_diary_save)
                        .isEnabled = canSave()
                }
            })
    }

    override fun loadData() {
        // A diary with id 0 has not been saved yet
        val firstSave = diary?.id == 0

        if (firstSave) {
            findViewById<TextView>(R.id.iv_write_diary_save).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_write_diary_edit).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_write_diary_delete).visibility = View.GONE

            // Example: with diaries stored and a counter of 4, the new id is 5. With no diaries
            // stored, the id restarts at 1 whatever the counter holds.
            diaryId = if (DiaryStore.readDiaries().isEmpty()) {
                1
            } else {
                getSavedDiaryId() + 1
            }

            dateParts = diary?.date
        } else {
            findViewById<TextView>(R.id.iv_write_diary_save).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_write_diary_edit).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_write_diary_delete).visibility = View.VISIBLE

            diaryId = diary?.id ?: 0

            dateParts = diary?.date

            titleText = diary?.title
            contentText = diary?.content

            // A saved diary with no weather, feel or photo is shown with fixed default icons, and
            // saving later writes those defaults into it.
            weatherBean = if (diary?.weather != null) diary?.weather else WeatherBean(R.mipmap.ic_weather_sunny, "晴天")
            feelBean = if (diary?.feel != null) diary?.feel else FeelBean(R.mipmap.ic_feel_7, "幸福")
            photoInfo = if (diary?.photo != null) diary?.photo else IconInfo(R.mipmap.ic_photo_1)

            findViewById<EditText>(R.id.et_title).setText(titleText)
            findViewById<EditText>(R.id.et_content).setText(contentText)

            showWeather()
            showFeel()
            showPhoto()

            // Title, content and the three pickers are disabled so that a saved entry opens
            // read-only.
            findViewById<EditText>(R.id.et_title).isEnabled = false
            findViewById<EditText>(R.id.et_content).isEnabled = false

            findViewById<LinearLayout>(R.id.ll_img).isEnabled = false
            findViewById<LinearLayout>(R.id.ll_select_weather).isEnabled = false
            findViewById<LinearLayout>(R.id.ll_select_feel).isEnabled = false
        }

        // The label uses elements 1 and 2, so an array holding 3 and 15 there shows 3月15日.
        findViewById<TextView>(R.id.tv_date).text = "${dateParts!![1]}月${dateParts!![2]}日"
    }

    internal fun showWeather() {
        if (weatherBean != null) {
            // Nothing is drawn while weatherBean is null, so the picker keeps its empty look until
            // a choice is made.
            findViewById<LinearLayout>(R.id.ll_select_weather).setBackgroundResource(R.drawable.bg_diary_selected)
            findViewById<ImageView>(R.id.iv_add_weather).setImageResource(weatherBean!!.iconRes)
            findViewById<TextView>(
                R.id.tv_add_weather).text = weatherBean!!.text
            findViewById<TextView>(R.id.tv_add_weather)
                .setTextColor(ColorUtil.getThemeColor(this))
        }
    }

    internal fun showFeel() {
        if (feelBean != null) {
            findViewById<LinearLayout>(R.id.ll_select_feel).setBackgroundResource(R.drawable.bg_diary_selected)
            findViewById<ImageView>(R.id.iv_add_feel).setImageResource(feelBean!!.iconRes)
            findViewById<TextView>(
                R.id.tv_add_feel).text = feelBean!!.text
            findViewById<TextView>(R.id.tv_add_feel)
                .setTextColor(ColorUtil.getThemeColor(this))
        }
    }

    internal fun showPhoto() {
        if (photoInfo == null) return

        // Resource 0 clears the picker background, and the placeholder is hidden so only the
        // chosen image shows.
        findViewById<LinearLayout>(R.id.ll_img).setBackgroundResource(0)
        findViewById<LinearLayout>(R.id.ll_default).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_select).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_select).setImageResource(photoInfo!!.iconRes)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Returning true consumes the back key, so handleBack decides whether the screen
            // finishes.
            KeyEvent.KEYCODE_BACK -> {
                handleBack()
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    private fun handleBack() {
        val firstSave = diary?.id == 0

        // A saved entry that is not being edited closes at once. In other cases a prompt appears
        // only when both title and content hold text; if either is empty, the screen closes
        // without asking.
        if (!firstSave && !isEditing) {
            finish()
        } else if (!TextUtils.isEmpty(findViewById<EditText>(R.id.et_title).text.toString())
            && !TextUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())) {
            val exitDialog = ExitConfirmDialog(this)
            exitDialog.setOnConfirmListener(object : ExitConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    finish()
                }
            })
            exitDialog.show()
        } else {
            finish()
        }
    }

    internal fun onSave() {
        val firstSave = diary?.id == 0

        // Same mode test as handleBack: a read-only saved entry gets the delete-or-edit dialog
        // instead of being saved.
        if (!firstSave && !isEditing) {
            val dialog = ImageChoiceDialog(this)
            dialog.listener = object : ImageChoiceDialog.OnChoiceListener {
                override fun onDelete() {
                    invokeIfSet(DeleteDiaryAction(this@DiaryDetailActivity))
                }

                override fun onEdit() {
                    invokeIfSet(DiaryDetailEditAction(this@DiaryDetailActivity))
                }

            }
            dialog.show()
        } else {
            // Title is checked before content, so with both empty only the title message shows.
            // Either failure returns before anything is stored.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_title).text.toString())) {
                Toast.makeText(this, "请编辑日记标题", Toast.LENGTH_SHORT).show()
                return
            }

            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_content).text.toString())) {
                Toast.makeText(this, "请编辑日记内容", Toast.LENGTH_SHORT).show()
                return
            }

            saveDiary()
        }
    }

    internal fun canSave(): Boolean {
        // Matches the emptiness checks in onSave, which keeps the button state in line with what
        // saving accepts.
        return findViewById<EditText>(R.id.et_title).text.isNotEmpty()
                && findViewById<EditText>(R.id.et_content).text.isNotEmpty()
    }

    /**
     * Holds the last id given to a new diary; it is read only when the store already has diaries.
     */
    private fun getSavedDiaryId() = SPStaticUtils.getInt("diary_id")

    private fun saveDiaryId(id: Int) {
        SPStaticUtils.put("diary_id", id)
    }

    private fun saveDiary() {
        // Must run before the id is overwritten below, because after that the id is no longer 0
        // and the counter would not advance. Edits leave the counter alone.
        if (diary?.id == 0) saveDiaryId(diaryId)

        diary?.id = diaryId
        diary?.date = dateParts
        diary?.title = findViewById<EditText>(R.id.et_title).text.toString()
        diary?.content = findViewById<EditText>(R.id.et_content).text.toString()
        diary?.weather = weatherBean
        diary?.feel = feelBean
        diary?.photo = photoInfo

        diary?.let {
            DiaryStore.saveDiary(it)
        }
        // The status "add" is sent for edits as well as for new entries.
        editMode?.onStatusChanged("add")
        finish()
    }

}
