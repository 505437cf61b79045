/*
 * Pages through FeedVideo items, with one FeedMediaFragment per video, on top of
 * FragmentPagerAdapter. setVideos replaces the list and notifies the pager. Because
 * getItemPosition always returns POSITION_NONE, every page is destroyed and rebuilt from the new
 * list. destroyItem then removes fragments still in range from the FragmentManager, so they are
 * not left detached.
 */
package com.mingle.twine.adapters

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.mingle.twine.fragments.FeedMediaFragment
import com.mingle.twine.models.FeedVideo

class VideoPagerAdapter(private val fragmentManager: FragmentManager)
  : FragmentPagerAdapter(fragmentManager) {

  private val videos: MutableList<FeedVideo> = mutableListOf()

  override fun getItem(position: Int): Fragment {
    // An out-of-range position gets a FeedMediaFragment with no video instead of throwing.
    if (position < 0 || position >= videos.size) {
      return FeedMediaFragment()
    }
    return FeedMediaFragment.newInstance(videos[position])
  }

  override fun getItemPosition(`object`: Any): Int {
    // Makes every page get recreated on notifyDataSetChanged()
    return PagerAdapter.POSITION_NONE
  }

  override fun getCount() = videos.size

  /**
   * Returns null outside the list: with 3 videos, position 3 or -1 gives null.
   */
  fun getVideoAt(position: Int) = if (position < 0 || position >= videos.size) {
    null
  } else {
    videos[position]
  }

  fun setVideos(videos: List<FeedVideo>?) {
    if (videos == null) return
    this.videos.clear()
    this.videos.addAll(videos)
    notifyDataSetChanged()
  }

  override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
    super.destroyItem(container, position, any)

    // Positions at or beyond the current count are skipped, so their fragments are only detached
    // by super.
    val count = count
    if (position < 0 || count <= position) {
      return
    }
    // Removes the fragment from the manager instead of leaving it detached
    fragmentManager.beginTransaction().apply {
      remove(any as Fragment)
      // Allows the commit even after the host's state has been saved, at the cost that the change
      // may be lost on restore.
      commitAllowingStateLoss()
    }
  }
}
