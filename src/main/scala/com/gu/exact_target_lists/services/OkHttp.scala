package com.gu.exact_target_lists.services

import cats.syntax.either._
import com.gu.exact_target_lists.models.{ ExactTargetError, UnexpectedResponse }
import okhttp3.{ MediaType, OkHttpClient, Request, RequestBody }

import scala.xml.NodeSeq

object OkHttp {
  private val client = new OkHttpClient()
  private val soapXml = MediaType.get("text/xml; charset=utf-8")

  /**
   * POSTs the envelope to the endpoint and returns the answer's root element, whatever its HTTP status,
   * so that a SOAP error answer is read like any other. A connection failure or an answer that is not XML
   * gives an UnexpectedResponse instead of an exception.
   */
  def send(endpoint: String): NodeSeq => Either[ExactTargetError, NodeSeq] = (envelope: NodeSeq) => {
    for {
      body <- Either.catchNonFatal {
        val request = new Request.Builder().url(endpoint).post(RequestBody.create(envelope.toString, soapXml)).build()
        client.newCall(request).execute().body().string()
      }.leftMap(e => UnexpectedResponse(e.toString))
      answer <- Either.catchNonFatal(scala.xml.XML.loadString(body)).leftMap(_ => UnexpectedResponse(body))
    } yield answer
  }
}
