package com.gu.exact_target_lists

import java.net.ServerSocket

import org.junit.Assert._
import org.junit.Test

class ExactTargetListsTest {

  @Test def aClosedEndpointGivesALeftAndThrowsNothing(): Unit = {
    val socket = new ServerSocket(0)
    val port = socket.getLocalPort
    socket.close()
    val lists = new ExactTargetLists(ExactTargetConfig("user", "secret", 1, s"http://localhost:$port/", "7"))
    assertTrue(lists.createExactTargetList("a", None).isLeft)
  }
}
