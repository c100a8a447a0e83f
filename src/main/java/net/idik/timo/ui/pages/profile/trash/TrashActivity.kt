/*
 * Trash screen activity; BaseActivity inflates its trash layout.
 */
package net.idik.timo.ui.pages.profile.trash

import base.ActivityMarker
import base.BaseActivity
import net.idik.timo.ui.R

@ActivityMarker
class TrashActivity : BaseActivity(R.layout.activity_trash)
