/*
 * Exception that carries a numeric error code along with its message.
 */
package app.network.exception

class ApiException(val code: Int, message: String) : Exception(message)
