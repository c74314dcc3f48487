package app.data.repository

import app.data.repository.RemoteDataSource
import com.common.network.ApiResult as YUTUC
import com.network.bean.FeedbackRequest as YUTUS

class FeedbackRepository(private val feedbackWGRemoteDataSource: RemoteDataSource) {

    /**
     * 意见反馈上报
     */
    suspend fun feedback(yutus: YUTUS?): YUTUC<String> {
        val value = feedbackWGRemoteDataSource.feedback(yutus)
        if (value is YUTUC.Success) {
        }
        return value
    }

}
