/*
 * Describes one keyboard key style as a Parcelable data class. The secondary constructor rebuilds
 * an instance from a Parcel, and writeToParcel flattens one, both using the same field order. The
 * CREATOR companion lets Android recreate instances and arrays from parcels.
 */
package com.common.keypro.ui.main.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class KeyDataBean (
    var isHasUpperCase:Boolean = false,   //是否有双按键功能
    var baseKeyName:String = "1-0-0-0",
    var isArray:Boolean = false,
    var keyName:String = "",
    var isText:Boolean = true,
    var textColor:Int = 0, //0黑色，1白色
    var text:String = "" //按键文字

): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, and any nonzero byte becomes
     * true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString().toString(),
        parcel.readByte() != 0.toByte(),
        parcel.readString().toString(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readString().toString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each Boolean travels as a single byte, 1 or 0, which the != 0 checks above turn back
        // into a Boolean.
        parcel.writeByte(if (isHasUpperCase) 1 else 0)
        parcel.writeString(baseKeyName)
        parcel.writeByte(if (isArray) 1 else 0)
        parcel.writeString(keyName)
        parcel.writeByte(if (isText) 1 else 0)
        parcel.writeInt(textColor)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KeyDataBean> {
        override fun createFromParcel(parcel: Parcel): KeyDataBean {
            return KeyDataBean(parcel)
        }

        override fun newArray(size: Int): Array<KeyDataBean?> {
            return arrayOfNulls(size)
        }
    }
}
