/*
 * Type class converting values to and from XML fragments; the option and list instances are built
 * from an implicit formatter for their element type, so nested types resolve automatically. Reads
 * return None for missing or unparsable input.
 */
package com.gu.exact_target_lists.xml

import com.gu.exact_target_lists.ExactTargetConfig

import scala.util.Try
import scala.xml._

trait XMLFormatter[T] {
  def read(x: NodeSeq): Option[T]

  def write(x: T, tagName: Option[String], config: ExactTargetConfig): NodeSeq
}

object XMLFormatter {

  implicit val string = new XMLFormatter[String] {
    // Only the first node's text is read; an empty sequence gives None.
    def read(x: NodeSeq) = x.headOption map (_.text)

    def write(x: String, tagName: Option[String], config: ExactTargetConfig) = scala.xml.Text(x)
  }

  implicit val int = new XMLFormatter[Int] {
    def read(x: NodeSeq): Option[Int] = x.headOption flatMap (n => Try(n.text.toInt).toOption)

    def write(x: Int, tagName: Option[String], config: ExactTargetConfig) = scala.xml.Text(x.toString)
  }

  implicit def option[A](implicit A: XMLFormatter[A]) = new XMLFormatter[Option[A]] {
    // A missing element gives None, failing an enclosing for-comprehension; a present but
    // unreadable one gives Some(None).
    def read(x: NodeSeq): Option[Option[A]] = x.headOption map { n => A.read(n) }

    // A present value is wrapped in the given tag, if any; an absent one writes empty text.
    def write(x: Option[A], tagName: Option[String], config: ExactTargetConfig): NodeSeq = {
      (x, tagName) match {
        case (Some(x), Some(tn)) => Elem(null, tn, Null, TopScope, false, A.write(x, None, config): _*)
        case (Some(x), _) => A.write(x, None, config)
        case _ => scala.xml.Text("")
      }
    }
  }

  implicit def list[A](implicit A: XMLFormatter[A]) = new XMLFormatter[List[A]] {
    // Unreadable elements are dropped, so this never fails; empty input reads as Some(Nil).
    def read(x: NodeSeq): Some[List[A]] = Some(x.flatMap{ n => A read n}.toList)

    def write(x: List[A], tagName: Option[String], config: ExactTargetConfig): NodeSeq =
      x.foldLeft[NodeSeq](NodeSeq.Empty) { (frag, a) => frag ++ A.write(a, None, config) }
  }

}
