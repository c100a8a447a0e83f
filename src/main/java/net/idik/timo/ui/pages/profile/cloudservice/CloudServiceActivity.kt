/*
 * Declares the cloud service screen by passing its layout to BaseActivity and adds no behavior of
 * its own.
 */
package net.idik.timo.ui.pages.profile.cloudservice

import base.ActivityAnnotation
import base.BaseActivity
import net.idik.timo.ui.R

@ActivityAnnotation
class CloudServiceActivity : BaseActivity(R.layout.activity_cloud_service)
