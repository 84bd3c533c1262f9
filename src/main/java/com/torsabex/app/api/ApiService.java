/*
 * Declares the server endpoints as a Retrofit interface, with paths resolved against the Retrofit
 * base URL. Each method only builds a Call, and nothing is sent until the caller executes or
 * enqueues it. Form POSTs send their Field values as a URL-encoded body, while GETs put their
 * parameters in the query string. Authenticated calls send the given token string unchanged as the
 * Authorization header, so the caller supplies any prefix. profile.php serves four operations,
 * told apart by the action field.
 */
package com.torsabex.app.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    // ── Auth ─────────────────────────────────────────────────────────
    @FormUrlEncoded
    @POST("auth/signup.php")
    Call<ApiResponse.Auth> signup(
            @Field("name")     String name,
            @Field("phone")    String phone,
            @Field("email")    String email,
            @Field("password") String password
    );

    /**
     * Returns the same Auth shape as signup, with a token and the user.
     */
    @FormUrlEncoded
    @POST("auth/login.php")
    Call<ApiResponse.Auth> login(
            @Field("email")    String email,
            @Field("password") String password
    );

    // ── Home ─────────────────────────────────────────────────────────
    @GET("home.php")
    Call<ApiResponse.Home> getHome();

    // ── Courses ──────────────────────────────────────────────────────
    @GET("courses.php")
    Call<ApiResponse.Courses> getCourses(
            @Query("search") String search,
            @Query("sort")   String sort
    );

    /**
     * This endpoint names the course parameter "id", while the watch and payment endpoints use
     * "course_id".
     */
    @GET("course_detail.php")
    Call<ApiResponse.CourseDetail> getCourseDetail(
            @Query("id") int courseId,
            @Header("Authorization") String token
    );

    // ── My Courses ───────────────────────────────────────────────────
    @GET("mycourses.php")
    Call<ApiResponse.MyCourses> getMyCourses(@Header("Authorization") String token);

    // ── Watch ─────────────────────────────────────────────────────────
    @GET("watch.php")
    Call<ApiResponse.Watch> getWatch(
            @Header("Authorization") String token,
            @Query("course_id") int courseId
    );

    // ── Payment ───────────────────────────────────────────────────────
    @GET("buy/course_info.php")
    Call<ApiResponse.CourseInfo> getCourseInfo(
            @Header("Authorization") String token,
            @Query("course_id") int courseId
    );

    /**
     * The returned order id, amount and key feed the payment step, and the order id comes back in
     * verifyPayment.
     */
    @FormUrlEncoded
    @POST("buy/create_order.php")
    Call<ApiResponse.CreateOrder> createOrder(
            @Header("Authorization") String token,
            @Field("course_id") int courseId
    );

    /**
     * Sends the three identifiers from the payment result, tied to the course, so the server can
     * confirm the purchase. Only success and message come back.
     */
    @FormUrlEncoded
    @POST("buy/verify_payment.php")
    Call<ApiResponse.Base> verifyPayment(
            @Header("Authorization") String token,
            @Field("course_id")           int courseId,
            @Field("razorpay_payment_id") String paymentId,
            @Field("razorpay_order_id")   String orderId,
            @Field("razorpay_signature")  String signature
    );

    // ── Profile ───────────────────────────────────────────────────────
    @GET("profile.php")
    Call<ApiResponse.Profile> getProfile(@Header("Authorization") String token);

    /**
     * Shares profile.php with the calls below. The action value chosen by the caller decides which
     * operation the server runs.
     */
    @FormUrlEncoded
    @POST("profile.php")
    Call<ApiResponse.Base> updateProfile(
            @Header("Authorization") String token,
            @Field("action") String action,
            @Field("name")   String name,
            @Field("phone")  String phone
    );

    @FormUrlEncoded
    @POST("profile.php")
    Call<ApiResponse.Base> changePassword(
            @Header("Authorization") String token,
            @Field("action")       String action,
            @Field("old_password") String oldPassword,
            @Field("new_password") String newPassword
    );

    /**
     * Sends only the action field, and the reply carries just success and message.
     */
    @FormUrlEncoded
    @POST("profile.php")
    Call<ApiResponse.Base> logout(
            @Header("Authorization") String token,
            @Field("action") String action
    );
}
