/*
 * Pages a fixed list of prebuilt views in a ViewPager. The page key for each page is the view
 * itself: it is added to the container on instantiate and removed on destroy, so an identity check
 * matches keys to views.
 */
package com.valsalio.global.module.common.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class GuideAdapter(val viewList: List<View>) : PagerAdapter() {

    override fun getCount(): Int {
        return viewList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The same view instance is reused when a page is rebuilt, so it must already be detached
        // from its old parent.
        val view = viewList[position]
        container.addView(view)
        return view
    }

}
