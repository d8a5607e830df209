// Stand-in for AndroidAutoSize (not served on Maven Central): which units the density adaptation
// changes. Only the chained setters BaseActivity calls, and the getters AutoSizeCompat reads.
package me.jessyan.autosize.unit

class UnitsManager {

    @Volatile
    private var supportDP = true

    @Volatile
    private var supportSP = true

    @Volatile
    private var subunits = Subunits.NONE

    fun isSupportDP(): Boolean = supportDP

    fun isSupportSP(): Boolean = supportSP

    fun getSupportSubunits(): Subunits = subunits

    fun setSupportDP(supportDP: Boolean): UnitsManager {
        this.supportDP = supportDP
        return this
    }

    fun setSupportSP(supportSP: Boolean): UnitsManager {
        this.supportSP = supportSP
        return this
    }

    fun setSupportSubunits(subunits: Subunits): UnitsManager {
        this.subunits = subunits
        return this
    }
}
