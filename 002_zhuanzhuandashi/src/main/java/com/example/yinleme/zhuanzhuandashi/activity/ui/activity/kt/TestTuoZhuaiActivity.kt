/*
 * Shows a four-column grid of image items, and lets the user delete one by long-pressing it and
 * dropping it on the delete view. onCreate sets up the grid and adapter, then gives the delete
 * view a drag listener. That listener updates the view's text and colour as a drag starts and
 * enters, and on drop reads the dragged row's tag to remove that index. The item list lives in the
 * adapter's companion object, so every adapter instance shares the same list and the same
 * removals.
 */
package com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt

import android.content.ClipData
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.yinleme.imgzh.R
import com.example.yinleme.zhuanzhuandashi.bean.kt.SimpleBean
import com.example.yinleme.zhuanzhuandashi.databinding.ActivityTestTuoZhuaiBinding
import com.example.yinleme.zhuanzhuandashi.databinding.ItemImageToPdfBinding
import com.example.yinleme.zhuanzhuandashi.widget.RecycleGridDivider
import unnamed.DensityUtil

class TestTuoZhuaiActivity : AppCompatActivity() {

    lateinit var binding: ActivityTestTuoZhuaiBinding
    private val recyclerView: RecyclerView get() = binding.recyclerView
    private var adapter: SimpleAdapter? = null
    private val deleteView: TextView get() = binding.delete

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestTuoZhuaiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val manager = GridLayoutManager(this, 4)
        recyclerView.layoutManager = manager
        recyclerView.addItemDecoration(RecycleGridDivider(DensityUtil.dp2px(10f)))
        adapter = SimpleAdapter()
        recyclerView.adapter = adapter

        // Dropping a dragged item onto the delete view removes it from the list
        val defaultBackground = deleteView.background
        deleteView.setOnDragListener { v, event ->
            println("v = [" + v + "], event = [" + event + "]")
            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> {
                    deleteView.visibility = View.VISIBLE
                    deleteView.text = "拖动到此处删除"
                }
                DragEvent.ACTION_DRAG_ENTERED -> {
                    deleteView.text = "松手即可删除"
                    deleteView.setBackgroundColor(Color.parseColor("#D3504D"))
                }
                DragEvent.ACTION_DRAG_EXITED -> {
                    deleteView.text = "拖动到此处删除"
                    deleteView.background = defaultBackground
                }
                DragEvent.ACTION_DRAG_ENDED -> {
                    deleteView.text = "拖动到此处删除"
                    deleteView.background = defaultBackground
                }
                DragEvent.ACTION_DROP -> {
                    Toast.makeText(this, "删除咯。。。", Toast.LENGTH_SHORT).show()
                    // The local state is the item root view passed to startDragAndDrop or
                    // startDrag in onBindViewHolder, and its tag holds the adapter position, so
                    // tag 1 removes the second item.
                    val vi = event.localState as LinearLayout
                    adapter?.removeItem(vi.tag.toString().toInt())
                }
            }
            // Returning true for every event, including ACTION_DRAG_STARTED, keeps the delete view
            // receiving the later ENTERED, EXITED and DROP events of the same drag.
            true
        }
    }

    class SimpleAdapter : RecyclerView.Adapter<SimpleAdapter.VH>() {

        companion object {
            /**
             * Kept in the companion object, so the list outlives any one adapter and removals last
             * as long as the process.
             */
            private var items = arrayListOf<SimpleBean.ImageItem>(
                SimpleBean.ImageItem(true, R.drawable.pdf),
                SimpleBean.ImageItem(true, R.drawable.word),
            )
        }

        var enabled = true

        class VH(val binding: ItemImageToPdfBinding) : RecyclerView.ViewHolder(binding.root)

        fun removeItem(position: Int) {
            items.removeAt(position)
            /**
             * A full refresh rebinds every visible row, so each root tag is rewritten to its new
             * index: with two items, removing index 0 gives the former item 1 the tag 0.
             */
            this.notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(ItemImageToPdfBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.binding.image.setImageResource(items[position].img)
            holder.binding.root.tag = position
            val data: ClipData = ClipData.newPlainText("", "")
            holder.binding.root.setOnLongClickListener {
                // startDragAndDrop exists from API 24, and older versions call startDrag with the
                // same arguments.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    it.startDragAndDrop(data, View.DragShadowBuilder(holder.binding.image), it, View.DRAG_FLAG_OPAQUE)
                } else {
                    it.startDrag(data, View.DragShadowBuilder(holder.binding.image), it, View.DRAG_FLAG_OPAQUE)
                }
            }

            // INVISIBLE rather than GONE keeps the cell's space in the grid when an item is
            // hidden.
            if (items[position].show) {
                holder.binding.image.visibility = View.VISIBLE
            } else {
                holder.binding.image.visibility = View.INVISIBLE
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

    }
}
