/*
 * Shows the templates the user has marked as collected in a two-column staggered grid, or an
 * empty-state view when there are none. initRecycleView reads one stored boolean per entry of
 * Constants.TEMPLATE_INFOS through SharedPrefsUtil and passes the matches to TemplateAdapter. The
 * list is built once in onCreate.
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
import com.seldano.businesscard.data.TemplateInfo
import com.seldano.businesscard.databinding.ActivityCollectBinding
import com.seldano.businesscard.util.Constants
import com.seldano.businesscard.util.SharedPrefsUtil

class CollectActivity : AppCompatActivity() {
    private lateinit var binding: ActivityCollectBinding
    private lateinit var sharedPrefsUtil: SharedPrefsUtil
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        sharedPrefsUtil=SharedPrefsUtil.getInstance(this)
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
        val collectTemplate=ArrayList<TemplateInfo>()
        for(i in Constants.TEMPLATE_INFOS.indices){
            // The key is the template's index as a string, so entry 3 is collected when key "3"
            // holds true, and false is the default passed in. Because keys are positions,
            // reordering TEMPLATE_INFOS changes which templates appear here.
            if(sharedPrefsUtil.getBoolean(i.toString(),false)){
                collectTemplate.add(Constants.TEMPLATE_INFOS[i])
            }
        }

        // With an empty list the grid is hidden and the noContent view shown, and the adapter is
        // still attached with zero items.
        if(collectTemplate.isEmpty()){
            binding.noContent.visibility= View.VISIBLE
            binding.recyclerView.visibility= View.GONE
        }else{
            binding.noContent.visibility= View.GONE
            binding.recyclerView.visibility= View.VISIBLE
        }
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = TemplateAdapter(collectTemplate.toTypedArray(), this@CollectActivity)
            setHasFixedSize(true)
        }

    }

}
