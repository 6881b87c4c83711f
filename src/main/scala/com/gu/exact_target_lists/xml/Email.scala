package com.gu.exact_target_lists.xml

import com.gu.exact_target_lists.ExactTargetConfig

import scala.xml._

final case class Email(
  name: String,
  description: Option[String],
  htmlBody: String,
  subject: String
) extends APIObject

object Email {

  import XMLFormatter._
  import XML.toXML
  import XML.fromXML

  implicit object EmailXMLF extends XMLFormatter[Email] {
    def read(x: NodeSeq): Option[Email] = {
      for {
        name <- fromXML[String](x \ "Name")
        desc <- fromXML[Option[String]](x \ "Description")
        htmlBody <- fromXML[String](x \ "HTMLBody")
        subject <- fromXML[String](x \ "Subject")
      } yield Email(name, desc, htmlBody, subject)
    }

    def write(f: Email, tagName: Option[String], config: ExactTargetConfig): NodeSeq = {
      <Name>{ f.name }</Name> ++
      <HTMLBody>{ f.htmlBody }</HTMLBody> ++
      <Subject>{ f.subject }</Subject> ++
      <EmailType>HTML</EmailType> ++
      <IsHTMLPaste>false</IsHTMLPaste> ++
      toXML(f.description, Some("Description"), config)
    }
  }

}
