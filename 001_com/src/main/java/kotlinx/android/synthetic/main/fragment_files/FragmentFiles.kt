/*
 * The view properties of layout fragment_files for a fragment that shows it, looked up by id in its view
 * tree (these stand where the Kotlin Android Extensions plug-in would generate them).
 */
package kotlinx.android.synthetic.main.fragment_files

import com.example.yinleme.qntpzh.R

/**
 * Each property runs findViewById on the fragment's root view at every read and keeps nothing, so
 * each read searches the view tree. view!! throws NullPointerException when the fragment has no
 * view, before onCreateView returns one or after onDestroyView.
 */
val androidx.fragment.app.Fragment.fragment_files_ad: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.fragment_files_ad)

val androidx.fragment.app.Fragment.fragment_files_caozuo: android.widget.ImageView
    get() = view!!.findViewById(R.id.fragment_files_caozuo)

val androidx.fragment.app.Fragment.fragment_files_caozuo_layout: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.fragment_files_caozuo_layout)

/**
 * Each read returns the widget from the current view tree, so after the view is rebuilt a read
 * finds the new widget.
 */
val androidx.fragment.app.Fragment.fragment_files_edit: android.widget.EditText
    get() = view!!.findViewById(R.id.fragment_files_edit)

val androidx.fragment.app.Fragment.fragment_files_hint_text: android.widget.TextView
    get() = view!!.findViewById(R.id.fragment_files_hint_text)

val androidx.fragment.app.Fragment.fragment_files_list_caozuo_layout: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.fragment_files_list_caozuo_layout)

val androidx.fragment.app.Fragment.fragment_files_list_hint: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.fragment_files_list_hint)

val androidx.fragment.app.Fragment.fragment_files_list_layout: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.fragment_files_list_layout)

val androidx.fragment.app.Fragment.fragment_files_list_path_hint: android.widget.TextView
    get() = view!!.findViewById(R.id.fragment_files_list_path_hint)

val androidx.fragment.app.Fragment.fragment_files_login: android.widget.TextView
    get() = view!!.findViewById(R.id.fragment_files_login)

val androidx.fragment.app.Fragment.fragment_files_moshi: android.widget.ImageView
    get() = view!!.findViewById(R.id.fragment_files_moshi)

val androidx.fragment.app.Fragment.fragment_files_moshi_layout: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.fragment_files_moshi_layout)

val androidx.fragment.app.Fragment.fragment_files_nofile: android.widget.ImageView
    get() = view!!.findViewById(R.id.fragment_files_nofile)

val androidx.fragment.app.Fragment.fragment_files_nofile_layout: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.fragment_files_nofile_layout)

/**
 * If the layout holds a view of a class other than CheckBox under this id, the read throws
 * ClassCastException; inflating the layout does not.
 */
val androidx.fragment.app.Fragment.fragment_files_paixu: android.widget.CheckBox
    get() = view!!.findViewById(R.id.fragment_files_paixu)

/**
 * The refresh container's class comes from the SmartRefreshLayout library, which must be present
 * for this property to compile and load.
 */
val androidx.fragment.app.Fragment.fragment_files_refreshLayout: com.scwang.smartrefresh.layout.SmartRefreshLayout
    get() = view!!.findViewById(R.id.fragment_files_refreshLayout)

/**
 * The list is looked up afresh at each read, so its adapter and layout manager live on the widget
 * and not in this property.
 */
val androidx.fragment.app.Fragment.fragment_files_rv1: androidx.recyclerview.widget.RecyclerView
    get() = view!!.findViewById(R.id.fragment_files_rv1)

val androidx.fragment.app.Fragment.fragment_files_search_layout: android.widget.LinearLayout
    get() = view!!.findViewById(R.id.fragment_files_search_layout)

val androidx.fragment.app.Fragment.fragment_files_seek: android.widget.ImageView
    get() = view!!.findViewById(R.id.fragment_files_seek)

val androidx.fragment.app.Fragment.fragment_files_status: android.widget.CheckBox
    get() = view!!.findViewById(R.id.fragment_files_status)

val androidx.fragment.app.Fragment.fragment_files_type: android.widget.TextView
    get() = view!!.findViewById(R.id.fragment_files_type)

/**
 * Activity properties elsewhere use the same name, but this one has a Fragment receiver. It
 * searches only this fragment's view, not the activity's window.
 */
val androidx.fragment.app.Fragment.layout_status_height: android.view.View
    get() = view!!.findViewById(R.id.layout_status_height)
