/*
 * Turns create and delete response XML into typed results. Each companion supplies an implicit
 * formatter whose read walks Body, then CreateResponse or DeleteResponse, and pulls fields through
 * XML.fromXML. It then builds a case class carrying the status fields shared through Result.
 */
package com.gu.exact_target_lists.xml

import com.gu.exact_target_lists.ExactTargetConfig
import scala.xml.{NodeSeq, Text}

/**
 * Holds the status fields both result kinds share; being sealed, it is extended only in this file.
 */
sealed abstract class Result(
  val statusCode: String,
  val statusMessage: Option[String],
  val errorCode: Option[Int],
  val requestId: Option[String])

final case class CreateResult(
  override val statusCode: String,
  override val statusMessage: Option[String],
  override val errorCode: Option[Int],
  override val requestId: Option[String],
  newId: Int
) extends Result(statusCode, statusMessage, errorCode, requestId)

object CreateResult {
  implicit object CreateResultXMLF extends XMLFormatter[CreateResult] {
    def read(x: NodeSeq): Option[CreateResult] = {
      val createResponse = x \ "Body" \ "CreateResponse"

      // Yields None when StatusCode or NewID is absent or unreadable; message, error code and
      // request id are bound with =, so their absence just leaves None in the result.
      for {
        code <- XML.fromXML[String](createResponse \ "Results" \ "StatusCode")
        msg = XML.fromXML[String](createResponse \ "Results" \ "StatusMessage")
        error = XML.fromXML[Int](createResponse \ "Results" \ "ErrorCode")
        reqId = XML.fromXML[String](createResponse \ "RequestID")
        newId <- XML.fromXML[Int](createResponse \ "Results" \ "NewID")
      } yield CreateResult(code, msg, error, reqId, newId)
    }

    def write(f: CreateResult, tagName: Option[String], config: ExactTargetConfig): NodeSeq = Text("")
  }
}

final case class DeleteResult(
  override val statusCode: String,
  override val statusMessage: Option[String],
  override val errorCode: Option[Int],
  override val requestId: Option[String]
) extends Result(statusCode, statusMessage, errorCode, requestId)

object DeleteResult {
  implicit object DeleteResultXMLF extends XMLFormatter[DeleteResult] {
    def read(x: NodeSeq): Option[DeleteResult] = {
      val deleteResponse = x \ "Body" \ "DeleteResponse"

      for {
        // Only StatusCode is required here; without it read returns None.
        code <- XML.fromXML[String](deleteResponse \ "Results" \ "StatusCode")
        msg = XML.fromXML[String](deleteResponse \ "Results" \ "StatusMessage")
        error = XML.fromXML[Int](deleteResponse \ "Results" \ "ErrorCode")
        // RequestID sits directly under DeleteResponse, not under Results.
        reqId = XML.fromXML[String](deleteResponse \ "RequestID")
      } yield DeleteResult(code, msg, error, reqId)
    }

    def write(f: DeleteResult, tagName: Option[String], config: ExactTargetConfig): NodeSeq = Text("")
  }
}
