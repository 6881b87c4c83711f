package com.gu.exact_target_lists.xml

import org.junit.Assert._
import org.junit.Test

import scala.xml.NodeSeq

class ReadingRulesTest {

  @Test def aCreateResultWithoutNewIdReadsAsNone(): Unit = {
    val answer = <Envelope><Body><CreateResponse><Results><StatusCode>OK</StatusCode></Results></CreateResponse></Body></Envelope>
    assertEquals(None, XML.fromXML[CreateResult](answer))
  }

  @Test def unparsedAndMissingNodes(): Unit = {
    assertEquals(None, XML.fromXML[Int](<ID>abc</ID>))
    assertEquals(None, XML.fromXML[Option[Int]](NodeSeq.Empty))
    assertEquals(Some(None), XML.fromXML[Option[Int]](<ID>abc</ID>))
  }
}
