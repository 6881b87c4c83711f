package com.gu.exact_target_lists.xml

import com.gu.exact_target_lists.ExactTargetConfig

import scala.xml._

final case class EmailSend(
  name: String,
  emailId: Int,
  listId: Int
) extends APIObject

object EmailSend {

  import XMLFormatter._
  import XML.fromXML

  implicit object EmailSendXMLF extends XMLFormatter[EmailSend] {
    def read(x: NodeSeq): Option[EmailSend] = {
      for {
        name <- fromXML[String](x \ "Name")
        emailId <- fromXML[Int](x \ "Email" \ "ID")
        listId <- fromXML[Int](x \ "List" \ "ID")
      } yield EmailSend(name, emailId, listId)
    }

    def write(f: EmailSend, tagName: Option[String], config: ExactTargetConfig): NodeSeq = {
      <Name>{ f.name }</Name> ++
      <ObjectID xsi:nil="true"/> ++
      <Email>
        <ID>{ f.emailId }</ID>
      </Email> ++
      <List>
        <ID>{ f.listId }</ID>
      </List>
    }
  }

}
