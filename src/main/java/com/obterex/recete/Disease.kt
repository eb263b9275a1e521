/*
 * Serializable so a disease and its drugs can travel in an intent extra.
 */
package com.obterex.recete

import java.io.Serializable

class Disease (
    var name:String = "",
    var desc:String = "",
    var drugs:ArrayList<Drug> = arrayListOf()
):Serializable
