/*
 * Holds a reassignable top-level error handler that ignores the throwable passed in.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.fragment.kt

var onError = { error: Throwable?->

}
