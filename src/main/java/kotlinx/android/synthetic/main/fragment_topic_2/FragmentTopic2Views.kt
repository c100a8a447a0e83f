// Accessors for the views of layout fragment_topic_2 (stand-in for the Kotlin Android Extensions synthetic properties).
package kotlinx.android.synthetic.main.fragment_topic_2

import android.app.Activity
import androidx.fragment.app.Fragment
import app.home.Views
import net.idik.timo.R

/**
 * Fragment extensions built on Views.find for the topic screen. Each property's type is inferred
 * from the type argument passed to find.
 */
val Fragment.avatarImageView get() = Views.find<app.home.AvatarView>(this, R.id.avatarImageView)

val Fragment.toolbar get() = Views.find<androidx.appcompat.widget.Toolbar>(this, R.id.toolbar)

/**
 * The declared type is SmartRefreshLayout, so refresh handling works through that class.
 */
val Fragment.swipeRefreshLayout get() = Views.find<com.scwang.smart.refresh.layout.SmartRefreshLayout>(this, R.id.swipeRefreshLayout)

val Fragment.syncProgressBarContainer get() = Views.find<android.widget.FrameLayout>(this, R.id.syncProgressBarContainer)

/**
 * The tab strip is read as LongClickableSmartTabLayout. That is a different declared type from the
 * SmartTabLayout on the subscription info screen.
 */
val Fragment.tabLayout get() = Views.find<net.idik.timo.ui.widget.LongClickableSmartTabLayout>(this, R.id.tabLayout)

val Fragment.topicViewPager get() = Views.find<androidx.viewpager.widget.ViewPager>(this, R.id.topicViewPager)

val Fragment.searchView get() = Views.find<com.lapism.searchview.widget.SearchView>(this, R.id.searchView)

val Fragment.topicListButton get() = Views.find<android.widget.ImageView>(this, R.id.topicListButton)
