package com.valsalio.global.module.chat.activity

import com.valsalio.global.base.BaseVmActivity
import com.valsalio.global.databinding.ActivityChannelFileList2Binding

class ChannelFileListActivity : BaseVmActivity<ActivityChannelFileList2Binding>(
    ActivityChannelFileList2Binding::inflate) {

    /**
     * The screen has no setup yet, so it shows only the inflated layout.
     */
    override fun initView() {

    }

}
