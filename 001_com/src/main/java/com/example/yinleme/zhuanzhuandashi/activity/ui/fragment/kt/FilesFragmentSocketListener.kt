/*
 * Holds a reassignable top-level socket message handler that currently does nothing.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

import com.example.yinleme.zhuanzhuandashi.bean.BaseSocketBean

var onMessage = { message: BaseSocketBean ->
}
