package app.vpn.model

import com.mirarex.vpn.allconnect.bean.NodeBean

/**
 * One connect attempt: a node, the protocol to use on it and, for the uproxy protocols, its port.
 */
data class ConnectTarget(val node: NodeBean, val protocol: String, val port: Int)
