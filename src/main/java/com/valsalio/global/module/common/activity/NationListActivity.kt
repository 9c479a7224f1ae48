/*
 * Loads the country list through CountryRequest and turns it into a sectioned list of header and
 * country rows, with the index bar fed the unstarred countries. Typing in the search field asks
 * the request for matching nations, shown in a second list that replaces the main list and the
 * index bar; clearing the field brings them back. A tap on a country row in either list returns
 * its calling code with RESULT_OK and finishes. The request is added as a lifecycle observer
 * before any load, and both results are observed on this activity's lifecycle.
 */
package com.valsalio.global.module.common.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsalio.code.response.DataStatus
import com.valsalio.framework.view.IndexBar.widget.IndexBar
import com.valsalio.global.base.BaseBindingActivity
import com.valsalio.global.databinding.ActivityNationListBinding
import com.valsalio.global.domain.request.CountryRequest
import com.valsalio.global.model.bean.CountryBean
import com.valsalio.global.model.bean.NationBean
import com.valsalio.global.module.common.adapter.NationListAdapter
import java.util.Locale

/**
 * Picks a country calling code. The full list is grouped under index letters (the starred
 * countries first), the index bar jumps to a letter and the search field filters by name or code.
 * The picked code goes back to the caller as the "code" extra.
 */
class NationListActivity : BaseBindingActivity<ActivityNationListBinding>(ActivityNationListBinding::inflate) {

    private val countryRequest = CountryRequest()
    /**
     * The default locale string, such as zh_CN, goes with every request and chooses the display
     * name.
     */
    private val language: String = Locale.getDefault().toString()

    /** Calling code the caller has now; its row is marked. */
    private val zone: String? get() = intent.getStringExtra(EXTRA_ZONE)

    /**
     * Lazy, so each adapter is first built in onViewReady, when the intent with the zone is
     * available.
     */
    private val listAdapter by lazy { NationListAdapter(zone) }
    private val searchAdapter by lazy { NationListAdapter(zone) }

    override fun onViewReady() {
        lifecycle.addObserver(countryRequest)

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = listAdapter
        binding.searchRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.searchRecyclerView.adapter = searchAdapter
        binding.searchRecyclerView.visibility = View.GONE

        listAdapter.setOnItemClickListener { _, _, position ->
            val item = listAdapter.getItem(position)
            // Header rows carry no code, so taps on them are ignored.
            if (!item.isHeader) pick(item.callingCode)
        }
        searchAdapter.setOnItemClickListener { _, _, position ->
            val item = searchAdapter.getItem(position)
            if (!item.isHeader) pick(item.callingCode)
        }

        binding.indexBar.setNeedRealIndex(true)
        binding.indexBar.setOnIndexPressedListener(object : IndexBar.OnIndexPressedListener {
            override fun onIndexPressed(index: Int, text: String) {
                val position = listAdapter.findSectionPosition(text)
                // A letter without a section gives a negative position, and the list then stays
                // where it is.
                if (position >= 0) {
                    (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
                }
            }
        })

        binding.searchButton.setOnClickListener { openSearch() }
        binding.searchHintText.setOnClickListener { openSearch() }
        binding.searchInput.doAfterTextChanged { text ->
            val query = text?.toString()?.trim().orEmpty()
            // Emptying the field hides the search list without sending a request. A late answer is
            // then dropped by the blank-text check in the nationList observer.
            if (query.isEmpty()) {
                showSearch(false)
            } else {
                // Each text change sends its own request.
                countryRequest.searchNations(language, query)
            }
        }

        countryRequest.countryList.observe(this) { result ->
            if (result.status == DataStatus.Success) showCountries(result.data)
        }
        countryRequest.nationList.observe(this) { result ->
            if (result.status == DataStatus.Success && binding.searchInput.text?.isNotBlank() == true) {
                searchAdapter.setList(result.data)
                showSearch(true)
            }
        }
        countryRequest.loadCountries(language)
    }

    private fun openSearch() {
        binding.searchHintText.visibility = View.GONE
        binding.searchInputLayout.visibility = View.VISIBLE
        binding.searchInput.requestFocus()
    }

    private fun showSearch(searching: Boolean) {
        binding.searchRecyclerView.visibility = if (searching) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (searching) View.GONE else View.VISIBLE
        binding.indexBar.visibility = if (searching) View.GONE else View.VISIBLE
    }

    /**
     * Starred countries keep their "☆" group at the top; the rest are sorted by their index text
     * and put under the first letter of it ("#" when that is not a latin letter).
     */
    private fun showCountries(countries: List<CountryBean>) {
        val starred = countries.filter { it.isTop }
        // Each unstarred country gets its letter tag from its index text, falling back to its
        // name. Sorting puts # tags last (false sorts before true), then orders by tag, then by
        // lowercased index text.
        val others = countries.filter { !it.isTop }
            .onEach { it.setBaseIndexTag(indexLetter(it.baseIndexPinyin ?: it.name)) }
            .sortedWith(compareBy<CountryBean>({ it.baseIndexTag == "#" }, { it.baseIndexTag }, { (it.baseIndexPinyin ?: "").lowercase() }))

        val sections = ArrayList<NationBean>()
        var header: String? = null
        for (country in starred + others) {
            // A starred country keeps its own tag, or ☆ when it has none. An unstarred one has the
            // tag set above, with # as a last fallback.
            val tag: String = (if (country.isTop) country.baseIndexTag ?: "☆" else country.baseIndexTag) ?: "#"
            // A header is added each time the tag changes. The sort keeps each letter's countries
            // together, so every letter gets one header.
            if (tag != header) {
                header = tag
                sections.add(NationBean(headerTitle = tag, isHeaderTitle = true))
            }
            sections.add(NationBean(name = displayName(country), callingCode = country.callingCode))
        }
        listAdapter.setList(sections)
        // Only the unstarred countries feed the index bar, so the bar has no starred group.
        binding.indexBar.setSourceData(ArrayList(others))
    }

    private fun displayName(country: CountryBean): String =
        (if (language == "zh_CN") country.nameCn else country.name) ?: country.name ?: ""

    private fun indexLetter(text: String?): String {
        val first = text?.trim()?.firstOrNull()?.uppercaseChar() ?: return "#"
        // "Åland" gives # because Å is outside A to Z, and blank text gives # as well.
        return if (first in 'A'..'Z') first.toString() else "#"
    }

    private fun pick(callingCode: String) {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_CODE, callingCode))
        finish()
    }

    companion object {
        const val EXTRA_CODE = "code"
        private const val EXTRA_ZONE = "zone"

        /**
         * Opens the list through [resultLauncher]; the result's "code" extra holds the picked
         * calling code (no data when the user backs out).
         */
        @JvmStatic
        fun start(activity: Activity, zone: String?, resultLauncher: ActivityResultLauncher<Intent>) {
            val intent = Intent(activity, NationListActivity::class.java)
            // A null zone is stored as a null extra, so zone reads back null.
            intent.putExtra(EXTRA_ZONE, zone)
            resultLauncher.launch(intent)
        }
    }
}
