import com.gu.exact_target_lists.{ ExactTargetConfig, ExactTargetLists }

/**
 * Example: Example ENDPOINT USERNAME PASSWORD FOLDER_ID CLIENT_ID
 * Creates a list and an email, sends the email to the list, then deletes the email and the list.
 */
object Example {
  def main(args: Array[String]): Unit = {
    val Array(endpoint, username, password, folderId, clientId) = args
    val lists = new ExactTargetLists(ExactTargetConfig(username, password, folderId.toInt, endpoint, clientId))

    val listId = lists.createExactTargetList("Example readers", Some("Made by the example"))
    println(s"createExactTargetList: $listId")
    val emailId = lists.createExactTargetEmail("Example email", None, "<p>Hello, readers</p>", "Hello")
    println(s"createExactTargetEmail: $emailId")
    for (list <- listId; email <- emailId) println(s"createExactTargetEmailSend: ${lists.createExactTargetEmailSend("Example send", email, list)}")
    emailId.foreach(email => println(s"deleteExactTargetEmail: ${lists.deleteExactTargetEmail(email)}"))
    listId.foreach(list => println(s"deleteExactTargetList: ${lists.deleteExactTargetList(list)}"))
  }
}
