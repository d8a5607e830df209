// Stand-in for AndroidAutoSize (not served on Maven Central): the print units the adaptation can
// take over besides dp and sp. Only those BaseActivity uses.
package me.jessyan.autosize.unit

enum class Subunits {
    NONE,
    MM
}
