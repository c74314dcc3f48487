package com.fentavik.lluiok.llookk

/**
 * Opens the entry at [position] of [owner]'s item list in [YUTSZ].
 */
class YUTSYClosure4(
    private val owner: YUTSY,
    private val position: Int
) : () -> Unit {

    override operator fun invoke() = click()

    private fun click() {
        YUTSZ.launch(
            owner,
            YUTSY.getItemList(owner)!![position],
            owner
        )
    }
}
