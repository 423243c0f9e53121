// Stand-in for MPAndroidChart's data classes under their renamed names (package f9), written from the project's calls.
package f9

typealias o = com.github.mikephil.charting.data.Entry
typealias Entry = com.github.mikephil.charting.data.Entry
typealias c_2 = com.github.mikephil.charting.data.BarEntry
typealias t_2 = com.github.mikephil.charting.data.PieEntry
typealias p_2 = com.github.mikephil.charting.data.LineData
typealias a_2 = com.github.mikephil.charting.data.BarData
typealias b_2 = com.github.mikephil.charting.data.BarDataSet
typealias s_2 = com.github.mikephil.charting.data.PieData
typealias w_2 = com.github.mikephil.charting.data.ScatterData
typealias x_2 = com.github.mikephil.charting.data.ScatterDataSet
typealias n_2 = com.github.mikephil.charting.data.CombinedData
typealias j = com.github.mikephil.charting.data.CandleData
typealias k_2 = com.github.mikephil.charting.data.CandleDataSet
typealias l_2 = com.github.mikephil.charting.data.CandleEntry
