/*
 * Adds an "Action-Token" header to outgoing OkHttp requests whose path matches a stored
 * ActionTokenSetting. intercept loads the settings from GlobalDatabase on first use. parseRequest
 * then strips the server address to get the path, picks the first matching setting, and collects
 * that setting's encryptedFields values from the JSON body and the query string, plus any
 * device_id or user_identity value. The values are joined in field order and hashed by
 * ActionTokenSigner with the salt, scope/path and device id; requests with no matching setting
 * proceed unchanged.
 */
package com.mingle.global.interceptor

import android.content.Context
import com.mingle.global.model.ActionTokenSetting
import com.mingle.global.room.GlobalDatabase
import com.mingle.global.token.ActionTokenSigner
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.URLDecoder
import java.util.Stack

class ActionTokenInterceptor(
    private val applicationContext: Context,
    private val serverAddress: String,
    private val salt: String) : Interceptor {
    /**
     * Cached settings; while the list stays empty, each request queries the database again, and a
     * null response keeps the empty list.
     */
    private var tokenSettings: List<ActionTokenSetting> = ArrayList()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (tokenSettings.isEmpty()) {
            tokenSettings = GlobalDatabase.getInstance(applicationContext)
                .actionTokenSettingDao.getSettingResponse()?.settings ?: tokenSettings
        }
        // When no setting matches, every field of the param is null, so the header is skipped.
        val param = parseRequest(serverAddress, request, tokenSettings)
        if (param.actionToken != null) {
            request = request.newBuilder().header(
                "Action-Token", ActionTokenSigner.Hasher.generate(
                    salt,
                    "${param.actionToken!!.scope}/${param.path}",
                    param.deviceId,
                    param.parsedData
                )
            )
                .build()
        }
        return chain.proceed(request)
    }

    private fun parseRequest(baseUrl: String, request: Request, settings: List<ActionTokenSetting>): ActionSettingParam {
        val url = request.url().toString()
        val idx = url.indexOf("?")
        var path = ""
        var queryString = ""

        if (idx >= 0) {
            path = url.substring(baseUrl.length + 1, idx)
            queryString = url.substring(idx + 1)
        } else {
            path = url.substring(baseUrl.length + 1)
        }

        val keys = mutableMapOf<String, String>()
        var deviceId: String? = null
        var actionSetting: ActionTokenSetting? = findSetting(settings, path)
        if (actionSetting == null) {
            return ActionSettingParam(null, null, null, null)
        }
        // The body is written into a buffer so its text can be read before the request is sent.
        if (request.body() != null) {
            val buffer = Buffer()
            request.body()!!.writeTo(buffer)
            val body = buffer.readUtf8()
            if (body != null) {
                val result = extractFromJson(body, actionSetting.encryptedFields)
                if (result.first != null) {
                    deviceId = result.first
                }
                keys.putAll(result.second)
            }
        }
        // A device id found in the query replaces one from the body, and query values overwrite
        // body values for the same field.
        val queryResult = extractFromQuery(queryString, actionSetting.encryptedFields)
        if (queryResult.first != null) {
            deviceId = queryResult.first!!
        }
        keys.putAll(queryResult.second)
        val param = mutableListOf<String>()
        // Each field in encryptedFields fills one slot, empty when the field is missing, so fields
        // ["a","b"] with only b="x" give "/x".
        for (key in actionSetting.encryptedFields) {
            val value = keys[key]?.toString() ?: ""
            param.add(value)
        }
        return ActionSettingParam(actionSetting, path, deviceId, param.joinToString("/"))
    }

    /**
     * Returns the first setting, in list order, whose matchesPath accepts the path.
     */
    private fun findSetting(settings: List<ActionTokenSetting>, path: String): ActionTokenSetting? {
        settings.forEach {
            if (it.matchesPath(path)) {
                return it
            }
        }
        return null
    }

    /**
     * Walks the JSON object depth-first with a stack, entering a nested object only when its key
     * is one of keys. The last device_id or user_identity value seen becomes the device id.
     */
    private fun extractFromJson(json: String, keys: List<String>): Pair<String?, Map<String, String>> {
        val result = mutableMapOf<String, String>()
        var deviceId: String? = null
        try {
            if (json.isNotEmpty()) {
                val jsonObj = JSONObject(json)
                var deque = Stack<JSONObject>()
                deque.add(jsonObj)
                while (!deque.isEmpty()) {
                    val object1 = deque.pop()
                    val keyIt = object1.keys()
                    while (keyIt.hasNext()) {
                        val k: String = keyIt.next()

                        if ("device_id" == k || "user_identity" == k) {
                            deviceId = object1.get(k).toString()
                        }
                        if (keys.contains(k)) {
                            // Array items are stringified and sorted, so [2,1] becomes "1,2"; an
                            // empty array adds no entry.
                            if (object1.get(k) is JSONArray) {
                                val valuesJson = object1.get(k) as JSONArray
                                if (valuesJson.length() > 0) {
                                    val values = mutableListOf<String>()
                                    for (i in 0 until valuesJson.length()) {
                                        values.add(valuesJson.get(i).toString())
                                    }
                                    values.sort()
                                    result[k] = values.joinToString(",")
                                }
                            } else if (object1.get(k) is JSONObject) {
                                deque.push(object1.get(k) as JSONObject)
                            } else {
                                result[k] = object1.get(k).toString()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // For a malformed body, the error is printed and whatever was collected before it is
            // still returned.
            e.printStackTrace()
        }

        return Pair(deviceId, result)
    }

    /**
     * URL-decodes both sides of each "k=v" pair and drops "[]" from keys, so "ids[]=2&ids[]=1"
     * gives ids → "1,2". Pairs without "=" are ignored, and the last device_id or user_identity
     * wins.
     */
    private fun extractFromQuery(query: String, keys: List<String>): Pair<String?, Map<String, String>> {
        val result = mutableMapOf<String, String>()
        val paramMap = mutableMapOf<String, MutableList<String>>()
        var deviceId: String? = null
        query.split('&').forEach { pair ->
            val idx = pair.indexOf("=")
            if (idx >= 0) {
                val key = URLDecoder.decode(pair.subSequence(0, idx).toString(), "UTF-8").replace("[]", "")
                if ("device_id" == key || "user_identity" == key) {
                    deviceId = URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
                }
                if (keys.contains(key)) {
                    if (!paramMap.containsKey(key)) {
                        paramMap[key] = mutableListOf()
                    }
                    paramMap[key]?.add(URLDecoder.decode(pair.substring(idx + 1), "UTF-8"))
                }
            }
        }
        paramMap.forEach { (k, v) ->
            if (v.isNotEmpty()) {
                val values = mutableListOf<String>()
                v.forEach { value ->
                    values.add(value.toString())
                }
                values.sort()
                result[k] = values.joinToString(",")
            }
        }
        return Pair(deviceId, result)
    }

    /**
     * Result of parseRequest; actionToken is null when no setting matched.
     */
    data class ActionSettingParam(
        val actionToken: ActionTokenSetting?,
        val path: String?,
        val deviceId: String?,
        val parsedData: String?)
}
