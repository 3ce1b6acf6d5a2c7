/*
 * Turns a photo into text and translates text, handing results to the view layer through LiveData.
 * getAuth and accurateBasic each run one blocking HTTP call on a new raw thread. Each returns a
 * fresh LiveData that gets one posted value on success and none on failure. A caller observes the
 * token from getAuth and then passes it into accurateBasic. trans goes through an RxJava call on
 * the io scheduler and writes into the shared transResult field on the main thread.
 */
package com.selsaria.tici.photo_to_word

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import cn.hutool.crypto.SecureUtil
import cn.yanjingtp.utils.utils.logE
import cn.yanjingtp.utils.utils.ToastUtil
import com.google.gson.Gson
import com.selsaria.tici.widget.LoadingDialog
import com.zenrolin.jianying.base.BaseVM
import com.zenrolin.jianying.base.Cons
import com.zenrolin.jianying.base.NetWorkApi
import com.zenrolin.jianying.bean.OcrResultBean
import com.zenrolin.jianying.utils.baidu_ocr.Base64Util
import com.zenrolin.jianying.utils.baidu_ocr.FileUtil
import com.zenrolin.jianying.utils.baidu_ocr.HttpUtil
import com.zenrolin.mycommon.net.HostSetting
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

class PhotoToWordVM(app: Application) : BaseVM(app) {

    var msg: MutableLiveData<String> = MutableLiveData()

    var transResult: MutableLiveData<String> = MutableLiveData()



    init {
        // Starts as an empty string so an observer bound before any translation never receives
        // null.
        transResult.value = ""
    }

    /**
     * Only ever set to true, and only by ivBack.
     */
    var backSuccess: MutableLiveData<Boolean> = MutableLiveData()
    fun ivBack(view: View) {
        backSuccess.value = true
    }

    var id: MutableLiveData<Long> = MutableLiveData()

    // 获取权限token
    fun getAuth(ak: String, sk: String): MutableLiveData<String> {
        // A new LiveData per call, so each caller observes only its own token. It stays without a
        // value if the request or the JSON parsing throws.
        val liveData: MutableLiveData<String> = MutableLiveData()
        val t = Thread {

            // 官网获取的 API Key 更新为你注册的
            val clientId: String = ak
            // 官网获取的 Secret Key 更新为你注册的
            val clientSecret: String = sk
            var authHost =
                "https://aip.baidubce.com/oauth/2.0/token?grant_type=client_credentials&client_id="
            // The id and secret become query parameters: ak "A" and sk "B" end the URL with
            // client_id=A&client_secret=B.
            authHost += "$clientId&client_secret=$clientSecret"
            var connection: HttpURLConnection? = null
            var `in`: BufferedReader? = null
            try {
                // The built URL goes through HostSetting.rewrite before the connection is opened.
                val realUrl = URL(HostSetting.rewrite(authHost))
                // 打开和URL之间的连接
                connection = realUrl.openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.connect()
                // getHeaderFields是获取服务器返回的消息头，如服务器返回something=xxxxx，则something:xxxxxx作为HashMap的键值返回
                val headers = connection.headerFields
                // Every response header is printed to stderr as key--->values. The status line's
                // null key prints as null.
                val keys: Iterator<*> = headers.keys.iterator()
                while (keys.hasNext()) {
                    val key = keys.next() as String?
                    System.err.println("$key--->" + headers[key])
                }
                `in` = BufferedReader(
                    InputStreamReader(
                        connection.inputStream
                    )
                )
                // Lines are joined without their line breaks, which still leaves the JSON body
                // parseable.
                var result = ""
                var line: String?
                while (`in`.readLine().also { line = it } != null) {
                    result += line
                }
                // getString throws when access_token is missing, so control goes to the catch and
                // liveData is left unset. postValue is needed because this runs off the main
                // thread.
                val getAccessTokenResult = JSONObject(result)
                // 返回实际的token信息：access_token字符串
                liveData.postValue(getAccessTokenResult.getString("access_token"))
                // Leaves only the thread lambda; the finally block still closes the reader and the
                // connection.
                return@Thread
            } catch (e: Exception) {
                // Only the message is logged; the caller gets no failure value.
                e.message?.let { logE(it) }
            } finally {
                // A failure while closing is ignored so that disconnect still runs.
                try {
                    `in`?.close()
                } catch (e: Exception) {
                }
                connection?.disconnect()
            }
        }
        t.start()

        // Returned before the thread finishes; the token arrives later through postValue.
        return liveData
    }


    fun accurateBasic(
        filePath: String,
        token: String
    ): MutableLiveData<String> {
        val liveData: MutableLiveData<String> = MutableLiveData()
        val t = Thread {
            try {
                // The whole file is read into memory, Base64-encoded, then URL-encoded as the form
                // field image.
                val imgData: ByteArray = FileUtil.readFileByBytes(filePath)
                val imgStr: String = Base64Util.encode(imgData)
                val imgParam = "image=" + URLEncoder.encode(imgStr, "UTF-8")
                // 请求url
                val url = "https://aip.baidubce.com/rest/2.0/ocr/v1/accurate_basic"
                // The token is passed to HttpUtil.post separately from the form body.
                val result: String = HttpUtil.post(url, token, imgParam)
                val stringBuffer = StringBuffer()
                // Each recognized entry becomes one line, so entries "ab" and "cd" give "ab", a
                // line break, "cd" and a trailing line break.
                Gson()
                    .fromJson(result, OcrResultBean::class.java)
                    .wordsResult
                    .forEach {

                        stringBuffer.append(it.words).append("\n")
                    }

                liveData.postValue(stringBuffer.toString())

            } catch (e: Exception) {
                // Any read, network or parse failure is only printed and leaves liveData without a
                // value.
                e.printStackTrace()
            }
        }

        t.start()

        return liveData
    }

    fun tvHelp(view: View) {

    }


    /**
     * The dialog is shown first, and both subscribe callbacks hide it, so it closes on success and
     * on failure.
     */
    fun trans(from: String, loadingDialog: LoadingDialog, toType: String) {
        loadingDialog.show()
        // The salt is the current time in milliseconds. The sign is the MD5 of app key, query
        // text, salt and secret, concatenated in that order; the service checks it against the
        // same fields.
        val salt = "${System.currentTimeMillis()}"
        // The request runs on the io scheduler and the callbacks on the main thread, which is why
        // transResult.value can be set directly.
        NetWorkApi.getOtherService()
            .baiduTrans(
                "http://api.fanyi.baidu.com/api/trans/vip/translate",
                mutableMapOf("q" to from,
                    "from" to "auto",
                    "to" to toType,
                    "appid" to Cons.baiduTransAPPKEY,
                    "salt" to salt,
                    "sign" to SecureUtil.md5("${Cons.baiduTransAPPKEY}${from}${salt}${Cons.baiduTransSECRET}"))
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                loadingDialog.hide()
                val stringBuffer = StringBuffer()
                // The dst segments are joined with no separator between them.
                it.transResult.forEach {
                    stringBuffer.append(it.dst)

                }
                transResult.value = stringBuffer.toString()

                ToastUtil.showLong(mApp, "翻译成功")

            }, {
                ToastUtil.showLong(mApp, "翻译失败，请重试")
                loadingDialog.hide()
            })
    }
}
