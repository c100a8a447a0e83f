/*
 * Hosts the topics home screen, only setting its content to the topics_home_activity layout when
 * created.
 */
package net.idik.timo.ui.topic.home

import android.os.Bundle
import app.base.BaseActivity
import base.Screen
import net.idik.timo.R

@Screen
class TopicsHomeActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.topics_home_activity)
  }

}
