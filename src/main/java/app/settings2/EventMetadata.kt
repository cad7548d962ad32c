package app.settings2

/**
 * 事件元数据
 *
 * @param sessionId 事件所属会话 ID
 * @param timestamp 事件发生时间戳
 * @param additionalCustomKeys 已经跟随当前事件添加的自定义键值对
 */
data class EventMetadata(
    val sessionId: String, // 会话 ID
    val timestamp: Long,
    val additionalCustomKeys: Map<*, *>,
)
