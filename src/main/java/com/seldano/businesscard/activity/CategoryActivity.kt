/*
 * Lists the card templates of one category in a two-column staggered grid, chosen by a string
 * extra in the launching intent. initRecycleView maps the Constants.FROM extra to one of the
 * category arrays in Constants and hands it to TemplateAdapter. It reuses the collect screen's
 * layout and binding, sets the title to the card string and always shows the list.
 */
package com.seldano.businesscard.activity

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.seldano.businesscard.R
import com.seldano.businesscard.adapter.TemplateAdapter
import com.seldano.businesscard.databinding.ActivityCollectBinding
import com.seldano.businesscard.util.Constants
import com.seldano.businesscard.util.SharedPrefsUtil

class CategoryActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCollectBinding
    private lateinit var sharedPrefsUtil: SharedPrefsUtil
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        sharedPrefsUtil = SharedPrefsUtil.getInstance(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_collect)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        initRecycleView()
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun initRecycleView() {

        // This is null when the extra is absent, and the else branch then treats it like
        // FROM_SHANGWU, as it does any unknown value.
        val from = intent.getStringExtra(Constants.FROM)

        val templateInfo = when (from) {
            Constants.FROM_SHANGWU -> {
                Constants.TEMPLATE_INFOS_SHANGWU
            }

            Constants.FROM_YISHU -> {
                Constants.TEMPLATE_INFOS_YISHU
            }

            Constants.FROM_JIAOYU -> {
                Constants.TEMPLATE_INFOS_JIAOYU
            }

            Constants.FROM_CANYING -> {
                Constants.TEMPLATE_INFOS_CANYING
            }

            Constants.FROM_YILIAO -> {
                Constants.TEMPLATE_INFOS_YILIAO
            }

            else -> {
                Constants.TEMPLATE_INFOS_SHANGWU
            }
        }

        binding.logo.text = getString(R.string.card)

        // Both visibilities are set because the shared layout also holds the empty-state view,
        // which is hidden here even if the chosen array is empty.
        binding.noContent.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE

        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // GAP_HANDLING_NONE stops the manager from re-laying out items to close gaps left by items
        // of different heights.
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE

        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = TemplateAdapter(templateInfo, this@CategoryActivity)
            // This tells RecyclerView that the grid's own size does not depend on the adapter
            // contents, so item changes need not resize the view.
            setHasFixedSize(true)
        }

    }

}
