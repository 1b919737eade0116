/*
 * Holds the intent extra key and the category values sent under it, and five fixed three-entry
 * TemplateInfo arrays whose names pair with those values. The arrays are also joined, in
 * declaration order, into one fifteen-entry array.
 */
package com.seldano.businesscard.util

import com.seldano.businesscard.data.TemplateInfo

object Constants {
    // intent extra naming the category that CategoryActivity lists
    const val FROM = "from"

    /**
     * Values sent under FROM; each matches one TEMPLATE_INFOS_ array below by its suffix.
     */
    const val FROM_SHANGWU = "shangwu"
    const val FROM_YISHU = "yishu"
    const val FROM_JIAOYU = "jiaoyu"
    const val FROM_CANYING = "canying"
    const val FROM_YILIAO = "yiliao"

    @JvmField
    val TEMPLATE_INFOS_SHANGWU = arrayOf(
        TemplateInfo("商务 1"),
        TemplateInfo("商务 2"),
        TemplateInfo("商务 3")
    )

    @JvmField
    val TEMPLATE_INFOS_YISHU = arrayOf(
        TemplateInfo("艺术 1"),
        TemplateInfo("艺术 2"),
        TemplateInfo("艺术 3")
    )

    @JvmField
    val TEMPLATE_INFOS_JIAOYU = arrayOf(
        TemplateInfo("教育 1"),
        TemplateInfo("教育 2"),
        TemplateInfo("教育 3")
    )

    @JvmField
    val TEMPLATE_INFOS_CANYING = arrayOf(
        TemplateInfo("餐饮 1"),
        TemplateInfo("餐饮 2"),
        TemplateInfo("餐饮 3")
    )

    /**
     * The combined array copies these in declaration order, three each, so they occupy indexes
     * 0–2, 3–5, 6–8, 9–11 and 12–14. For example, the second entry of TEMPLATE_INFOS_JIAOYU is
     * index 7, so reordering or resizing any array shifts every stored index after it.
     */
    @JvmField
    val TEMPLATE_INFOS_YILIAO = arrayOf(
        TemplateInfo("医疗 1"),
        TemplateInfo("医疗 2"),
        TemplateInfo("医疗 3")
    )

    // every template, in this fixed order; the collection stores an index into it
    @JvmField
    val TEMPLATE_INFOS = arrayOf(
        *TEMPLATE_INFOS_SHANGWU,
        *TEMPLATE_INFOS_YISHU,
        *TEMPLATE_INFOS_JIAOYU,
        *TEMPLATE_INFOS_CANYING,
        *TEMPLATE_INFOS_YILIAO
    )
}
