/*
 * apiData returns the payload when code equals 200 and otherwise throws ApiException carrying code
 * and message.
 */
package com.ixsavo.api

import app.network.exception.ApiException

data class ApiResponse<T>(val code: Int, val message: String, val data: T?) {
    fun apiData(): T? {
        if (this.code != 200) {
            throw ApiException(code, message)
        }
        return data
    }
}
