package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

class AgreementDialog(context: Context) : Dialog(context, 2131755241) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131427379)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
