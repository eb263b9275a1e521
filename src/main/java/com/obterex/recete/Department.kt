/*
 * Holds a name and a mutable list of diseases; it is not Serializable.
 */
package com.obterex.recete

class Department(
    var name: String = "",
    var diseases: ArrayList<Disease> = arrayListOf()
)
