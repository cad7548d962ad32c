package app.ads.load

import ads.AdBase

/**
 * 广告协程的结果
 * @param success 是否加载成功，默认false
 * @param adObject 广告对象，默认null
 */
data class LoadResult(val success : Boolean = false, val adObject : AdBase? = null)
