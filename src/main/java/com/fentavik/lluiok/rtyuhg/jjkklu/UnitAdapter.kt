package com.fentavik.lluiok.rtyuhg.jjkklu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dh.weather.mixed.R
import com.fentavik.lluiok.rtyuhg.vbghty.UnitItem

class UnitAdapter(private val context: Context) : RecyclerView.Adapter<UnitAdapter.Holder>() {
    private val items = mutableListOf<UnitItem>()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun submitList(list: MutableList<UnitItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_cool_unit, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(items[position].iconRes)
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = items[position].name
    }
}
