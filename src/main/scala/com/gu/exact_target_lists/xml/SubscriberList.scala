package com.gu.exact_target_lists.xml

import com.gu.exact_target_lists.ExactTargetConfig

import scala.xml._

final case class SubscriberList(name: String, description: Option[String], category: Int) extends APIObject

object SubscriberList {
  implicit object SubscriberListXMLF extends XMLFormatter[SubscriberList] {

    // ClientID must be present, but its value is not kept
    def read(x: NodeSeq): Option[SubscriberList] = for {
      name <- XML.fromXML[String](x \ "ListName")
      desc <- XML.fromXML[Option[String]](x \ "Description")
      cat <- XML.fromXML[Int](x \ "Category")
      id <- XML.fromXML[String](x \ "ClientID")
    } yield SubscriberList(name, desc, cat)

    def write(f: SubscriberList, tagName: Option[String], config: ExactTargetConfig): NodeSeq =
      <ListName>{f.name}</ListName>
      <Type>Public</Type>
      <Category>{f.category}</Category> ++
        XML.toXML(f.description, Some("Description"), config)
  }

}
