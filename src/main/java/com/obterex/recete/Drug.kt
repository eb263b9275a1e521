/*
 * Serializable because each Disease carries its drugs inside an intent extra.
 */
package com.obterex.recete

import java.io.Serializable

data class Drug (
    var name:String = "",
    var etkin:String = "",
    var dose:String = "",
    var desc:String = ""
):Serializable
