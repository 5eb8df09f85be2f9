/*
 * Lets Retrofit hand back a raw response body as a ByteArray. The factory returns its one shared
 * converter only for ByteArray-typed calls and returns null for any other type, so Retrofit goes
 * on to the next registered factory.
 */
package de.priraria.webservices.converters

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class ByteArrayConverter : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation?>?, retrofit: Retrofit?): Converter<ResponseBody, *>? {
        // The match is on the type itself: only a ByteArray body type is taken.
        return if (type == ByteArray::class.java) {
            ByteArrayResponseBodyConverter.INSTANCE
        } else {
            null
        }
    }

    class ByteArrayResponseBodyConverter : Converter<ResponseBody, ByteArray?> {
        override fun convert(value: ResponseBody): ByteArray? {
            // bytes() reads the whole body into memory in one step.
            return value.bytes()
        }

        companion object {
            val INSTANCE = ByteArrayResponseBodyConverter()
        }
    }
}
