package com.gu.exact_target_lists.interpreters

import cats.syntax.either._
import com.gu.exact_target_lists.ExactTargetConfig
import com.gu.exact_target_lists.models.{ ExactTargetError, UnexpectedResponse }
import com.gu.exact_target_lists.services.OkHttp
import com.gu.exact_target_lists.xml._

import scala.xml.NodeSeq

trait ExactTargetInterpreter {
  val config: ExactTargetConfig
  type ObjectId = Int
  protected def createList(
    name: String,
    description: Option[String]): Either[ExactTargetError, ObjectId] = {
      val result = (
        Function.tupled(createSubscriberList) andThen
        createListCreateRequest andThen
        toSOAP andThen
        OkHttp.send(config.endpoint)
      ).apply((name, description))

      result.flatMap(parseResponse[CreateResult]).map(_.newId)
    }
  protected def deleteList(listId: ObjectId): Either[ExactTargetError, ObjectId] = {
    val result = (createListDeleteRequest andThen toSOAP andThen OkHttp.send(config.endpoint)).apply(listId)
    result.flatMap(parseResponse[DeleteResult]).map(_ => listId)
  }
  protected def createEmail(
    name: String,
    description: Option[String],
    htmlBody: String,
    subject: String): Either[ExactTargetError, ObjectId] = {
      val result = (createEmailCreateRequest andThen toSOAP andThen OkHttp.send(config.endpoint)).apply(Email(name, description, htmlBody, subject))
      result.flatMap(parseResponse[CreateResult]).map(_.newId)
    }
  protected def deleteEmail(emailId: ObjectId): Either[ExactTargetError, ObjectId] = {
    val result = (createEmailDeleteRequest andThen toSOAP andThen OkHttp.send(config.endpoint)).apply(emailId)
    result.flatMap(parseResponse[DeleteResult]).map(_ => emailId)
  }
  protected def createEmailSend(name: String, emailId: ObjectId, listId: ObjectId): Either[ExactTargetError, ObjectId] = {
    val result = (createEmailSendCreateRequest andThen toSOAP andThen OkHttp.send(config.endpoint)).apply(EmailSend(name, emailId, listId))
    result.flatMap(parseResponse[CreateResult]).map(_.newId)
  }

  private def parseResponse[T <: Result : XMLFormatter](response: NodeSeq): Either[ExactTargetError, T] = {
    XML.fromXML[T](response) match {
      case Some(result) if result.statusCode == "OK" => Either.right(result)
      case _ => Either.left(UnexpectedResponse(response.toString))
    }
  }

  def createSubscriberList: (String, Option[String]) => SubscriberList = {
    case (name, desc) => SubscriberList(name, desc, config.folderId)
  }

  def createListCreateRequest = (list: SubscriberList) => CreateRequest(objectType = "List", objects = List(list))

  def createListDeleteRequest = (listId: ObjectId) => DeleteRequest(objectType = "List", objects = List(listId))

  def createEmailCreateRequest = (email: Email) => CreateRequest(objectType = "Email", objects = List(email))

  def createEmailDeleteRequest = (emailId: ObjectId) => DeleteRequest(objectType = "Email", objects = List(emailId))

  def createEmailSendCreateRequest = (emailSend: EmailSend) => CreateRequest(objectType = "Send", objects = List(emailSend))

  // Wraps the request in a SOAP envelope carrying the WS-Security credentials and addressing headers
  def toSOAP[A <: ExactRequest[_] : XMLFormatter]: A => NodeSeq = (a: A) => {
    <soap:Envelope xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/" xmlns:xsi="http://www.w3.org/2001/XMLSchema-instance">
      <soap:Header xmlns="http://schemas.xmlsoap.org/ws/2004/08/addressing">
        <Security xmlns="http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd">
          <UsernameToken>
            <Username>{config.username}</Username>
            <Password>{config.password}</Password>
          </UsernameToken>
        </Security>
        {XML.toXML(a.action, Some("Action"), config)}
        <MessageID>urn:uuid:{java.util.UUID.randomUUID.toString}</MessageID>
        <ReplyTo>
          <Address>http://schemas.xmlsoap.org/ws/2004/08/addressing/role/anonymous</Address>
        </ReplyTo>
        <To>{config.endpoint}</To>
      </soap:Header>
      <soap:Body>
        {XML.toXML(a, None, config)}
      </soap:Body>
    </soap:Envelope>
  }
}
