/*
 * Start-up guide screen that walks the device through its readiness checks each time the fragment
 * resumes. onResume checks, in order, the network, the device state, a one-time verification, a
 * hang-up state and finally whether the bound project is running. It stops at the first check that
 * is not met and shows that check's status in statusText. The two check methods pass this fragment
 * and a deadline to callback objects, which carry on the work asynchronously.
 */
package com.teltavan.device.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.Navigation
import androidx.viewbinding.ViewBindings
import com.teltavan.common.base.BaseFragment
import com.teltavan.device.DeviceCore
import com.teltavan.device.R
import com.teltavan.device.common.PlatformApi
import com.teltavan.device.utils.WmpfHelper
import databinding.GuideBinding
import app.devicebind.CheckDeviceAction
import app.devicebind.VerifyDeviceErrorHandler
import app.devicebind.VerifyDeviceStatusHandler
import com.teltavan.common.util.SdkHolder

class PageGuide : BaseFragment<GuideBinding>() {
    /**
     * Set after the first verification request, so later resumes of this fragment instance do not
     * send it again.
     */
    private var verified: Boolean = false

    @SuppressLint("SetTextI18n")
    fun checkDeviceStatus(deadline: Long) {
        WmpfHelper.INSTANCE.getWxaDev(CheckDeviceAction(this, deadline))
    }

    fun verifyDeviceStatus(deadline: Long) {
        val handler = VerifyDeviceErrorHandler(this, deadline)
        PlatformApi.checkDeviceStatus(handler, VerifyDeviceStatusHandler(this))
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        val core = DeviceCore.INSTANCE
        if (!core.networkOk) {
            this.binding.statusText.text = "网络未连接，等待网络状态正常"
            return
        }

        if (!core.isNormal()) {
            this.binding.statusText.text = "检查设备状态"
            // The deadline is in epoch seconds, five minutes ahead: at 1,000,000 s it is
            // 1,000,300.
            val deadline = System.currentTimeMillis() / 1000 + 5 * 60
            this.checkDeviceStatus(deadline)
            return
        }

        if (!this.verified) {
            // This deadline is fifteen minutes ahead, also in seconds. The flag is set as soon as
            // the request is sent, whatever its result.
            val deadline = System.currentTimeMillis() / 1000 + 15 * 60
            this.verifyDeviceStatus(deadline)
            this.verified = true
        }

        if (core.isHangup()) {
            val bundle = Bundle()
            val view = this.view
            if (view != null) {
                val controller = Navigation.findNavController(view)
                // Navigating to the hang-up screen replaces this one, so the launch steps below
                // are skipped.
                controller.navigate(R.id.hangup, bundle)
            }
            return
        }

        this.binding.statusText.text = "设备已绑定，等待业务应用启动"
        // 设备绑定成功，则启动项目
        val project = core.project

        // The launch is skipped when the project already reports itself as launched.
        if (!project.launched) {
            // 启动项目
            logger.info("launch project $project from home")
            SdkHolder.sdk.launchApp(project.packageName, mapOf("args" to project.args))
        }
    }

    override fun onShow() {
        // nothing
    }

    override fun onHide() {
        // nothing
    }

    override fun onInflate(
        inflater: LayoutInflater,
        group: ViewGroup?,
        state: Bundle?
    ): GuideBinding {
        val view = inflater.inflate(R.layout.guide, group, false)
        // The title and network views are only checked for presence; the binding keeps just the
        // status text.
        ViewBindings.findChildViewById<TextView>(view, R.id.title_text) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.title_text)}")
        val statusText = ViewBindings.findChildViewById<TextView>(view, R.id.status_text) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.status_text)}")
        ViewBindings.findChildViewById<TextView>(view, R.id.network_text) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.network_text)}")
        return GuideBinding(view as ConstraintLayout, statusText)
    }
}
