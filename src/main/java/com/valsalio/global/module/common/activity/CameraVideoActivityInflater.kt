/*
 * Wraps ActivityCameraVideoBinding.inflate in a private singleton function object, usable wherever
 * a (LayoutInflater) -> ActivityCameraVideoBinding is expected.
 */
package com.valsalio.global.module.common.activity

import android.view.LayoutInflater
import com.valsalio.global.databinding.ActivityCameraVideoBinding

private object CameraVideoActivityInflater : (LayoutInflater) -> ActivityCameraVideoBinding {
    override fun invoke(inflater: LayoutInflater): ActivityCameraVideoBinding {
        return ActivityCameraVideoBinding.inflate(inflater)
    }
}
