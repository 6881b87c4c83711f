package com.gu.exact_target_lists.xml

import com.gu.exact_target_lists.ExactTargetConfig

import scala.xml.NodeSeq

abstract class ExactRequest[A](val action: Option[String] = None)

object CreateRequest {

  implicit def createRequestXMLF[A <: APIObject : XMLFormatter]: XMLFormatter[CreateRequest[A]] = new XMLFormatter[CreateRequest[A]] {
    def read(x: NodeSeq) = None
    def write(x: CreateRequest[A], tagName: Option[String], config: ExactTargetConfig): NodeSeq =
      <CreateRequest xmlns="http://exacttarget.com/wsdl/partnerAPI">
        <Options/>
        <Objects xsi:type={ x.objectType }>
          <Client>
            <ID>{ config.clientId }</ID>
          </Client>
          { XML.toXML(x.objects, None, config) }
        </Objects>
      </CreateRequest>
  }

}

final case class CreateRequest[A <: APIObject](objectType: String, objects: List[A]) extends ExactRequest[A](Some("Create"))

object DeleteRequest {

  implicit def deleteRequestXMLF[A : XMLFormatter]: XMLFormatter[DeleteRequest[A]] = new XMLFormatter[DeleteRequest[A]] {
    def read(x: NodeSeq) = None
    def write(x: DeleteRequest[A], tagName: Option[String], config: ExactTargetConfig): NodeSeq =
      <DeleteRequest xmlns="http://exacttarget.com/wsdl/partnerAPI">
        <Options/>
        <Objects xsi:type={ x.objectType }>
          <Client>
            <ID>{ config.clientId }</ID>
          </Client>
          <ID>{ XML.toXML(x.objects, None, config) }</ID>
        </Objects>
      </DeleteRequest>
  }

}

final case class DeleteRequest[A](objectType: String, objects: List[A]) extends ExactRequest[A](Some("Delete"))
