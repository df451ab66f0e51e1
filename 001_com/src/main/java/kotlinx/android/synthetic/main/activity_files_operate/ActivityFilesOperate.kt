/*
 * The view properties of layout activity_files_operate for a activity that shows it, looked up by id in its view
 * tree (these stand where the Kotlin Android Extensions plug-in would generate them).
 */
package kotlinx.android.synthetic.main.activity_files_operate

import com.example.yinleme.qntpzh.R

val android.app.Activity.activity_files_operate_back: android.widget.TextView
    get() = findViewById(R.id.activity_files_operate_back)

val android.app.Activity.activity_files_operate_check: android.widget.TextView
    get() = findViewById(R.id.activity_files_operate_check)

val android.app.Activity.activity_files_operate_delete: android.widget.TextView
    get() = findViewById(R.id.activity_files_operate_delete)

val android.app.Activity.activity_files_operate_fenxiang: android.widget.TextView
    get() = findViewById(R.id.activity_files_operate_fenxiang)

val android.app.Activity.activity_files_operate_rv: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.activity_files_operate_rv)

val android.app.Activity.layout_status_height: android.view.View
    get() = findViewById(R.id.layout_status_height)
