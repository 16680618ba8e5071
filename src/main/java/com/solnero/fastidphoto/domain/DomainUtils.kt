package com.solnero.fastidphoto.domain

import android.util.Log
import com.bravotra.domain.HostSelector
import com.bravotra.domain.HostSelector.HostGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object DomainUtils {

    /**
     * Only these groups are probed, and checkDomains maps each one to a DomainUrls field.
     */
    private val domains = arrayOf(
        HostGroup.certificate_yiyongcad_com,
        HostGroup.videoeditor_yiyongcad_com,
        HostGroup.h5_daotudashi_com
    )

    fun startCheckDomain(
        productId: String,
        version: String,
        credits: String,
        channelName: String,
        listener: DomainCheckListener
    ) {
        // The selector is fully configured before detectFastest starts. checkDomains runs from its
        // completion callback.
        HostSelector.INSTANCE.setUseHttps(true)
        HostSelector.INSTANCE.addHeader("X-Product", productId)
        HostSelector.INSTANCE.addHeader("X-Version", version)
        HostSelector.INSTANCE.addHeader("X-Credits", credits)
        HostSelector.INSTANCE.addHeader("X-Channel", channelName)
        HostSelector.INSTANCE.setGroups(*domains)
        HostSelector.INSTANCE.detectFastest {
            checkDomains(listener)
        }
    }

    // Applies every usable host to DomainUrls, then notifies the listener on the main thread
    private fun checkDomains(listener: DomainCheckListener) {
        for (group in domains) {
            val result = HostSelector.INSTANCE.getResult(group)
            // first is the host URL and second marks it usable. When a host is not usable, or no
            // probe of it finished in time (no result), its DomainUrls field keeps its current value.
            if (result != null && result.second) {
                when (group) {
                    HostGroup.certificate_yiyongcad_com -> DomainUrls.certificateUrl = result.first
                    HostGroup.videoeditor_yiyongcad_com -> DomainUrls.videoUrl = result.first
                    HostGroup.h5_daotudashi_com -> DomainUrls.h5Url = result.first
                    else -> {

                    }
                }

                Log.d("DomainCheck","useful=${result.second} domain=${result.first}")
            }
        }
        // This blocks the callback's thread until onCheckFinish has run on the main thread, so the
        // listener sees every DomainUrls update made above.
        runBlocking {
            withContext(Dispatchers.Main) {
                listener.onCheckFinish()
            }
        }
    }

    interface DomainCheckListener {
        fun onCheckFinish()
    }
}
