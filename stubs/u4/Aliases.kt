// Stand-in for Android-PickerView's TimePickerView under its renamed name (u4.a_2), written from the project's calls.
package u4

typealias a_2 = com.bigkoo.pickerview.view.TimePickerView
