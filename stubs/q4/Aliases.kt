// Stand-in for Android-PickerView's ArrayWheelAdapter under its renamed name (q4.a_2), written from the project's calls.
package q4

typealias a_2<T> = com.bigkoo.pickerview.adapter.ArrayWheelAdapter<T>
