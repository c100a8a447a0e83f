/*
 * Ignores the given handler and passes a fixed message onward.
 */
package app.util4

class BreadcrumbsHandler: o5.b_2 {
  override fun ʻ(handler: o5.a_2?) {
    m5.b_2.ʾ().ʼ("Could not register handler for breadcrumbs events.", null);
    return;
  }
}
