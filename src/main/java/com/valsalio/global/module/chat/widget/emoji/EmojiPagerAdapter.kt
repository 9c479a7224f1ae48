/*
 * Gives ViewPager2 one EmojiFragment per EmojiType, built from that entry's type and package id.
 * Page ids come from each entry's hashCode rather than its position, so after addEmoji or removeAt
 * refresh the data, existing fragments can follow their entries.
 */
package com.valsalio.global.module.chat.widget.emoji

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class EmojiPagerAdapter(fm: FragmentActivity, var emojis: ArrayList<EmojiType>) :
    FragmentStateAdapter(fm) {
    override fun getItemCount(): Int {
        return emojis.size
    }

    override fun createFragment(position: Int): Fragment {
        // Return a NEW fragment instance in createFragment(int)
        val fragment = EmojiFragment.newInstance(emojis[position].type, emojis[position].emojiPackageId)
        return fragment
    }

    /**
     * getItemId and containsItem must agree. containsItem scans the list for an entry with the
     * same hashCode-derived id.
     */
    override fun getItemId(position: Int): Long {
        return emojis[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return emojis.find { it.hashCode().toLong() == itemId } != null
    }

    fun addEmoji(position: Int, emoji: EmojiType) {
        emojis.add(position, emoji)
        notifyDataSetChanged()
    }

    fun removeAt(position: Int) {
        emojis.removeAt(position)
        notifyDataSetChanged()
    }
}
