package com.fentavik.lluiok.llookk

/**
 * Opens the entry at [position] of [owner]'s item list in [DiaryDetailActivity].
 */
class OpenDiaryAction(
    private val owner: DiaryCalendarActivity,
    private val position: Int
) : () -> Unit {

    override operator fun invoke() = click()

    /**
     * The list is read when clicked, not when built, so position must still be in range then. A
     * null list throws.
     */
    private fun click() {
        DiaryDetailActivity.start(
            owner,
            owner.diaryList!![position],
            owner
        )
    }
}
