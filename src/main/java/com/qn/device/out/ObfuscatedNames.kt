@file:JvmName("ObfuscatedNames")

package com.qn.device.out

// The QN SDK's public classes under the short names the app's screens use.

/** QNBleDevice. */
typealias d_2 = BleDevice

/** QNBleBroadcastDevice. */
typealias c_2 = BroadcastDevice

/** QNBleKitchenDevice. */
typealias e_2 = KitchenDevice

/** QNScaleData. */
typealias l_2 = ScaleData

/** QNScaleItemData. */
typealias m = ScaleItemData

/** QNScaleStoreData. */
typealias n_2 = StoredScaleData

/** QNUser. */
typealias q_2 = ScaleUser
