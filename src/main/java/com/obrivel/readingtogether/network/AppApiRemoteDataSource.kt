/*
 * Wraps each endpoint of the injected AppApiService in checkApiResult, inherited from
 * AppApiBaseRemoteDataSource, so every call returns an ApiResult. Most methods pass their
 * arguments straight through, or turn Int values into strings first. Four methods instead build a
 * request object, serialize it to a JSON string with Moshi and send that one string as the
 * endpoint's argument. The class holds no mutable state, so the calls can run in any order.
 */
package com.obrivel.readingtogether.network

import com.squareup.moshi.Moshi
import com.obrivel.readingtogether.adapter.RequestBookCode
import com.obrivel.readingtogether.adapter.RequestId
import com.obrivel.readingtogether.adapter.RequestPage
import com.obrivel.readingtogether.adapter.RequestUpdateInfo
import com.obrivel.readingtogether.adapter.ResponseBookFile
import com.obrivel.readingtogether.adapter.ResponseBookInfo
import com.obrivel.readingtogether.adapter.ResponseBookList
import com.obrivel.readingtogether.adapter.ResponseCommon
import com.obrivel.readingtogether.adapter.ResponseLogin
import com.obrivel.readingtogether.adapter.ResponseScan
import com.obrivel.readingtogether.adapter.ResponseUpdateInfo
import javax.inject.Inject

/**
 * The service arrives through constructor injection and is the only field, shared by every request
 * method.
 */
class AppApiRemoteDataSource @Inject constructor(
    private val appApiService: AppApiService
) : AppApiBaseRemoteDataSource() {

    // 发送验证码
    suspend fun sendVerifyCode(mobile: String): ApiResult<ResponseCommon>
        = checkApiResult(appApiService.sendVerifyCode(mobile))

    // 登录
    suspend fun login(mobile: String, verificationCode: String): ApiResult<ResponseLogin>
        = checkApiResult(appApiService.login(verificationCode, mobile, "0", "1.0.11", "android"))

    // 扫码
    suspend fun scan(qrcode: String): ApiResult<ResponseScan>
        = checkApiResult(appApiService.scan(qrcode))

    // 兑换码
    suspend fun exchangeCode(code: String): ApiResult<ResponseScan>
            = checkApiResult(appApiService.exchangeCode(code))

    // 获取书本列表
    suspend fun getBookList(page: Int, pageSize: Int): ApiResult<ResponseBookList> {
        // A new Moshi instance and adapter are built on every call, so nothing is cached between
        // requests and each call pays the setup cost again.
        val moshi = Moshi.Builder().build()
        val requestAdapter = moshi.adapter(RequestPage::class.java)
        // For example, page 2 with pageSize 10 becomes RequestPage(2, 10), which the adapter turns
        // into a single JSON text.
        val json = requestAdapter.toJson(RequestPage(page, pageSize))
        return checkApiResult(appApiService.getBookList(json))
    }

    // 获取书籍详情
    suspend fun getBookInfo(bookCode: String, type: Int): ApiResult<ResponseBookInfo> {
        val moshi = Moshi.Builder().build()
        val requestAdapter = moshi.adapter(RequestBookCode::class.java)
        val json = requestAdapter.toJson(RequestBookCode(bookCode, type))
        // The JSON string replaces separate parameters, so the service receives bookCode and type
        // together in one argument.
        return checkApiResult(appApiService.getBookInfo(json))
    }

    // 获取书籍文件
    suspend fun getBookFile(id: Int): ApiResult<ResponseBookFile> {
        val moshi = Moshi.Builder().build()
        val requestAdapter = moshi.adapter(RequestId::class.java)
        val json = requestAdapter.toJson(RequestId(id))
        // Unlike readBegin, which passes its Int directly, this id reaches the service only inside
        // JSON.
        return checkApiResult(appApiService.getBookFile(json))
    }

    // 提交阅读行为开始
    suspend fun readBegin(id: Int) = checkApiResult(appApiService.readBegin(id))

    // 提交阅读行为结束
    suspend fun readComplete(recordId: Int) = checkApiResult(appApiService.readComplete(recordId))

    // 获取用户信息
    suspend fun getUser() = checkApiResult(appApiService.getUser())

    // 添加子账户
    suspend fun addUserKid(birthday: String, gender: Int, nickname: String)
        = checkApiResult(appApiService.addUserKid(birthday, gender.toString(), nickname))

    // 删除子账户
    suspend fun deleteUserKid(id: Int)
        = checkApiResult(appApiService.deleteUserKid(id.toString()))

    // 修改用户昵称
    suspend fun updateUserNickname(nickname: String)
        = checkApiResult(appApiService.updateUserNickName(nickname))

    // 获取图片token
    suspend fun getImageToken()
            = checkApiResult(appApiService.getImageToken())

    // 获取升级信息
    suspend fun getUpdateInfo(version: String, type: Int): ApiResult<ResponseUpdateInfo> {
        val moshi = Moshi.Builder().build()
        val requestAdapter = moshi.adapter(RequestUpdateInfo::class.java)
        // The version string and type are serialized together, following the same pattern as
        // getBookList.
        val json = requestAdapter.toJson(RequestUpdateInfo(version, type))
        return checkApiResult(appApiService.getUpdateInfo(json))
    }
}
