package com.velbelix.persistence.converters

import androidx.room.TypeConverter

class IntListConverter {
    companion object{
        const val TOKEN = ","
    }

    /**
     * Each token must parse as an Int, or NumberFormatException is thrown. For example, [1, 2, 3]
     * is stored as "1,2,3" and read back the same, and an empty list as "". A null on either side
     * maps to null.
     */
    @TypeConverter
    fun stringToIntList(tokenString:String?): List<Int>? = tokenString?.split(TOKEN)?.filter{it.isNotEmpty()}?.map{it.toInt()}


    @TypeConverter
    fun intListToString(list: List<Int>?): String?  = list?.joinToString(TOKEN)

}
