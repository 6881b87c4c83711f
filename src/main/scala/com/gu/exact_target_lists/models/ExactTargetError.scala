package com.gu.exact_target_lists.models

/**
 * The error side of every ExactTargetLists call.
 */
sealed trait ExactTargetError

/**
 * The service could not be reached, or its answer was not a successful result: carries what failed or what came back.
 */
final case class UnexpectedResponse(response: String) extends ExactTargetError
