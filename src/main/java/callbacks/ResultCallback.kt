/*
 * Receives an operation's outcome: onSuccess with its ResultData, onError with the exception that
 * ended it.
 */
package callbacks

import result.ResultData

interface ResultCallback {
  fun onSuccess(data: ResultData)
  fun onError(error: Exception)
}
