/*
 * Declares the backend endpoints as Retrofit suspend functions, and each one returns the raw
 * Response so the caller can hand it to checkApiResult. Form-encoded calls send their arguments as
 * named fields, while the book and update lookups pass one string as the query parameter. The
 * paths are relative, so they resolve against the base URL of whatever Retrofit instance creates
 * the service.
 */
package com.obrivel.readingtogether.network

import com.obrivel.readingtogether.adapter.ResponseBookFile
import com.obrivel.readingtogether.adapter.ResponseBookInfo
import com.obrivel.readingtogether.adapter.ResponseBookList
import com.obrivel.readingtogether.adapter.ResponseCommon
import com.obrivel.readingtogether.adapter.ResponseImageToken
import com.obrivel.readingtogether.adapter.ResponseLogin
import com.obrivel.readingtogether.adapter.ResponseReadBegin
import com.obrivel.readingtogether.adapter.ResponseScan
import com.obrivel.readingtogether.adapter.ResponseUpdateInfo
import com.obrivel.readingtogether.adapter.ResponseUser
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface AppApiService {

    ///qz/user - 获取用户信息
    @GET("qz/user")
    suspend fun getUser(): Response<ResponseUser>


    ///kg/user/read/begin 点开/查询读书记录
    @FormUrlEncoded
    @POST("kg/user/read/begin")
    suspend fun readBegin(@Field("id") id: Int): Response<ResponseReadBegin>

    ///kg/user/read/complete 读书完毕
    @FormUrlEncoded
    @PUT("kg/user/read/complete")
    suspend fun readComplete(@Field("recId") recordId: Int): Response<ResponseCommon>


    ///qz/user/nick_name 修改用户昵称
    @FormUrlEncoded
    @PUT("qz/user/nick_name")
    suspend fun updateUserNickName(@Field("nickName") nickname: String): Response<ResponseCommon>

    ///qiniu/get_image_token 获取七牛上传token
    @GET("qiniu/get_image_token")
    suspend fun getImageToken(): Response<ResponseImageToken>

    ///qz/user/kids_info 宝宝添加
    @FormUrlEncoded
    @POST("qz/user/kids_info")
    suspend fun addUserKid(
        @Field("birthDay") birthday: String?,
        @Field("gender") gender: String?,
        @Field("nickName") nickname: String,
    ): Response<ResponseCommon>

    ///qz/user/kids_info 宝宝删除
    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "qz/user/kids_info", hasBody = true)
    suspend fun deleteUserKid(@Field("id") id: String): Response<ResponseCommon>


    ///kg/user/book/list 查询绘本列表
    @GET("kg/user/book/list")
    suspend fun getBookList(@Query("query") query: String): Response<ResponseBookList>

    ///kg/user/book/info 查询绘本信息、音频列表
    @GET("kg/user/book/info")
    suspend fun getBookInfo(@Query("query") query: String): Response<ResponseBookInfo>

    ///kg/user/book/file 绘本文件解析
    @GET("kg/user/book/file")
    suspend fun getBookFile(@Query("query") query: String): Response<ResponseBookFile>


    ///update/info 获取版本更新信息
    @GET("update/info")
    suspend fun getUpdateInfo(@Query("query") query: String): Response<ResponseUpdateInfo>


    ///kg/user/input 录入码兑换
    @FormUrlEncoded
    @POST("kg/user/input")
    suspend fun exchangeCode(@Field("digit") code: String): Response<ResponseScan>

    ///kg/user/scan 扫码
    @FormUrlEncoded
    @POST("kg/user/scan")
    suspend fun scan(@Field("qr") qrcode: String): Response<ResponseScan>

    /**
     * Posts only the mobile number; login later sends that same mobile field together with the
     * verifyCode value.
     */
    @FormUrlEncoded
    @POST("send_verify_code")
    suspend fun sendVerifyCode(@Field("mobile") mobile: String): Response<ResponseCommon>

    /**
     * Kotlin parameter names differ from the wire names; for example, verificationCode goes out as
     * the verifyCode field. All five values are non-null Strings sent as form fields.
     */
    @FormUrlEncoded
    @POST("qz/user/login")
    suspend fun login(
        @Field("verifyCode") verificationCode: String,
        @Field("mobile") mobile: String,
        @Field("lts") lts: String,
        @Field("version") version: String,
        @Field("appType") appType: String
    ): Response<ResponseLogin>

}
