/*
 * Declares the abstract APIObject base and its implicit XMLFormatter, which parses nothing and
 * writes empty text.
 */
package com.gu.exact_target_lists.xml

import com.gu.exact_target_lists.ExactTargetConfig

import scala.xml._

abstract class APIObject

object APIObject {

  implicit val formatter = new XMLFormatter[APIObject] {
    def read(x: NodeSeq) = None
    // Ignores the tag name and config, so a bare APIObject adds no markup to the output.
    def write(x: APIObject, tagName: Option[String], config: ExactTargetConfig): Text = Text("")
  }

}
