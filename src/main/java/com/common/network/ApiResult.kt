package com.common.network

/** Result of a repository call. */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    /**
     * Error is ApiResult<Nothing>, so through covariance it fits any ApiResult<T>.
     */
    data class Error(val exception: Exception) : ApiResult<Nothing>()
}
