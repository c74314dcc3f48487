/*
 * Sends a FeedbackRequest through the repository inside launchUI and posts one string to
 * feedbackResult. On success it is the success data. On error it is the exception's message, or
 * "提交失败" when that message is null.
 */
package com.weather.remote

import androidx.lifecycle.MutableLiveData
import app.data.repository.FeedbackRepository
import com.common.network.ApiResult
import com.lorredex.bnmhjy.uiuttb.LaunchViewModel
import com.network.bean.FeedbackRequest

class FeedbackViewModel(private val repo: FeedbackRepository) : LaunchViewModel() {
    val feedbackResult = MutableLiveData<String>()

    fun submit(request: FeedbackRequest) = launchUI {
        feedbackResult.value = when (val result = repo.feedback(request)) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> result.exception.message ?: "提交失败"
        }
    }
}
