/*
 * Holds the shared prefix that RequestBean.getFullUrl puts before any URL not starting with
 * "http".
 */
package app.net

object BaseUrlHolder {

    var baseUrl: String = ""
}
