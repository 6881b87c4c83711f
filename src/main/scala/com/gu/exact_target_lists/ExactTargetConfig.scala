/*
 * Groups the credentials, folder id, endpoint and client id into one immutable value.
 */
package com.gu.exact_target_lists

case class ExactTargetConfig(username: String, password: String, folderId: Int, endpoint: String, clientId: String)
