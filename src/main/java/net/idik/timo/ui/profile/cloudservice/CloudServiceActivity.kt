/*
 * Shows the cloud service screen by setting its layout in onCreate, with the slide transition from
 * its annotation.
 */
package net.idik.timo.ui.profile.cloudservice

import android.os.Bundle
import app.base.BaseActivity
import app.base.SlideTransition
import net.idik.timo.R

@SlideTransition
class CloudServiceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cloud_service)

    }

}
