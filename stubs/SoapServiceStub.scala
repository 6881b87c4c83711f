// Stand-in for the remote email-marketing SOAP service that ExactTargetLists talks to; not the real service.
// It serves, in memory, the server side of what the library sends: CreateRequest and DeleteRequest for
// List, Email and Send objects, behind the Username and Password it was started with.
package stubs

import java.net.InetSocketAddress
import java.nio.charset.StandardCharsets.UTF_8
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

import com.sun.net.httpserver.{ HttpExchange, HttpServer }

import scala.collection.concurrent.TrieMap
import scala.util.Try
import scala.xml.{ Elem, Node, NodeSeq }

class SoapServiceStub(port: Int, username: String, password: String) {
  private val fields = Map(
    "List" -> Seq("ListName", "Category", "Description"),
    "Email" -> Seq("Name", "HTMLBody", "Subject"),
    "Send" -> Seq("Name", "Email/ID", "List/ID"))
  private val optional = Set("Description")
  private val namespace = "http://exacttarget.com/wsdl/partnerAPI"
  private val lastId = new AtomicInteger
  private val server = HttpServer.create(new InetSocketAddress("localhost", port), 0)

  /** The stored objects by (type, id), each a map from the field paths above to their text. */
  val stored = TrieMap.empty[(String, Int), Map[String, String]]

  server.createContext("/", (exchange: HttpExchange) => {
    val (status, answer) = respond(scala.xml.XML.load(exchange.getRequestBody))
    val bytes = envelope(answer).toString.getBytes(UTF_8)
    exchange.getResponseHeaders.set("Content-Type", "text/xml; charset=utf-8")
    exchange.sendResponseHeaders(status, bytes.length)
    exchange.getResponseBody.write(bytes)
    exchange.close()
  })

  def start(): SoapServiceStub = { server.start(); this }
  def stop(): Unit = server.stop(0)
  def endpoint: String = s"http://localhost:${server.getAddress.getPort}/"

  private def respond(request: Elem): (Int, Node) = {
    val token = request \ "Header" \ "Security" \ "UsernameToken"
    val body = (request \ "Body" \ "_").headOption
    val objects = body.toSeq \ "Objects"
    val objectType = (objects \ "@{http://www.w3.org/2001/XMLSchema-instance}type").text
    body.map(_.label) match {
      case _ if (token \ "Username").text != username || (token \ "Password").text != password => 500 -> fault("Login failed")
      case Some("CreateRequest") if fields.contains(objectType) =>
        200 -> <CreateResponse xmlns={namespace}>{create(objectType, objects)}<RequestID>{UUID.randomUUID}</RequestID></CreateResponse>
      case Some("DeleteRequest") if fields.contains(objectType) =>
        200 -> <DeleteResponse xmlns={namespace}>{delete(objectType, objects)}<RequestID>{UUID.randomUUID}</RequestID></DeleteResponse>
      case _ => 500 -> fault(s"Unknown request or object type '$objectType'")
    }
  }

  private def create(objectType: String, objects: NodeSeq): Node = {
    val values = fields(objectType).flatMap(path => path.split('/').foldLeft(objects)(_ \ _).headOption.map(path -> _.text)).toMap
    val missing = fields(objectType).filterNot(path => optional(path) || values.contains(path))
    if (missing.nonEmpty) error(s"Required field missing: ${missing.mkString(", ")}", 1)
    else if (objectType == "Send" && !(isStored("Email", values("Email/ID")) && isStored("List", values("List/ID"))))
      error("The send's email or list does not exist", 2)
    else {
      val id = lastId.incrementAndGet()
      stored((objectType, id)) = values
      <Results><StatusCode>OK</StatusCode><StatusMessage>Created {objectType}</StatusMessage><NewID>{id}</NewID></Results>
    }
  }

  private def delete(objectType: String, objects: NodeSeq): Node =
    Try((objects \ "ID").text.trim.toInt).toOption.flatMap(id => stored.remove((objectType, id))) match {
      case Some(_) => <Results><StatusCode>OK</StatusCode><StatusMessage>Deleted {objectType}</StatusMessage></Results>
      case None => error(s"No such $objectType", 2)
    }

  private def isStored(objectType: String, id: String) = Try(id.toInt).toOption.exists(i => stored.contains((objectType, i)))

  private def error(message: String, code: Int): Node =
    <Results><StatusCode>Error</StatusCode><StatusMessage>{message}</StatusMessage><ErrorCode>{code}</ErrorCode></Results>

  private def fault(message: String): Node = <soap:Fault><faultcode>soap:Client</faultcode><faultstring>{message}</faultstring></soap:Fault>

  private def envelope(answer: Node): Node =
    <soap:Envelope xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/"><soap:Body>{answer}</soap:Body></soap:Envelope>
}

/** Starts the stand-in by itself: SoapServiceStub PORT USERNAME PASSWORD */
object SoapServiceStub {
  def main(args: Array[String]): Unit = {
    val Array(port, username, password) = args
    println(s"Stand-in SOAP service listening at ${new SoapServiceStub(port.toInt, username, password).start().endpoint}")
  }
}
