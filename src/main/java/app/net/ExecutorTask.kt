/*
 * Wraps one RequestBean as a Runnable so an executor thread runs RequestExecutor.execute on it.
 */
package app.net

class ExecutorTask(
    var requestBean: RequestBean
) : Runnable {

    override fun run() {
        RequestExecutor.execute(requestBean)
    }
}
