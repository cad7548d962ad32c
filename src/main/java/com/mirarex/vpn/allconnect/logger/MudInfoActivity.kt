/*
 * Fills a diagnostic screen with stored connection settings and a ten-line cfN.host listing.
 * onCreate reads the key_ws_host value and the resolve list from AdStorage, and the live host list
 * from HostListManager. When that host list has fewer than 20 entries, it is padded from five
 * built-in pools. The list is then cut into equal chunks, and the first ten chunks are printed one
 * per line, with the resolve entries merged into the first. The screen writes nothing back to
 * storage; only the HostTextWatcher attached at the end reacts to later edits.
 */
package com.mirarex.vpn.allconnect.logger

import android.os.Bundle
import app.settings.AdStorage
import app.utils.TimeUtil
import com.flurry.android.FlurryAgent
import com.mirarex.vpn.allconnect.R
import com.mirarex.vpn.base.BaseActivity
import databinding.ActivityMudInfoBinding
import of.HostListManager
import watcher.HostTextWatcher
import java.text.SimpleDateFormat

/**
 * Single-screen activity whose entire state is built once in onCreate from storage and the host
 * manager; it holds no fields besides the view binding.
 */
class MudInfoActivity : BaseActivity(R.layout.activity_mud_info) {

    /**
     * Assigned at the start of onCreate, so every later binding access in this class comes after
     * that assignment; reading it earlier would throw UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMudInfoBinding

    /**
     * Left empty: all view setup happens in onCreate instead.
     */
    override fun initViews() {}

    /**
     * Order matters here: binding must be assigned before any view access, and the target host
     * watcher is attached only after every field has been filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMudInfoBinding.inflate(layoutInflater)

        // Showing the binding's root makes the inflated views the ones on screen, so the later
        // binding writes reach visible widgets.
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
        // The toolbar's up arrow closes this activity instead of navigating to a parent screen.
        binding.toolbar.setNavigationOnClickListener { finish() }

        val builder = StringBuilder()
        // The stored value is a comma-separated string, split with no trimming, so "a, b" yields
        // "a" and " b".
        val dnsString = AdStorage.getString("key_dns_resolve_list", "")
        // The blank check is needed because splitting an empty string on "," returns a one-element
        // list holding "", not an empty list.
        val dnsList: List<String> = if (!dnsString.isBlank()) {
            dnsString.split(",")
        } else {
            mutableListOf()
        }

        // Produces "host = <value>", a line "resolve = ", then the resolve entries joined by ", ";
        // with a stored resolve string "a,b" the last line reads "a, b".
        builder.appendLine("host = ${AdStorage.getString("key_ws_host", "")}")
            .appendLine("resolve = ")
            .append(dnsList.joinToString())
        binding.tvHostList.text = builder.toString()

        // Joining with ",\n" puts each available host on its own line in the edit field.
        binding.etHostList.setText(HostListManager.availableHosts().joinToString(",\n"))
        binding.etTargetHost.setText(AdStorage.getString("key_specify_host", ""))

        // toMutableList makes a new list, so the padding below changes only this local copy and
        // not what HostListManager returns.
        val defaultHostList = HostListManager.availableHosts().toMutableList()
        // Pad an empty or short list from the built-in address pools
        if (defaultHostList.isEmpty() || defaultHostList.size < 20) {
            // Each pool is a fixed string split on ", " into a list; the parsing runs only when
            // padding is needed.
            val hostGroup1: List<String> =
                "172.67.157.125, 103.21.244.126, 172.67.174.101, 173.245.49.135, 172.67.157.219, 103.21.244.31, 172.67.250.251, 103.21.244.33, 172.67.252.52, 103.21.244.23, 103.21.244.24, 103.21.244.236, 103.21.244.242, 103.21.244.247, 173.245.49.132, 172.64.144.222, 103.21.244.64, 173.245.49.16, 173.245.49.29, 172.67.58.197, 172.67.39.0, 172.67.13.14, 103.21.244.220, 103.21.244.0, 172.64.157.73, 172.67.116.106, 172.67.86.27, 103.21.244.190, 103.21.244.83, 103.21.244.221, 172.67.28.202, 173.245.49.143, 103.21.244.164, 172.64.153.53, 172.67.166.220, 172.67.45.95, 103.21.244.143, 172.67.179.106, 103.21.244.12, 103.21.244.244, 172.64.153.208, 173.245.49.237, 103.21.244.157, 103.21.244.212, 103.21.244.8, 173.245.49.76, 172.67.62.157, 103.21.244.174, 173.245.49.66, 172.67.220.58, 103.21.244.118, 172.67.198.195, 103.21.244.53, 103.21.244.206, 103.21.244.248, 173.245.49.150, 172.67.95.21, 172.67.214.108, 103.21.244.43, 173.245.49.229, 103.21.244.162, 173.245.49.159, 172.67.189.10, 103.21.244.245, 172.67.154.23, 172.67.93.208, 103.21.244.176, 173.245.49.155, 103.21.244.209, 172.64.155.50, 173.245.49.238, 172.67.62.240, 172.67.16.20, 103.21.244.227, 103.21.244.16, 172.67.209.242, 173.245.49.123, 172.67.36.82, 172.67.27.165, 103.21.244.111, 173.245.49.231, 172.67.190.77, 103.21.244.49, 173.245.49.63, 103.21.244.163, 172.67.180.114, 103.21.244.230, 172.64.157.153, 172.67.60.153, 103.21.244.108, 172.67.3.49, 103.21.244.86, 173.245.49.4, 172.67.8.99, 172.67.15.16, 173.245.49.74, 103.21.244.239, 103.21.244.68, 103.21.244.210, 173.245.49.149".split(", ")
            val hostGroup2: List<String> =
                "173.245.49.209, 172.67.79.153, 172.67.169.82, 173.245.49.102, 103.21.244.112, 173.245.49.147, 103.21.244.203, 103.21.244.171, 172.67.152.123, 103.21.244.7, 103.21.244.127, 173.245.49.1, 103.21.244.20, 103.21.244.218, 173.245.49.96, 172.67.122.62, 103.21.244.56, 173.245.49.75, 172.67.198.125, 103.21.244.91, 103.21.244.195, 172.67.0.54, 172.67.25.117, 172.64.157.71, 103.21.244.165, 173.245.49.10, 103.21.244.40, 173.245.49.225, 172.67.163.134, 103.21.244.224, 172.67.207.131, 172.67.116.0, 172.67.111.132, 173.245.49.124, 172.67.50.67, 103.21.244.189, 103.21.244.52, 103.21.244.253, 172.67.29.16, 103.21.244.103, 103.21.244.150, 173.245.49.21, 172.67.124.83, 172.67.48.240, 103.21.244.202, 103.21.244.38, 103.21.244.27, 173.245.49.60, 103.21.244.26, 172.67.113.34, 172.67.83.125, 173.245.49.39, 172.64.86.3, 103.21.244.243, 172.64.91.136, 103.21.244.137, 103.21.244.191, 172.67.34.251, 103.21.244.185, 172.67.145.44, 103.21.244.238, 103.21.244.79, 172.67.179.87, 172.67.43.245, 173.245.49.220, 172.67.121.247, 172.67.59.64, 173.245.49.145, 172.67.67.139, 103.21.244.250, 103.21.244.88, 103.21.244.92, 103.21.244.55, 103.21.244.160, 172.67.170.161, 172.67.114.137, 103.21.244.3, 103.21.244.62, 103.21.244.215, 173.245.49.127, 103.21.244.73, 172.67.182.145, 103.21.244.76, 172.67.3.75, 172.67.5.62, 103.21.244.129, 172.67.141.33, 172.67.104.170, 172.64.115.222, 173.245.49.100, 172.67.221.255, 103.21.244.19, 172.67.20.50, 103.21.244.63, 103.21.244.156, 173.245.49.32, 103.21.244.4, 103.21.244.10, 172.67.48.105, 103.21.244.201".split(
                    ", "
                )
            val hostGroup3: List<String> =
                "172.67.154.247, 103.21.244.71, 172.67.18.252, 172.67.191.106, 173.245.49.186, 103.21.244.124, 172.67.215.174, 172.67.166.124, 172.67.75.49, 103.21.244.214, 103.21.244.59, 103.21.244.75, 172.67.199.188, 103.21.244.84, 172.67.111.116, 103.21.244.194, 103.21.244.222, 103.21.244.211, 172.67.119.85, 172.67.170.146, 173.245.49.217, 103.21.244.167, 173.245.49.139, 173.245.49.165, 172.66.43.67, 103.21.244.113, 172.67.215.22, 172.67.113.239, 172.67.77.15, 103.21.244.114, 172.67.28.110, 103.21.244.135, 172.67.227.212, 172.67.53.70, 172.67.73.220, 103.21.244.107, 103.21.244.18, 172.67.41.10, 173.245.49.67, 172.64.146.232, 172.66.41.141, 173.245.49.103, 172.67.184.204, 172.67.82.110, 103.21.244.116, 173.245.49.236, 172.67.36.222, 103.21.244.246, 172.67.108.227, 172.67.24.70, 172.67.221.37, 172.67.168.186, 173.245.49.108, 173.245.49.154, 103.21.244.14, 103.21.244.177, 103.21.244.130, 103.21.244.34, 103.21.244.241, 103.21.244.95, 173.245.49.94, 172.67.24.90, 172.67.163.96, 173.245.49.46, 173.245.49.248, 103.21.244.147, 173.245.49.166, 172.67.182.177, 172.67.58.162, 172.67.95.66, 103.21.244.125, 103.21.244.94, 173.245.49.53, 172.67.190.52, 172.67.87.73, 172.67.88.63, 172.67.81.151, 172.67.12.82, 172.67.26.53, 172.67.181.13, 103.21.244.145, 103.21.244.240, 173.245.49.148, 103.21.244.2, 103.21.244.28, 173.245.49.18, 172.67.53.177, 172.67.92.125, 172.67.231.207, 172.67.63.24, 172.67.180.155, 172.67.126.151, 173.245.49.99, 103.21.244.144, 172.67.186.72, 103.21.244.104, 172.67.174.127, 103.21.244.199, 173.245.49.125, 173.245.49.2".split(
                    ", "
                )
            val hostGroup4: List<String> =
                "103.21.244.166, 103.21.244.252, 173.245.49.119, 173.245.49.160, 173.245.49.126, 172.67.46.129, 103.21.244.183, 103.21.244.48, 172.64.83.183, 103.21.244.181, 172.67.221.182, 173.245.49.176, 173.245.49.196, 172.67.231.211, 173.245.49.106, 173.245.49.133, 103.21.244.235, 172.67.58.34, 173.245.49.179, 173.245.49.101, 172.67.251.4, 172.67.231.85, 172.64.158.161, 172.67.40.232, 172.67.141.141, 173.245.49.52, 103.21.244.128, 172.67.101.24, 172.66.41.43, 103.21.244.80, 172.67.62.172, 172.67.254.87, 103.21.244.140, 103.21.244.96, 103.21.244.36, 103.21.244.200, 172.66.40.135, 172.67.237.49, 172.67.49.42, 103.21.244.21, 103.21.244.213, 103.21.244.234, 172.64.89.138, 172.67.22.254, 103.21.244.168, 172.67.195.236, 172.67.221.90, 172.67.194.67, 172.67.201.182, 173.245.49.72, 103.21.244.187, 103.21.244.30, 103.21.244.154, 172.67.59.136, 172.67.33.59, 103.21.244.193, 172.67.64.47, 172.67.213.44, 103.21.244.219, 173.245.49.163, 173.245.49.105, 172.67.169.40, 172.67.195.239, 172.67.146.232, 103.21.244.1, 103.21.244.173, 172.67.242.153, 173.245.49.6, 103.21.244.87, 103.21.244.69, 103.21.244.229, 172.67.237.159, 173.245.49.173, 103.21.244.102, 172.67.227.222, 172.67.74.180, 172.67.65.179, 172.67.51.152, 173.245.49.177, 173.245.49.198, 172.67.123.132, 173.245.49.61, 172.67.47.37, 172.67.233.32, 173.245.49.118, 172.67.187.152, 103.21.244.98, 172.67.202.97, 173.245.49.152, 173.245.49.157, 172.67.187.13, 172.67.12.114, 173.245.49.252, 172.67.221.228, 103.21.244.37, 172.64.114.150, 172.67.137.130, 172.67.129.10, 103.21.244.51, 172.67.139.251".split(
                    ", "
                )
            val hostGroup5: List<String> =
                "103.21.244.131, 172.67.104.159, 172.67.167.229, 103.21.244.141, 172.67.151.42, 173.245.49.227, 172.64.89.196, 103.21.244.45, 103.21.244.115, 173.245.49.58, 103.21.244.198, 172.67.93.244, 103.21.244.47, 103.21.244.70, 172.64.146.85, 172.67.123.151, 103.21.244.72, 172.67.85.20, 172.67.46.189, 173.245.49.5, 103.21.244.251, 103.21.244.35, 173.245.49.201, 172.67.134.147, 172.67.246.36, 173.245.49.218, 103.21.244.61, 172.67.127.211, 172.64.86.206, 173.245.49.22, 103.21.244.65, 103.21.244.232, 103.21.244.15, 173.245.49.50, 103.21.244.46, 172.67.112.206, 172.64.90.120, 173.245.49.70, 172.64.156.142, 172.67.137.26, 172.67.18.102, 173.245.49.30, 103.21.244.153, 172.64.147.111, 172.67.190.157, 103.21.244.155, 173.245.49.214, 173.245.49.180, 172.67.241.245, 103.21.244.123, 173.245.49.113, 173.245.49.44, 172.67.237.8, 172.67.241.152, 172.64.158.183, 172.67.100.202, 173.245.49.206, 172.67.32.202, 172.67.150.67, 173.245.49.85, 172.67.88.82, 172.64.145.50, 172.67.90.162, 172.67.226.182, 172.67.12.26, 103.21.244.81, 172.67.210.80, 172.67.237.162, 172.67.99.110, 172.67.72.154, 103.21.244.67, 103.21.244.132, 103.21.244.175, 172.67.118.65, 172.67.219.210, 172.67.123.232, 172.67.189.175, 172.67.11.171, 172.66.41.131, 172.67.125.186, 103.21.244.17, 173.245.49.230, 172.64.154.255, 172.67.241.123, 172.67.65.254, 172.67.94.33, 103.21.244.22, 103.21.244.122, 172.64.152.252, 172.67.251.220, 103.21.244.101, 173.245.49.27, 103.21.244.231, 172.67.162.189, 173.245.49.189, 103.21.244.186, 103.21.244.13, 172.67.194.157, 172.67.214.204, 173.245.49.110".split(
                    ", "
                )
            // The empty case takes every entry of all five pools, in their written order, with no
            // shuffling.
            if (defaultHostList.isEmpty()) {
                // The analytics event is logged only for an empty host list, not for a short one.
                FlurryAgent.logEvent("v2_available_list_empty")
                defaultHostList.addAll(hostGroup1)
                defaultHostList.addAll(hostGroup2)
                defaultHostList.addAll(hostGroup3)
                defaultHostList.addAll(hostGroup4)
                defaultHostList.addAll(hostGroup5)
            }
            // After the empty branch runs, the list already holds every pool entry, so this range
            // only matches a list that started with 1 to 19 hosts.
            if (defaultHostList.size in 1..<20) {
                // Shuffling a copy leaves hostGroup1 in its written order; subList(0, 20) then
                // takes 20 random entries, and each pool must hold at least 20 entries or this
                // throws IndexOutOfBoundsException.
                hostGroup1.toMutableList()
                    .apply {
                        shuffle()
                        // No duplicate check is made, so a pool entry that is already in the list
                        // can be added a second time.
                        defaultHostList.addAll(subList(0, 20))
                    }
                // Each later pool follows the same pattern, so the five blocks add 20 picks per
                // pool, drawn independently.
                hostGroup2.toMutableList()
                    .apply {
                        shuffle()
                        defaultHostList.addAll(subList(0, 20))
                    }

                hostGroup3.toMutableList()
                    .apply {
                        shuffle()
                        defaultHostList.addAll(subList(0, 20))
                    }

                hostGroup4.toMutableList()
                    .apply {
                        shuffle()
                        defaultHostList.addAll(subList(0, 20))
                    }

                hostGroup5.toMutableList()
                    .apply {
                        shuffle()
                        defaultHostList.addAll(subList(0, 20))
                    }
            }

        }

        // The list always holds at least 20 entries here: lists of 20 or more are kept as they
        // are, an empty one gets all five pools, and 1..19 entries get 100 more. So chunkSize is at
        // least 2, and chunked() always yields at least ten chunks. For example, 105 hosts give
        // chunkSize 10 and 11 chunks, and the 11th chunk (5 hosts) is never shown.
        val chunkSize = defaultHostList.size / 10
        val dateFormat: SimpleDateFormat = TimeUtil.dateFormat
        // chunked keeps order and makes every chunk chunkSize long except possibly the last; with
        // 25 hosts, chunkSize is 2 and there are 13 chunks, of which chunks 10 to 12 are never
        // shown.
        val hostChunks = defaultHostList.chunked(chunkSize)

        with(binding) {

            //拼装数据l
            val hostStringBuilder = StringBuilder()
            // The leading empty line puts a blank line above cf0.host in the text view.
            hostStringBuilder.appendLine()
            // This is a copy, so adding resolve entries leaves hostChunks[0] unchanged.
            val first = hostChunks[0].toMutableList()
            // Indexing chunks 0 through 9 relies on the at-least-ten-chunks guarantee described
            // above.
            val second = hostChunks[1]

            // Reads and parses the same key as at the top of onCreate, with the same blank guard,
            // so a blank value gives an empty list here too.
            val dnsResolveList =
                AdStorage.getString("key_dns_resolve_list", "")
                    .let {
                        return@let if (!it.isBlank()) {
                            it.split(",")
                        } else {
                            mutableListOf()
                        }
                    }

            val dnsListSize = dnsResolveList.size
            // With a non-empty resolve list, cf0 becomes chunk 0, then the resolve entries, then
            // chunk 1; chunk 1 is still printed on its own as cf1, so those hosts show on both
            // lines.
            if (dnsResolveList.isNotEmpty() && hostChunks.isNotEmpty()) {
                val dnsStr = dnsResolveList.toString()
                first.addAll(dnsResolveList)
                first.addAll(second)
            }
            val third = hostChunks[2]
            val four = hostChunks[3]
            val five = hostChunks[4]
            val six = hostChunks[5]
            val seven = hostChunks[6]
            val eight = hostChunks[7]
            val nine = hostChunks[8]
            val ten = hostChunks[9]

            // Each line reads "cfN.host = " followed by its chunk joined with ", ", with a blank
            // line between entries; cf0 through cf9 map to chunks 0 through 9 in order.
            hostStringBuilder.appendLine("cf0.host = ${first.joinToString()}")
                .appendLine()

                .appendLine("cf1.host = ${second.joinToString()}")
                .appendLine()

                .appendLine("cf2.host = ${third.joinToString()}")
                .appendLine()

                .appendLine("cf3.host = ${four.joinToString()}")
                .appendLine()

                .appendLine("cf4.host = ${five.joinToString()}")
                .appendLine()

                .appendLine("cf5.host = ${six.joinToString()}")
                .appendLine()

                .appendLine("cf6.host = ${seven.joinToString()}")
                .appendLine()

                .appendLine("cf7.host = ${eight.joinToString()}")
                .appendLine()

                .appendLine("cf8.host = ${nine.joinToString()}")
                .appendLine()

                .append("cf9.host = ${ten.joinToString()}")

            // The final cf9 line uses append instead of appendLine, so the text ends without a
            // trailing newline.
            tvCfHostList.text = hostStringBuilder.toString()
            // The watcher is attached after the setText above, so filling the field at startup
            // does not trigger it. Only later edits do.
            etTargetHost.addTextChangedListener(HostTextWatcher())
        }
    }
}
