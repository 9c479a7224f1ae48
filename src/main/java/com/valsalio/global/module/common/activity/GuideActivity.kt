/*
 * Runs a three-page onboarding pager, then leaves for either the main screen or the login screen.
 * onViewReady clears the guide flag in preferences, fills the pager and binds the dots indicator
 * to it. The one button moves forward a page at a time, and on the last page it calls
 * navigateToNext. The page-change listener only switches the button between an arrow icon on pages
 * 0 and 1 and a text label on page 2.
 */
package com.valsalio.global.module.common.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.valsalio.framework.utils.SpUtils
import com.valsalio.global.R
import com.valsalio.global.base.BaseBindingActivity
import com.valsalio.global.databinding.ActivityGuideBinding
import com.valsalio.global.databinding.GuidePage1Binding
import com.valsalio.global.databinding.GuidePage2Binding
import com.valsalio.global.databinding.GuidePage3Binding
import com.valsalio.global.manager.CountryManager
import com.valsalio.global.module.common.adapter.GuideAdapter
import com.valsalio.global.ui.activity.MainActivity
import com.valsalio.global.utils.UserSessionManager

class GuideActivity :
    BaseBindingActivity<ActivityGuideBinding>(ActivityGuideBinding::inflate),
    ViewPager.OnPageChangeListener {

    private fun onNextClicked(view: View) {
        // Index 2 is the last of the three pages added in onViewReady: from 0 or 1 the pager
        // scrolls forward with animation, and from 2 the guide is left.
        if (binding.viewPager.currentItem < 2) {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
        } else {
            navigateToNext()
        }
    }

    private fun navigateToNext() {
        // Detached before the next screen starts, so no page-selection callbacks arrive while this
        // activity finishes.
        binding.viewPager.removeOnPageChangeListener(this)
        val intent: Intent
        if (UserSessionManager.isLoggedIn()) {
            intent = Intent(mContext, MainActivity::class.java)
            // The notification payload received here is passed on unchanged, or as null if it is
            // absent.
            intent.putExtra("notificationRawData", getIntent().getStringExtra("notificationRawData"))
        } else {
            intent = Intent(mContext, CountryManager.loginActivityClass())
            // Only the logged-out path gets this flag; the target class comes from CountryManager.
            intent.putExtra("isFirst", true)
        }
        startActivity(intent)
        finish()
    }

    override fun onViewReady() {
        super.onViewReady()
        // Written as soon as the guide opens, before the user reaches its end.
        SpUtils.getInstance().put("ShowGuidePageActivity", false)
        val views = ArrayList<View>()
        views.add(GuidePage1Binding.inflate(LayoutInflater.from(this)).root)
        views.add(GuidePage2Binding.inflate(LayoutInflater.from(this)).root)
        views.add(GuidePage3Binding.inflate(LayoutInflater.from(this)).root)
        val guideAdapter = GuideAdapter(views)
        binding.viewPager.setAdapter(guideAdapter)
        binding.viewPager.addOnPageChangeListener(this)
        binding.dotsIndicator.setViewPager(binding.viewPager)
        binding.experienceButton.setOnClickListener { view -> onNextClicked(view) }
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        if (position < 2) {
            binding.experienceButton.setText("")
            binding.experienceButton.setIconResource(R.mipmap.icon_guide_array)
        } else {
            binding.experienceButton.setText(R.string.guide_page_start_now)
            // Resource 0 removes the icon, leaving only the label.
            binding.experienceButton.setIconResource(0)
        }
    }
}
