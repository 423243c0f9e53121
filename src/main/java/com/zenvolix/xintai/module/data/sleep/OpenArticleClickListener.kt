/*
 * Opens a fixed web article in ShowWebActivity whenever the attached view is clicked, using the
 * sleep hypoxia screen as the launching context.
 */
package com.zenvolix.xintai.module.data.sleep

import android.view.View
import com.zenvolix.xintai.module.h5.ShowWebActivity

class OpenArticleClickListener(private val activity: SleepHypoxiaDataActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        ShowWebActivity.open(
            activity,
            "https://news.example/news/detail.html?articleDuid=0e030ba3cfde4bfc9c618142cc685662"
        )
    }
}
