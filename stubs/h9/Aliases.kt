// Stand-in for MPAndroidChart's Highlight under its renamed names (package h9), written from the project's calls.
package h9

typealias d_2 = com.github.mikephil.charting.highlight.Highlight
typealias Highlight = com.github.mikephil.charting.highlight.Highlight
