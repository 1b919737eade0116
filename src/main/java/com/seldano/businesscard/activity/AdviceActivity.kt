/*
 * Shows a feedback form with a back button, a text box, a rating bar and a submit button.
 * Submitting with any text shows a success toast and closes the screen, while empty text shows a
 * prompt and keeps it open.
 */
package com.seldano.businesscard.activity

import android.os.Bundle
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import com.seldano.businesscard.R
import com.seldano.businesscard.databinding.ActivityAdviceBinding

class AdviceActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAdviceBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // DataBindingUtil inflates the layout and sets it as content, giving typed access to
        // ivBack, etContent, btnSubmit and ratingBar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_advice)
        // Pads the root by the system bar insets so edge-to-edge content is not drawn under the
        // bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        initClickListener()
    }


    private fun initClickListener() {
        // 返回
        binding.ivBack.setOnClickListener {
            finish()
        }
        // 提交
        binding.btnSubmit.setOnClickListener {
            val content = binding.etContent.text
            // isNotEmpty checks the raw length, so input made only of spaces counts as content and
            // passes.
            if (content.isNotEmpty()) {
                Toast.makeText(this, getString(R.string.advice_submit_success), Toast.LENGTH_SHORT).show()
                finish()
            } else {
                Toast.makeText(this, getString(R.string.please_input_advice), Toast.LENGTH_SHORT).show()
            }
        }

        // 添加评分变化监听器
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                // 用户通过交互修改了评分
                Toast.makeText(this, "评分为: $rating", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
