/*
 * Passes feedback submissions to the remote data source and returns its ApiResult unchanged,
 * whether it succeeded or not. A null request is forwarded as is.
 */
package app.data.repository

import app.data.repository.RemoteDataSource
import com.common.network.ApiResult
import com.network.bean.FeedbackRequest

class FeedbackRepository(private val feedbackWGRemoteDataSource: RemoteDataSource) {

    /**
     * 意见反馈上报
     */
    suspend fun feedback(request: FeedbackRequest?): ApiResult<String> {
        val value = feedbackWGRemoteDataSource.feedback(request)
        if (value is ApiResult.Success) {
        }
        return value
    }

}
