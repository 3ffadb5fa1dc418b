/*
 * Mutable battery snapshot holding a level, a scale and several charging flags, all defaulting to
 * zero or false.
 */
package com.pelnotia.master.model

data class BatteryModel(
    var initLevel: Int = 0,
    var intScale: Int = 0,
    var isCharging: Boolean = false,
    var usbCharge: Boolean = false,
    var acCharge: Boolean = false,
    var wirelessCharge: Boolean = false
)
