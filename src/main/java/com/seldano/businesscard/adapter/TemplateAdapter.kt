/*
 * Shows a fixed array of templates in a RecyclerView. onCreateViewHolder inflates item_template
 * and keeps its name TextView in a holder, and onBindViewHolder writes the template at each
 * position into that holder.
 */
package com.seldano.businesscard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldano.businesscard.R
import com.seldano.businesscard.data.TemplateInfo

/**
 * Grid of templates: one cell per template, showing its name.
 */
class TemplateAdapter(private val templates: Array<TemplateInfo>, private val context: Context) :
    RecyclerView.Adapter<TemplateAdapter.TemplateHolder>() {

    class TemplateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tv_template_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateHolder {
        // attachToRoot is false because RecyclerView adds the cell itself. Passing parent still
        // lets the layout's own size attributes apply.
        val view = LayoutInflater.from(context).inflate(R.layout.item_template, parent, false)
        return TemplateHolder(view)
    }

    override fun onBindViewHolder(holder: TemplateHolder, position: Int) {
        holder.name.text = templates[position].name
    }

    override fun getItemCount(): Int = templates.size
}
