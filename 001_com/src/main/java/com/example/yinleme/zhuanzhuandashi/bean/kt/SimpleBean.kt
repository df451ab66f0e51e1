package com.example.yinleme.zhuanzhuandashi.bean.kt

/** Simple list items. */
class SimpleBean {

    /** A picture (a drawable id) and whether it is shown. */
    data class ImageItem(val show: Boolean, val img: Int)
}
