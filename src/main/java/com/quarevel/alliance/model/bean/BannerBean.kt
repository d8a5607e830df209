/*
 * Describes one banner image with optional link and title, and lets banners be sorted by their
 * sort field.
 */
package com.quarevel.alliance.model.bean

data class BannerBean(val link:String?,
                      val title:String?,
                      val imgPath:String,
                      val location:String,
                      val sort:String) : Comparable<BannerBean> {
    override fun compareTo(other: BannerBean): Int {
        // Comparison is by text, not by number: "10" against "9" gives -1, so sort "10" comes
        // first.
        return if (this.sort.compareTo(other.sort) < 0 ) {
            -1
        }else if (this.sort == other.sort ) {
            0
        }else {
            1
        }
    }
}
