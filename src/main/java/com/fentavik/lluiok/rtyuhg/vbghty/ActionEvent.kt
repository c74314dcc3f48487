package com.fentavik.lluiok.rtyuhg.vbghty

/** EventBus payload posted by the cooling screen ("notifi", "show"). */
class ActionEvent(val message: String) {
    companion object {
        @JvmStatic
        fun getInstance(message: String) = ActionEvent(message)
    }
}
