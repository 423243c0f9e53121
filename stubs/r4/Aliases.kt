// Stand-in for Android-PickerView's TimePickerBuilder under its renamed name (r4.a_2), written from the project's calls.
package r4

typealias a_2 = com.bigkoo.pickerview.builder.TimePickerBuilder
