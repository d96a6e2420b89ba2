package com.ixvaza.xagent.kernel.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.ixvaza.xagent.component.common.NetConfig
import com.ixvaza.xagent.kernel.data.romte.BaseResult

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import java.io.File
import java.io.IOException

/**
 * Posts to NetConfig.BASE_URL + path and parses the reply with Gson into cls. The reply carries
 * "code" (200 = success) and "msg" next to the bean's own fields; any other code is delivered as
 * ResponseException. The request runs on the io scheduler and the result arrives on the main thread.
 * Bodies are sent as JSON; with files, as multipart: the body's fields as form parts, every file
 * as a part named "file".
 */
object RepositoryUtils {

    private const val SUCCESS = 200
    private val JSON = MediaType.parse("application/json; charset=utf-8")
    private val FILE = MediaType.parse("application/octet-stream")
    private val gson = Gson()
    private val client = OkHttpClient()

    @JvmStatic
    fun <T : Any> post(path: String, cls: Class<T>): Observable<T> =
            execute(path, RequestBody.create(JSON, "{}"), cls)

    @JvmStatic
    fun <T : Any> post(path: String, body: Any, cls: Class<T>): Observable<T> =
            execute(path, RequestBody.create(JSON, gson.toJson(body)), cls)

    @JvmStatic
    fun <T : Any> post(path: String, body: Any, files: List<File>, cls: Class<T>): Observable<T> {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        for ((name, value) in gson.toJsonTree(body).asJsonObject.entrySet()) {
            if (!value.isJsonNull) builder.addFormDataPart(name, text(value))
        }
        files.forEach { builder.addFormDataPart("file", it.name, RequestBody.create(FILE, it)) }
        return execute(path, builder.build(), cls)
    }

    @JvmStatic
    fun <T : Any> post(path: String, file: File, cls: Class<T>): Observable<T> = post(path, emptyMap<String, Any>(), listOf(file), cls)

    private fun text(value: JsonElement): String = if (value.isJsonPrimitive) value.asString else value.toString()

    private fun <T : Any> execute(path: String, body: RequestBody, cls: Class<T>): Observable<T> =
            Observable.fromCallable {
                val request = Request.Builder().url(NetConfig.BASE_URL + path).post(body).build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) throw IOException("HTTP " + response.code())
                    val json = response.body()?.string() ?: throw IOException("empty reply")
                    val result = gson.fromJson(json, BaseResult::class.java) ?: throw IOException("empty reply")
                    if (result.code != SUCCESS) throw ResponseException(result)
                    gson.fromJson(json, cls)
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
