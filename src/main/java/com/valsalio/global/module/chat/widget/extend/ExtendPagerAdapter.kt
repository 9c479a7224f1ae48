/*
 * Splits the action list into ViewPager pages of eight, each shown as a four-column GridView
 * filled by ActionGridAdapter. A tap is mapped from page and cell back to the action in the full
 * list, and that action's onClick runs.
 */
package com.valsalio.global.module.chat.widget.extend

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SizeUtils
import com.valsalio.global.module.chat.widget.extend.actions.BaseAction
import adapter.ActionGridAdapter

/**
 * Gridview widget 实现，带ViewPager
 */
class ExtendPagerAdapter(
    var viewPager: ViewPager,
    var actions: ArrayList<BaseAction>
) : PagerAdapter() {

    override fun getCount(): Int {
        // Ceiling division by eight: 0 actions give 0 pages, 8 give 1, and 9 give 2.
        return (actions.size + 7) / 8
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val from = position * 8
        val end = ((position + 1) * 8).coerceAtMost(actions.size)
        // subList is a view backed by actions, not a copy, so a structural change to actions makes
        // later use of it throw ConcurrentModificationException.
        val gridActions: List<BaseAction> = actions.subList(from, end)
        val gridView = GridView(viewPager.context)

        gridView.setSelector(android.R.color.transparent)
        gridView.setPadding(0, SizeUtils.dp2px(10f), 0, 0)
        gridView.adapter = ActionGridAdapter(viewPager.context, gridActions)
        gridView.numColumns = 4
        gridView.setNumColumns(4)
        gridView.horizontalSpacing = 0
        gridView.verticalSpacing = 0
        gridView.gravity = Gravity.CENTER
        gridView.tag = position
        gridView.setOnItemClickListener { adapterView: AdapterView<*>, view: View?, pos: Int, _: Long ->
            val currentPage = adapterView.tag as Int
            // The page index is read back from the tag. For example, page 1, cell 2 maps to
            // actions[10].
            val index = currentPage * 8 + pos
            actions[index].onClick()
        }

        container.addView(gridView)
        return gridView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes ViewPager rebuild every page after notifyDataSetChanged.
        return POSITION_NONE
    }

}
