/*
 * Exposes list, email and email-send operations as thin wrappers that pass each call unchanged to
 * the inherited interpreter methods, each returning either an ExactTargetError or an ObjectId.
 */
package com.gu.exact_target_lists

import com.gu.exact_target_lists.interpreters.ExactTargetInterpreter
import com.gu.exact_target_lists.models.ExactTargetError

class ExactTargetLists(val config: ExactTargetConfig) extends ExactTargetInterpreter {
  def createExactTargetList(name: String, description: Option[String]): Either[ExactTargetError, ObjectId] = createList(name, description)
  def deleteExactTargetList(listId: ObjectId): Either[ExactTargetError, ObjectId] = deleteList(listId)
  def createExactTargetEmail(name: String, description: Option[String], htmlBody: String, subject: String):Either[ExactTargetError, ObjectId] = createEmail(name, description, htmlBody, subject)
  def deleteExactTargetEmail(emailId : ObjectId) : Either[ExactTargetError, ObjectId] = deleteEmail(emailId)
  /**
   * The email and list ids can be the ObjectIds returned by the create methods above.
   */
  def createExactTargetEmailSend(name: String, emailId: ObjectId, listId : ObjectId): Either[ExactTargetError, ObjectId] = createEmailSend(name, emailId, listId)
}
