/*
 * Declares a repository built from a RemoteDataSource that it neither stores nor uses.
 */
package app.data.repository

import app.data.repository.RemoteDataSource

class SplashRepository(splashWGRemoteDataSource: RemoteDataSource)
