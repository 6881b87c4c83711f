/*
 * Runs ExactTargetLists against the in-memory SOAP stub and checks both sides: each create returns
 * an id under which the stub stored the sent fields, and each delete returns that id and removes
 * the entry. JUnit makes a new instance per test, so every test gets its own stub and empty store,
 * stopped in stopStub. Failing logins, unknown ids and unreachable endpoints must give a Left, not
 * an exception.
 */
package com.gu.exact_target_lists

import java.net.ServerSocket

import org.junit.Assert._
import org.junit.{ After, Test }
import stubs.SoapServiceStub

class ExactTargetListsTest {
  /**
   * Port 0 lets the system pick a free port, so the client reads the actual address from
   * stub.endpoint.
   */
  private val stub = new SoapServiceStub(0, "user", "secret").start()
  private val lists = new ExactTargetLists(ExactTargetConfig("user", "secret", 12, stub.endpoint, "345"))

  @After def stopStub(): Unit = stub.stop()

  @Test def createExactTargetListStoresTheList(): Unit = {
    val Right(id) = lists.createExactTargetList("Readers", Some("Weekly readers"))
    // The stored Category "12" is the folder id passed in the config above, sent as text.
    assertEquals(Map("ListName" -> "Readers", "Category" -> "12", "Description" -> "Weekly readers"), stub.stored(("List", id)))
  }

  @Test def deleteExactTargetListRemovesTheList(): Unit = {
    val Right(id) = lists.createExactTargetList("Readers", None)
    assertEquals(Right(id), lists.deleteExactTargetList(id))
    assertFalse(stub.stored.contains(("List", id)))
  }

  @Test def createExactTargetEmailStoresTheEmail(): Unit = {
    val Right(id) = lists.createExactTargetEmail("Welcome", None, "<p>Hi</p>", "Hello")
    assertEquals(Map("Name" -> "Welcome", "HTMLBody" -> "<p>Hi</p>", "Subject" -> "Hello"), stub.stored(("Email", id)))
  }

  @Test def deleteExactTargetEmailRemovesTheEmail(): Unit = {
    val Right(id) = lists.createExactTargetEmail("Welcome", None, "<p>Hi</p>", "Hello")
    assertEquals(Right(id), lists.deleteExactTargetEmail(id))
    assertFalse(stub.stored.contains(("Email", id)))
  }

  @Test def createExactTargetEmailSendStoresTheSend(): Unit = {
    val Right(listId) = lists.createExactTargetList("Readers", None)
    val Right(emailId) = lists.createExactTargetEmail("Welcome", None, "<p>Hi</p>", "Hello")
    // The stub stores a Send only if its Email/ID and List/ID name stored objects, so both are
    // created first.
    val Right(id) = lists.createExactTargetEmailSend("Weekly", emailId, listId)
    assertEquals(Map("Name" -> "Weekly", "Email/ID" -> emailId.toString, "List/ID" -> listId.toString), stub.stored(("Send", id)))
  }

  @Test def errorAnswersGiveALeft(): Unit = {
    val intruder = new ExactTargetLists(ExactTargetConfig("user", "wrong", 12, stub.endpoint, "345"))
    assertTrue(intruder.createExactTargetList("Readers", None).isLeft)
    assertTrue(stub.stored.isEmpty)
    // Id 404 was never created here, so the stub answers with an Error result.
    assertTrue(lists.deleteExactTargetList(404).isLeft)
  }

  @Test def aClosedEndpointGivesALeftAndThrowsNothing(): Unit = {
    // Binding and then closing a socket gives a port with no listener, so the connection is
    // refused.
    val socket = new ServerSocket(0)
    val port = socket.getLocalPort
    socket.close()
    val lists = new ExactTargetLists(ExactTargetConfig("user", "secret", 1, s"http://localhost:$port/", "7"))
    assertTrue(lists.createExactTargetList("a", None).isLeft)
  }
}
