/*
 * Thin entry points that find the implicit XMLFormatter for a type and hand reading or writing to
 * it.
 */
package com.gu.exact_target_lists.xml

import com.gu.exact_target_lists.ExactTargetConfig

import scala.xml._

object XML {
  def fromXML[T](x: NodeSeq)(implicit codec: XMLFormatter[T]): Option[T] = codec.read(x)

  def toXML[T](x: T, root: Option[String] = None, config: ExactTargetConfig)(implicit codec: XMLFormatter[T]): NodeSeq =
    codec.write(x, root, config)

}
