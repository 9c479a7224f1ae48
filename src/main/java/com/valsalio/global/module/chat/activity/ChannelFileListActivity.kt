/*
 * Loads the chat's files on an IO thread and flattens them into one list for the adapter, with a
 * month head row followed by that month's files. The list is built and shown on the main thread.
 * The empty-state views appear only when no rows result.
 */
package com.valsalio.global.module.chat.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsalio.global.R
import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityChannelFileListBinding
import com.valsalio.global.model.bean.search.ChannelFileContent
import com.valsalio.global.model.bean.search.ChannelFileContentHead
import com.valsalio.global.model.repository.FileSearchRepository
import com.valsalio.global.ui.adapter.search.ChannelInnerSearchAdapter
import com.valsalio.global.utils.IntentLauncher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** A chat's files (extra "ChannelId"), grouped by month, newest first; a tap opens the file. */
class ChannelFileListActivity : BaseVmActivity<ActivityChannelFileListBinding>(
    ActivityChannelFileListBinding::inflate) {

    val adapter = ChannelInnerSearchAdapter(ArrayList())

    override fun initView() {
        binding.topBar.tv_title.setText(R.string.file)
        binding.searchList.layoutManager = LinearLayoutManager(this)
        binding.searchList.adapter = adapter
        adapter.setListener(object : ChannelInnerSearchAdapter.ChannelContentListener() {
            override fun onContentClick(item: ChannelFileContent) {
                IntentLauncher.openFileMessage(this@ChannelFileListActivity, item.myMessage)
            }
        })
        FileSearchRepository().groupFilesByMonth(intent.getStringExtra("ChannelId"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ months ->
                val rows = ArrayList<Any>()
                // Each month adds one head row plus its files, so two months with 3 and 2 files
                // give 7 rows; months keep the order the repository emits them.
                for ((month, files) in months) {
                    rows.add(ChannelFileContentHead(month))
                    rows.addAll(files)
                }
                // setList replaces the whole list on each emission.
                adapter.setList(rows)
                // Both empty-state views test the same condition, so they always appear or hide
                // together.
                binding.noDataPage.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
                binding.noMatchText.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            }, { })
    }
}
